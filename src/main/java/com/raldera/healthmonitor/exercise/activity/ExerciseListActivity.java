package com.raldera.healthmonitor.exercise.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.exercise.model.ExerciseModel;
import com.raldera.healthmonitor.utils.AdsActivity;
import com.raldera.healthmonitor.utils.Functions;
import com.raldera.healthmonitor.utils.HDatabase;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Lists the exercises of the health database. A tap asks for the duration and stores the exercise
 * for today, with calories = MET multiplier x latest body weight in kg x hours.
 */
public class ExerciseListActivity extends AdsActivity implements TimePickerDialog.OnTimeSetListener {

    @BindView(R.id.lstExercise)
    ListView lstExercise;
    ArrayList<ExerciseModel> exerciseList = new ArrayList<>();
    /**
     * The exercise tapped last. onTimeSet stores this one.
     */
    ExerciseModel selectedExercise;
    Calendar calendar = Calendar.getInstance();
    String currentDate = "";
    String currentTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_list);
        ButterKnife.bind(this);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Same d/M/yyyy form as DailyActivity, so the entry shows on today's diary.
        currentDate = calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);
        currentTime = String.valueOf(calendar.getTimeInMillis());

        exerciseList = new HDatabase(this).getExerciseList();
        ArrayList<String> names = new ArrayList<>();
        for (ExerciseModel exerciseModel : exerciseList) {
            names.add(exerciseModel.getName() + " (" + exerciseModel.getIntensity() + ", MET " + exerciseModel.getMultiplier() + ")");
        }
        lstExercise.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lstExercise.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectedExercise = exerciseList.get(i);
                // Hours and minutes of the exercise, in 24-hour mode.
                TimePickerDialog tpd = TimePickerDialog.newInstance(ExerciseListActivity.this, 0, 0, true);
                tpd.setTitle(getString(R.string.daily_exercise_duration));
                tpd.show(getFragmentManager(), getString(R.string.activity_exercise));
            }
        });
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        double weight = Double.parseDouble(uDatabase.getUserHistoryLast(pref.getCurrentUser(), currentDate, currentTime).getWeight());
        double calories = Double.parseDouble(selectedExercise.getMultiplier()) * weight * (hourOfDay + minute / 60.0);

        ExerciseModel exerciseModel = new ExerciseModel();
        exerciseModel.setId(selectedExercise.getId());
        exerciseModel.setName(selectedExercise.getName());
        exerciseModel.setMultiplier(selectedExercise.getMultiplier());
        exerciseModel.setIntensity(selectedExercise.getIntensity());
        exerciseModel.setUser(pref.getCurrentUser());
        exerciseModel.setExerciseTime(hourOfDay + ":" + minute);
        exerciseModel.setCalories(String.valueOf(calories));
        exerciseModel.setDate(currentDate);
        exerciseModel.setTime(currentTime);
        if (uDatabase.addUserExercise(exerciseModel)) {
            Functions.showMessage(this, selectedExercise.getName() + " added.");
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

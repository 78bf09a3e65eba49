/*
 * Drives the food screens end to end under Robolectric against the signed-in test user's database:
 * the daily diary, the quick-food list, the food picker, the add-food form and the meal builder.
 * Each activity is built by hand from the intent the previous screen recorded as started, and
 * pickFood replays the picker's result through a parcel back to the host screen. Rows are read
 * through the adapters rather than from laid-out lists, and the main looper is idled after each
 * click so that posted work has run. Several cases seed the database directly, then resume or
 * reopen a screen to check what it loads.
 */
package com.raldera.healthmonitor.foods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.raldera.healthmonitor.Foods.activity.AddFoodActivity;
import com.raldera.healthmonitor.Foods.activity.AddMealActivity;
import com.raldera.healthmonitor.Foods.activity.FoodActivity;
import com.raldera.healthmonitor.Foods.activity.QuickFoodActivity;
import com.raldera.healthmonitor.Foods.model.FoodModel;
import com.raldera.healthmonitor.Foods.model.MealModel;
import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.TestUser;
import com.raldera.healthmonitor.user.activity.DailyActivity;
import com.raldera.healthmonitor.utils.Constants;
import com.raldera.healthmonitor.utils.Functions;
import com.raldera.healthmonitor.utils.UDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FoodsTest {
    private Context ctx;
    private UDatabase db;
    /**
     * Every diary, food and meal row written in a test is dated with this value.
     */
    private final String today = TestUser.today();

    @Before
    public void setUp() {
        // Each test gets a fresh Robolectric application, and signing in the test user returns the
        // database handle that the seeding calls below write to.
        ctx = RuntimeEnvironment.getApplication();
        db = TestUser.signIn(ctx);
    }

    @Test
    public void diaryBreakfastPlusQuickFoodTwoServings() {
        db.updateActivity(UDatabase.TA_BREAKFAST, "ON", UDatabase.TA_BREAKFAST_TIME, TestUser.EMAIL, today, "0");
        ActivityController<DailyActivity> diary = Robolectric.buildActivity(DailyActivity.class,
                new Intent(ctx, DailyActivity.class).putExtra(Constants.ARG_HEART_DATE, today)).setup();
        TextView gain = diary.get().findViewById(R.id.txtGainCal);
        // The gain is compared as text in the diary's two-decimal format, so the expected value is
        // built with the same format string rather than written out.
        assertEquals(String.format("%.02f", 0.0), gain.getText().toString());

        // The add icon starts the quick-food screen with the meal category as an extra, and the
        // test builds that screen from the recorded intent.
        diary.get().findViewById(R.id.imgAddBreakFast).performClick();
        idle();
        Intent next = shadowOf(diary.get()).getNextStartedActivity();
        assertEquals("Breakfast", next.getStringExtra(Constants.ARG_FOOD_CATEGORY));
        QuickFoodActivity quick = Robolectric.buildActivity(QuickFoodActivity.class, next).setup().get();
        ListView lst = quick.findViewById(R.id.lstQuickFood);
        // A newly signed-in user has no quick foods yet.
        assertEquals(0, lst.getAdapter().getCount());

        pickFood(quick, R.id.btnAddFood, "Boiled egg");
        assertEquals(Arrays.asList("Boiled egg"), names(lst));

        // Tapping the row opens the servings dialog, and two servings are entered there and added.
        click(lst, 0);
        addServings("2");
        assertEquals("Food added successfully.", ShadowToast.getTextOfLatestToast());

        // The same diary is paused and resumed, so the gain view fetched earlier must show the
        // reloaded total.
        diary.pause().resume();
        assertEquals(Arrays.asList("Boiled egg"), names((ListView) diary.get().findViewById(R.id.listBreakFast)));
        // 2 servings of 78 Cal per piece.
        assertEquals(String.format("%.02f", 156.0), gain.getText().toString());
    }

    @Test
    public void quickFoodAmountPreviewsCaloriesAsTheDiaryCounts() {
        db.updateActivity(UDatabase.TA_BREAKFAST, "ON", UDatabase.TA_BREAKFAST_TIME, TestUser.EMAIL, today, "0");
        QuickFoodActivity quick = openQuick("Breakfast");
        pickFood(quick, R.id.btnAddFood, "Apple");
        click((ListView) quick.findViewById(R.id.lstQuickFood), 0);

        // Before any amount is typed, the preview shows the food's stored calories, 52 for Apple.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView preview = dialog.findViewById(R.id.txtCal);
        assertEquals("52 Cal", preview.getText().toString());
        // 150 gram of 52 Cal per 100 gram.
        addServings("150");
        // The preview scales as 150 × 52 / 100 = 78.
        assertEquals("78 Cal", preview.getText().toString());

        // The diary prints the same entry with one decimal as "78.0 Cal", while the preview shows
        // a whole number.
        assertEquals(Arrays.asList("78.0 Cal"), texts((ListView) openDiary().findViewById(R.id.listBreakFast), R.id.txtCalories));

        // An own food's quantity is checked only for being filled in, so it may hold decimals.
        db.addFood(new FoodModel("Soup", "Veg", "0.5", "4", "90", "1", "10", "5", "", "cup",
                TestUser.EMAIL, today, "0"));
        // The soup was stored after the quick screen opened, yet it can be picked because each
        // pick builds a new FoodActivity.
        pickFood(quick, R.id.btnAddFood, "Soup");
        ListView lst = quick.findViewById(R.id.lstQuickFood);
        // The list now holds Apple and Soup, so the row is found by name rather than by a fixed
        // position.
        click(lst, names(lst).indexOf("Soup"));
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtServing)).setText("1.5");
        // The soup stores 90 Cal per 0.5 cup, so 1.5 cups give 90 / 0.5 × 1.5 = 270.
        assertEquals("270 Cal", ((TextView) dialog.findViewById(R.id.txtCal)).getText().toString());
    }

    @Test
    public void ownFoodAndBundledFoodsAreAllPickedAndAddedToTheDay() {
        db.updateActivity(UDatabase.TA_DINNER, "ON", UDatabase.TA_DINNER_TIME, TestUser.EMAIL, today, "0");
        // The user's own food is seeded straight into the database, next to the bundled foods the
        // picker also lists.
        db.addFood(new FoodModel("Lentil soup", "Veg", "1", "6", "180", "1", "30", "12", "", "serving",
                TestUser.EMAIL, today, "0"));
        QuickFoodActivity quick = openQuick("Dinner");
        // Lentil soup is picked first on purpose, to show that the list order does not follow the
        // order of picking.
        for (String name : new String[]{"Lentil soup", "Apple", "Banana"}) {
            pickFood(quick, R.id.btnAddFood, name);
        }
        ListView lst = quick.findViewById(R.id.lstQuickFood);
        List<String> all = Arrays.asList("Apple", "Banana", "Lentil soup");
        // The quick list comes out as Apple, Banana, Lentil soup even though Lentil soup was
        // picked first.
        assertEquals(all, names(lst));

        // The loop clicks positions 0 to 2 in turn, so it relies on the quick list keeping all its
        // rows after each add.
        for (int i = 0; i < all.size(); i++) {
            click(lst, i);
            addServings("1");
        }
        assertEquals(all, names((ListView) openDiary().findViewById(R.id.listDinner)));
    }

    @Test
    public void customFoodIsCheckedThenListedAndPicked() {
        db.addFood(new FoodModel("Oat bar", "Veg", "1", "3", "120", "4", "18", "3", "", "piece",
                TestUser.EMAIL, today, "0"));
        // FoodActivity is started here without a request code, yet a row tap still sets a result,
        // which the end of the test checks.
        ActivityController<FoodActivity> foods = Robolectric.buildActivity(FoodActivity.class,
                new Intent(ctx, FoodActivity.class)).setup();
        foods.get().findViewById(R.id.btnAddFood).performClick();
        idle();
        Intent next = shadowOf(foods.get()).getNextStartedActivity();
        AddFoodActivity add = Robolectric.buildActivity(AddFoodActivity.class, next).setup().get();

        // Submitting the empty form is refused with the fill-all-details message.
        add.findViewById(R.id.btnSubmit).performClick();
        assertEquals(ctx.getString(R.string.error_fill_all_details), ShadowToast.getTextOfLatestToast());

        // The five numeric fields get quantity 250, calories 180, fat 6, carbohydrates 25 and
        // protein 7, and the unit is left untouched.
        int[] fields = {R.id.edtServing, R.id.edtCalories, R.id.edtFat, R.id.edtCarbohydrates, R.id.edtProtein};
        String[] values = {"250", "180", "6", "25", "7"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) add.findViewById(fields[i])).setText(values[i]);
        }
        // A bundled name and the user's own seeded name both count as taken, and the form stays
        // open after each refusal.
        for (String taken : new String[]{"Boiled egg", "Oat bar"}) {
            ((EditText) add.findViewById(R.id.edtName)).setText(taken);
            add.findViewById(R.id.btnSubmit).performClick();
            assertEquals("Food already exists", ShadowToast.getTextOfLatestToast());
            assertFalse(add.isFinishing());
        }
        ((EditText) add.findViewById(R.id.edtName)).setText("Porridge");
        add.findViewById(R.id.btnSubmit).performClick();
        // An unused name saves the food and the form finishes.
        assertTrue(add.isFinishing());

        // Resuming the list screen lets it load the new row.
        foods.pause().resume();
        ListView lst = foods.get().findViewById(R.id.lstFood);
        click(lst, names(lst).indexOf("Porridge"));
        assertEquals(Activity.RESULT_OK, shadowOf(foods.get()).getResultCode());
        // The result is passed through handBack, so the food is read from a copy rebuilt from the
        // parcel.
        FoodModel picked = (FoodModel) handBack(shadowOf(foods.get()).getResultIntent())
                .getSerializableExtra(Constants.ARG_MODEL_FOOD);
        // The unit comes back as id "1" and "gram", the untouched default; the quantity and
        // calories are the typed values, and the owner is the signed-in email.
        assertEquals(Arrays.asList("Porridge", "Veg", "250", "1", "gram", "180", TestUser.EMAIL),
                Arrays.asList(picked.getName(), picked.getCategoryVegNonVeg(), picked.getQuantity(),
                        picked.getUnit_id(), picked.getUnitName(), picked.getCalories(), picked.getUser()));
    }

    @Test
    public void mealLunchBoxSavedListedAndAddedToLunch() {
        db.updateActivity(UDatabase.TA_LUNCH, "ON", UDatabase.TA_LUNCH_TIME, TestUser.EMAIL, today, "0");
        ActivityController<QuickFoodActivity> quick = Robolectric.buildActivity(QuickFoodActivity.class,
                new Intent(ctx, QuickFoodActivity.class).putExtra(Constants.ARG_FOOD_CATEGORY, "Lunch")).setup();
        // The FAB on the quick screen starts AddMealActivity.
        AddMealActivity meal = openAddMeal(quick.get());

        meal.findViewById(R.id.btnSave).performClick();
        assertEquals(ctx.getString(R.string.error_fill_all_details), ShadowToast.getTextOfLatestToast());
        ((EditText) meal.findViewById(R.id.edtName)).setText("Lunch box");
        // Each item is picked into the meal builder and then given its servings in a dialog: two
        // eggs and one slice of bread.
        pickFood(meal, R.id.btnAddItem, "Boiled egg");
        addServings("2");
        pickFood(meal, R.id.btnAddItem, "Whole wheat bread");
        addServings("1");
        meal.findViewById(R.id.btnSave).performClick();
        assertTrue(meal.isFinishing());

        quick.pause().resume();
        // Saved meals appear in a list of their own on the quick screen, apart from the quick
        // foods.
        ListView meals = quick.get().findViewById(R.id.listView);
        assertEquals(Arrays.asList("Lunch box"), names(meals));
        click(meals, 0);
        // Tapping the meal opens a dialog, and its add action puts the meal's items into lunch.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtAdd).performClick();

        DailyActivity diary = openDiary();
        assertEquals(Arrays.asList("Boiled egg", "Whole wheat bread"), names((ListView) diary.findViewById(R.id.listLunch)));
        // Two eggs at 78 plus one bread at 81 make 237, which the diary shows as 237.00.
        assertEquals(String.format("%.02f", 2 * 78 + 81.0), ((TextView) diary.findViewById(R.id.txtGainCal)).getText().toString());

        // The same name again is refused, even with items.
        meal = openAddMeal(quick.get());
        ((EditText) meal.findViewById(R.id.edtName)).setText("Lunch box");
        pickFood(meal, R.id.btnAddItem, "Apple");
        addServings("100");
        meal.findViewById(R.id.btnSave).performClick();
        assertEquals(ctx.getString(R.string.foods_error_meal_exists), ShadowToast.getTextOfLatestToast());
        assertFalse(meal.isFinishing());
        // After the refused save, exactly one meal is still stored for the user.
        assertEquals(1, db.getMealList(TestUser.EMAIL).size());
    }

    @Test
    public void deleteMealViaConfirmAndRemoveQuickFood() {
        // The egg gets an id and a user quantity before it is stored as a quick food and put into
        // the meal below.
        FoodModel egg = new FoodModel("Boiled egg", "Non-Veg", "1", "3", "78", "5.3", "0.6", "6.3", "", "piece",
                TestUser.EMAIL, today, "0");
        egg.setId(5);
        egg.setUserQuantity("1");
        db.addQuickFood(egg);
        // The meal is seeded with the egg as its only item.
        MealModel box = new MealModel(0, "Lunch box", "1", "78", "5.3", "6.3", "0.6", today, "0", TestUser.EMAIL);
        box.getFoodList().add(egg);
        db.addMeal(box, TestUser.EMAIL, today, "0");
        QuickFoodActivity quick = openQuick("Dinner");

        ListView meals = quick.findViewById(R.id.listView);
        // Deleting a meal goes through a confirmation: the row's delete icon opens a
        // MaterialDialog, and pressing its positive button removes the meal from both the list and
        // the database.
        row(meals, 0).findViewById(R.id.imgDelete).performClick();
        idle();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(0, meals.getAdapter().getCount());
        assertEquals(0, db.getMealList(TestUser.EMAIL).size());

        ListView lst = quick.findViewById(R.id.lstQuickFood);
        // Deleting a quick food takes effect at once, with no confirmation step and no idling
        // before the counts are checked.
        row(lst, 0).findViewById(R.id.imgDelete).performClick();
        assertEquals(0, lst.getAdapter().getCount());
        assertEquals(0, db.getQuickFood(TestUser.EMAIL).size());
    }

    /**
     * Builds the quick-food screen for a meal category, the same extra the diary's add icons send.
     */
    private QuickFoodActivity openQuick(String category) {
        return Robolectric.buildActivity(QuickFoodActivity.class,
                new Intent(ctx, QuickFoodActivity.class).putExtra(Constants.ARG_FOOD_CATEGORY, category)).setup().get();
    }

    /**
     * Builds the diary for today's date.
     */
    private DailyActivity openDiary() {
        return Robolectric.buildActivity(DailyActivity.class,
                new Intent(ctx, DailyActivity.class).putExtra(Constants.ARG_HEART_DATE, today)).setup().get();
    }

    /**
     * Taps the FAB, then builds and sets up the meal builder from the intent it started.
     */
    private AddMealActivity openAddMeal(QuickFoodActivity quick) {
        quick.findViewById(R.id.fabAdd).performClick();
        idle();
        return Robolectric.buildActivity(AddMealActivity.class, shadowOf(quick).getNextStartedActivity()).setup().get();
    }

    /** "+" on host, pick name in FoodActivity, and hand the result back to host as Android does. */
    private void pickFood(Activity host, int button, String name) {
        host.findViewById(button).performClick();
        idle();
        // The host must have started the picker with the COD_FOOD request code, and receiveResult
        // below matches the returned result to that request.
        ShadowActivity.IntentForResult req = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Functions.COD_FOOD, req.requestCode);
        FoodActivity foods = Robolectric.buildActivity(FoodActivity.class, req.intent).setup().get();
        ListView lst = foods.findViewById(R.id.lstFood);
        // A name that is not listed gives index -1, and click rejects that with its assertion.
        click(lst, names(lst).indexOf(name));
        assertTrue(foods.isFinishing());
        // The picker's result code and parceled intent are delivered to the host; the idle lets
        // the host finish any follow-up it posts, such as a dialog.
        shadowOf(host).receiveResult(req.intent, shadowOf(foods).getResultCode(), handBack(shadowOf(foods).getResultIntent()));
        idle();
    }

    private static void addServings(String servings) {
        // Uses whichever dialog was shown last, so it must come right after the tap or pick that
        // opened the servings dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtServing)).setText(servings);
        dialog.findViewById(R.id.txtAdd).performClick();
        idle();
    }

    /** The result crosses processes as a parcel, so the food is serialized on the way. */
    private static Intent handBack(Intent result) {
        Parcel parcel = Parcel.obtain();
        // Writing and reading the whole intent sends its extras through the parcel, so a
        // Serializable food comes back rebuilt from bytes.
        result.writeToParcel(parcel, 0);
        // The parcel is rewound before reading; otherwise reading would start at the end of what
        // was just written.
        parcel.setDataPosition(0);
        Intent back = Intent.CREATOR.createFromParcel(parcel);
        // The rebuilt intent no longer depends on the parcel, so the parcel is handed back to the
        // pool.
        parcel.recycle();
        return back;
    }

    private static View row(ListView lst, int position) {
        // A null convertView makes the adapter inflate a new row, so rows can be read even when
        // the ListView has not been laid out.
        return lst.getAdapter().getView(position, null, lst);
    }

    private static void click(ListView lst, int position) {
        assertTrue(position >= 0);
        // Passes the row view, its position and the adapter's item id, which are the values an
        // item-click listener receives.
        lst.performItemClick(row(lst, position), position, lst.getAdapter().getItemId(position));
        idle();
    }

    private static List<String> names(ListView lst) {
        return texts(lst, R.id.txtName);
    }

    private static List<String> texts(ListView lst, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < lst.getAdapter().getCount(); i++) {
            // Each row must have a TextView with the given id, or the cast or the call will fail.
            texts.add(((TextView) row(lst, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static void idle() {
        // Runs every task queued on the main looper, so started activities, dialogs and toasts
        // exist before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

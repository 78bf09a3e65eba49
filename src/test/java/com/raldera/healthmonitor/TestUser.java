package com.raldera.healthmonitor;

import android.content.Context;

import com.raldera.healthmonitor.user.model.GoalModel;
import com.raldera.healthmonitor.user.model.UserHistoryModel;
import com.raldera.healthmonitor.user.model.UserModel;
import com.raldera.healthmonitor.utils.SharedPref;
import com.raldera.healthmonitor.utils.UDatabase;

import java.util.Calendar;

/**
 * Test helper: stores an account the way Register does (user, goal, history entry, settings) and
 * logs it in through SharedPref, so that a test can start behind the login screen.
 */
public final class TestUser {
    public static final String EMAIL = "ann@example.com";
    public static final String PASSWORD = "secret1";
    public static final String NAME = "Ann";

    private TestUser() {
    }

    /** Today in the app's "d/M/yyyy" form. */
    public static String today() {
        return date(Calendar.getInstance());
    }

    public static String date(Calendar c) {
        return c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
    }

    /** Stores the account (170 cm, 70 kg, goal 2000 kcal) and logs it in. */
    public static UDatabase signIn(Context context) {
        UDatabase db = new UDatabase(context);
        String time = String.valueOf(System.currentTimeMillis());
        UserModel user = new UserModel();
        user.setName(NAME);
        user.setEmail(EMAIL);
        user.setPassword(PASSWORD);
        user.setGender("Female");
        user.setDob("1/1/1990");
        user.setHeight("170");
        user.setWeight("70");
        user.setBmi("24.22");
        user.setDate(today());
        user.setTime(time);
        db.addUser(user);

        GoalModel goal = new GoalModel();
        goal.setUser(EMAIL);
        goal.setGoal("Maintain weight");
        goal.setRequiredCal("2000.0");
        goal.setGoalCal("2000.0");
        goal.setDate(today());
        goal.setTime(time);
        db.addGoal(goal);

        UserHistoryModel history = new UserHistoryModel();
        history.setUser(EMAIL);
        history.setHeight("170");
        history.setWeight("70");
        history.setBmi("24.22");
        history.setDate(today());
        history.setTime(time);
        db.addUserHistory(history);
        db.addUserSettingsFirstTime(EMAIL);

        SharedPref pref = new SharedPref(context);
        pref.setCurrentUser(EMAIL);
        pref.setCurrentName(NAME);
        return db;
    }
}

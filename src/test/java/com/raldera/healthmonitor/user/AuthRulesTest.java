/*
 * Checks the BMI arithmetic in Functions, then types one height and a series of weights into the
 * sign-up and change-goal forms in turn. Both forms must show the same BMI and band message. A
 * second test checks the calorie goal that sign-up stores for a female, not-active, maintaining
 * profile.
 */
package com.raldera.healthmonitor.user;

import static com.raldera.healthmonitor.user.AuthTest.text;
import static com.raldera.healthmonitor.user.AuthTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.TestUser;
import com.raldera.healthmonitor.user.activity.ChangeGoalCalActivity;
import com.raldera.healthmonitor.user.activity.Register;
import com.raldera.healthmonitor.user.model.GoalModel;
import com.raldera.healthmonitor.utils.Functions;
import com.raldera.healthmonitor.utils.UDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The BMI bands and the calorie rules the sign-up and change-goal screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class AuthRulesTest {
    /**
     * The application context, used for signing in and for opening the database.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void bmiAndItsBandsOnBothForms() {
        // 175 cm: m² = 3.0625; the normal band is 18.5 to 22.9 times that.
        assertEquals("22.86", Functions.getBmi("175", "70"));
        // 18.5 × 3.0625 = 56.656 gives "56.66", and 22.9 × 3.0625 = 70.131 gives "70.13".
        assertEquals("56.66", Functions.lowestWeightBmi("175"));
        assertEquals("70.13", Functions.highestWeightBmi("175"));

        Activity register = Robolectric.buildActivity(Register.class).setup().get();
        TestUser.signIn(context);
        // The change-goal form is built after signing in; the sign-up form was built before.
        Activity goal = Robolectric.buildActivity(ChangeGoalCalActivity.class).setup().get();
        // Each row holds a weight, the BMI it gives at 175 cm (weight / 3.0625, for example 100
        // gives 32.65), and text the band message must contain.
        String[][] bands = {
                {"50", "16.33", "You are Underweight. You need to gain just 8.0 Kg."},
                {"70", "22.86", "You have Normal weight"},
                {"74", "24.16", "You are Overweight. You need to lose just 5.0 Kg."},
                {"80", "26.12", "You have Class I Obesity. You need to lose 11.0 Kg."},
                {"100", "32.65", "You have Class II Obesity. You have to lose 31.0 Kg."},
                {"110", "35.92", "You have Class III Obesity. You must have to lose 41.0 Kg."}};
        for (Activity a : new Activity[]{register, goal}) {
            // No button is tapped, so the BMI field and the message must update as the weight text
            // changes.
            type(a, R.id.edtHeight, "175");
            for (String[] band : bands) {
                type(a, R.id.edtWeight, band[0]);
                assertEquals(band[1], text(a, R.id.edtBmi));
                String msg = text(a, R.id.txtBmi);
                // Every band's message opens with the normal weight range for 175 cm, followed by
                // a line break.
                assertTrue(msg, msg.startsWith("Weight range is between 56.66 and 70.13.\n"));
                assertTrue(msg, msg.contains(band[2]));
            }
        }
    }

    @Test
    public void caloriesForAFemaleNotActiveWhoMaintains() {
        AuthTest.register("eve@example.com", R.id.rFemale, "165", "60", R.id.rNotActive, R.id.rMaintain);
        // BMR 655 + 9.6*60 + 1.8*165 - 4.7*30 = 1387; * 1.2 = 1664.4; maintaining keeps it.
        GoalModel goal = new UDatabase(context).getLastGoal("eve@example.com", "", "");
        assertEquals("Maintain weight", goal.getGoal());
        // For a maintain goal, the required and goal calories are both 1664.4.
        assertEquals(1664.4, Double.parseDouble(goal.getRequiredCal()), 0.001);
        assertEquals(1664.4, Double.parseDouble(goal.getGoalCal()), 0.001);
    }
}

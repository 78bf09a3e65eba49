/*
 * Checks UDatabase's daily food records and HDatabase's food lookup against the Robolectric
 * application context. The UDatabase tests sign in the demo account, switch breakfast on for
 * today, and add one identical food for that account and for a second e-mail. They then read the
 * totals or the meal list back for the demo account alone.
 */
package com.raldera.healthmonitor.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.raldera.healthmonitor.Foods.model.FoodModel;
import com.raldera.healthmonitor.TestUser;
import com.raldera.healthmonitor.utils.HDatabase;
import com.raldera.healthmonitor.utils.UDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class DailyDatabaseTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final String today = TestUser.today();

    /**
     * Gives the same breakfast food on every call, differing only in id and owner. A user quantity
     * of 150 against a serving of 100 scales each nutrient by 1.5.
     */
    private static FoodModel food(int id, String user, String today) {
        FoodModel f = new FoodModel("Apple", "Veg", "100", "1", "52", "2", "14", "3", "", "gram", user, today, "0");
        f.setId(id);
        f.setCategory("Breakfast");
        f.setUserQuantity("150");
        return f;
    }

    @Test
    public void dailyTotalsDivideAsRealNumbersAndCountOnlyTheUser() {
        UDatabase db = TestUser.signIn(ctx);
        // Breakfast is switched on for today, as the diary switch does, before foods are added to
        // it.
        db.updateActivity(UDatabase.TA_BREAKFAST, "ON", UDatabase.TA_BREAKFAST_TIME, TestUser.EMAIL, today, "0");
        db.addUserDailyFood(food(1, TestUser.EMAIL, today));
        db.addUserDailyFood(food(2, "bob@example.com", today));

        HashMap<String, String> total = db.getDailyTotalCal(TestUser.EMAIL, today);
        // 150 of a food with 52 Cal, 2 g fat, 14 g carbs and 3 g protein per 100
        assertEquals(78.0, Double.parseDouble(total.get(UDatabase.TOTAL_CAL_GAINED)), 1e-9);
        // Each nutrient is scaled by 150/100: 52 x 1.5 = 78, 2 x 1.5 = 3, 14 x 1.5 = 21 and 3 x
        // 1.5 = 4.5. The 4.5 only comes out if the ratio is taken as a real number. The second
        // user's row must add nothing.
        assertEquals(3.0, Double.parseDouble(total.get(UDatabase.TOTAL_FAT_GAINED)), 1e-9);
        assertEquals(21.0, Double.parseDouble(total.get(UDatabase.TOTAL_CARB_GAINED)), 1e-9);
        assertEquals(4.5, Double.parseDouble(total.get(UDatabase.TOTAL_PROTEIN_GAINED)), 1e-9);
    }

    @Test
    public void anotherUsersFoodDoesNotBlockTheSameFoodInTheSameMeal() {
        UDatabase db = TestUser.signIn(ctx);
        db.updateActivity(UDatabase.TA_BREAKFAST, "ON", UDatabase.TA_BREAKFAST_TIME, TestUser.EMAIL, today, "0");
        assertTrue(db.addUserDailyFood(food(1, "bob@example.com", today)));
        // The same id in the same meal is accepted once per user. A second add for the same user
        // returns false.
        assertTrue(db.addUserDailyFood(food(1, TestUser.EMAIL, today)));
        assertFalse(db.addUserDailyFood(food(1, TestUser.EMAIL, today)));

        // A single listed row and a total of 78 show that neither the rejected duplicate nor the
        // other user's row counts.
        assertEquals(1, db.getUserDailyFood("Breakfast", today, TestUser.EMAIL).size());
        assertEquals(78.0, Double.parseDouble(db.getDailyTotalCal(TestUser.EMAIL, today).get(UDatabase.TOTAL_CAL_GAINED)), 1e-9);
    }

    @Test
    public void healthDatabaseKnowsSeededFoodsOnly() {
        // Needs no signed-in user. The food lookup answers from the health database's own rows, so
        // a name it lacks gives false.
        HDatabase hDatabase = new HDatabase(ctx);
        assertTrue(hDatabase.checkFoodExists("Apple"));
        assertFalse(hDatabase.checkFoodExists("Moon cheese"));
    }
}

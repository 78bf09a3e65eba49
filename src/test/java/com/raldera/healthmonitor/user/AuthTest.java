/*
 * Drives the account screens through Robolectric and checks what each one starts, toasts and
 * stores. The static helpers type, click and text work on views by id and are also used by
 * AuthRulesTest. click drains the main looper, so toasts and posted work are in place before the
 * assertions run. lastStarted empties an activity's queue of started intents and keeps the last
 * one that names a component, so each call sees only what was started since the previous call.
 * register and login fill and submit their forms on a new activity, and the signed-in user is read
 * back through SharedPref.
 */
package com.raldera.healthmonitor.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.TestUser;
import com.raldera.healthmonitor.user.activity.ChangeGoalCalActivity;
import com.raldera.healthmonitor.user.activity.ChangePasswordActivity;
import com.raldera.healthmonitor.user.activity.LoginActivity;
import com.raldera.healthmonitor.user.activity.Register;
import com.raldera.healthmonitor.user.activity.UserHomeActivity;
import com.raldera.healthmonitor.user.model.GoalModel;
import com.raldera.healthmonitor.utils.SharedPref;
import com.raldera.healthmonitor.utils.UDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Locale;

/** The sign-up, sign-in, sign-out, change-password and change-goal jobs, driven through the screens. */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    /**
     * The application context, used for SharedPref and the database.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPref pref = new SharedPref(context);
    /**
     * Read once when the class loads. A birth date of 1 January of YEAR - 30 makes the user 30 on
     * any day of that year.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void check(Activity a, int id) {
        ((RadioButton) a.findViewById(id)).setChecked(true);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The last screen started so far (the permission request has no component), or null. */
    static Intent lastStarted(Activity a) {
        Intent last = null;
        // Robolectric removes each intent as it is read, so the loop empties the queue; a second
        // call without new starts returns null.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; )
            if (i.getComponent() != null) last = i;
        return last;
    }

    static String started(Activity a) {
        Intent i = lastStarted(a);
        // Null when nothing with a component was started.
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Fills the sign-up form for an age of 30 and taps "Sign up". */
    static Register register(String email, int gender, String height, String weight, int active, int goal) {
        Register a = Robolectric.buildActivity(Register.class).setup().get();
        type(a, R.id.edtName, "Bob");
        type(a, R.id.edtEmail, email);
        type(a, R.id.edtPassword, "secret1");
        type(a, R.id.edtConfirmPassword, "secret1");
        // Day/month/year, with the year set so the age is 30 for the calorie figures in the tests.
        type(a, R.id.edtDob, "1/1/" + (YEAR - 30));
        check(a, gender);
        type(a, R.id.edtHeight, height);
        type(a, R.id.edtWeight, weight);
        check(a, active);
        check(a, goal);
        // click drains the looper, so the toast or the home intent is in place when this returns.
        click(a, R.id.btnSignUp);
        return a;
    }

    static LoginActivity login(String email, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Drains work the login screen posts at start before the fields are filled.
        idle();
        type(a, R.id.edtEmail, email);
        type(a, R.id.edtPassword, password);
        click(a, R.id.btnSignIn);
        return a;
    }

    private void signedUpButLoggedOut() {
        TestUser.signIn(context);
        // The account stays stored while no user is current, which is the state a login starts
        // from.
        pref.setCurrentUser("");
    }

    @Test
    public void registerOpensHomeAndStoresTheGoal() {
        Register a = register("bob@example.com", R.id.rMale, "175", "70", R.id.rModerateActive, R.id.rLose0_5);
        // A successful sign-up starts the home screen and makes the new email the current user.
        assertEquals(UserHomeActivity.class.getName(), started(a));
        assertEquals("bob@example.com", pref.getCurrentUser());
        // BMR 66 + 13.7*70 + 5*175 - 6.8*30 = 1696; * 1.55 = 2628.8; losing 0.5 Kg a week: - 500.
        GoalModel goal = new UDatabase(context).getLastGoal("bob@example.com", "", "");
        assertEquals("Lose 0.5 Kg per week", goal.getGoal());
        assertEquals(2628.8, Double.parseDouble(goal.getRequiredCal()), 0.001);
        assertEquals(2128.8, Double.parseDouble(goal.getGoalCal()), 0.001);
    }

    @Test
    public void registerRefusesATakenOrMalformedEmail() {
        signedUpButLoggedOut();
        // The email already belongs to the test account, so sign-up is refused, nothing starts,
        // and no user becomes current.
        Register a = register(TestUser.EMAIL, R.id.rFemale, "165", "60", R.id.rNotActive, R.id.rMaintain);
        assertEquals("Email is already exists.", ShadowToast.getTextOfLatestToast());
        assertNull(started(a));
        assertEquals("", pref.getCurrentUser());
        // The account already stored keeps its goal.
        assertEquals("2000.0", new UDatabase(context).getLastGoal(TestUser.EMAIL, "", "").getGoalCal());

        // With no "@", the email is refused and no account is created under it.
        a = register("eve.example.com", R.id.rFemale, "165", "60", R.id.rNotActive, R.id.rMaintain);
        assertEquals("Email is not valid.", ShadowToast.getTextOfLatestToast());
        assertNull(started(a));
        assertFalse(new UDatabase(context).checkUserExist("eve.example.com"));
    }

    @Test
    public void wrongPasswordShowsTheError() {
        signedUpButLoggedOut();
        // A wrong password gives the incorrect-password toast, starts nothing and leaves the
        // current user empty.
        LoginActivity a = login(TestUser.EMAIL, "wrong11");
        assertEquals(context.getString(R.string.error_incorrect_password), ShadowToast.getTextOfLatestToast());
        assertNull(started(a));
        assertEquals("", pref.getCurrentUser());
    }

    @Test
    public void rightPasswordOpensHomeWithNameAndEmailInTheDrawer() {
        signedUpButLoggedOut();
        // The stored name is cleared, so the drawer can show TestUser.NAME only if signing in
        // fills it again.
        pref.setCurrentName("");
        Intent home = lastStarted(login(TestUser.EMAIL, TestUser.PASSWORD));
        assertEquals(UserHomeActivity.class.getName(), home.getComponent().getClassName());
        // Built from the intent login really started, so any extras it carries reach the home
        // screen.
        Activity h = Robolectric.buildActivity(UserHomeActivity.class, home).setup().get();
        idle();
        StringBuilder texts = new StringBuilder();
        collect(h.getWindow().getDecorView(), texts);
        // Every text is wrapped in bars, so a search for "|name|" matches only a whole view's
        // text, never part of a longer one.
        assertTrue(texts.toString(), texts.indexOf("|" + TestUser.NAME + "|") >= 0);
        assertTrue(texts.toString(), texts.indexOf("|" + TestUser.EMAIL + "|") >= 0);
    }

    private static void collect(View v, StringBuilder out) {
        // Walks the view tree depth first, adding each TextView's text and descending into each
        // ViewGroup.
        if (v instanceof TextView) out.append('|').append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void logoutShowsLoginAndANewStartStaysThere() {
        TestUser.signIn(context);
        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class).setup().get();
        idle();
        // Empties the intents home started on creation, so the next check sees only what logout
        // starts.
        lastStarted(home);
        home.logout();
        assertEquals(LoginActivity.class.getName(), started(home));
        assertTrue(home.isFinishing());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        // A login screen opened after logout, with no current user, must stay put and start
        // nothing.
        assertNull(started(login));
        assertFalse(login.isFinishing());
    }

    @Test
    public void changePasswordChecksTheOldOneAndTheNewOneLogsIn() {
        TestUser.signIn(context);
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(a, R.id.edtOldPassword, "wrong11");
        type(a, R.id.edtNewPassword, "newpass1");
        type(a, R.id.edtConfirmPassword, "newpass1");
        click(a, R.id.btnChangePassword);
        // A wrong old password is refused and the screen stays open.
        assertEquals("Old password doesn't match.", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        type(a, R.id.edtOldPassword, TestUser.PASSWORD);
        // The new and confirm fields still hold "newpass1" from before; only the old password is
        // corrected.
        click(a, R.id.btnChangePassword);
        assertTrue(a.isFinishing());

        // Logs out, so the checks below go through the login form with the old and then the new
        // password.
        pref.setCurrentUser("");
        assertNull(started(login(TestUser.EMAIL, TestUser.PASSWORD)));
        assertEquals(context.getString(R.string.error_incorrect_password), ShadowToast.getTextOfLatestToast());
        assertEquals(UserHomeActivity.class.getName(), started(login(TestUser.EMAIL, "newpass1")));
    }

    @Test
    public void changeGoalShowsTheNewGoalAndItsCalories() {
        TestUser.signIn(context);
        ChangeGoalCalActivity a = Robolectric.buildActivity(ChangeGoalCalActivity.class).setup().get();
        // TestUser's goal "2000.0" has one decimal.
        assertEquals("Your current goal CALORIES is : 2000.00", text(a, R.id.txtCurrentGoalCal));
        // Height and weight come from the history list: 170 cm, 70 Kg.
        click(a, R.id.txtHistory);
        // Tapping the history text opens a dialog listing past measurements; picking the first
        // fills the form with 170 cm and 70 Kg.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
        idle();
        assertEquals("70", text(a, R.id.edtWeight));
        check(a, R.id.rNotActive);
        check(a, R.id.rLose0_5);
        click(a, R.id.btnSubmit);
        assertEquals("Goal changed successfully.", ShadowToast.getTextOfLatestToast());

        // A new instance shows the goal that was just stored, not the values still in the first
        // form.
        ChangeGoalCalActivity b = Robolectric.buildActivity(ChangeGoalCalActivity.class).setup().get();
        assertEquals("Your current goal is : 'Lose 0.5 Kg per week'", text(b, R.id.txtCurrentGoalText));
        // Female, born 1990: BMR 9.6*70 + 655 + 1.8*170 - 4.7*age, * 1.2, - 500.
        double cal = (9.6 * 70 + 655 + 1.8 * 170 - 4.7 * (YEAR - 1990)) * 1.2 - 500;
        assertEquals("Your current goal CALORIES is : " + String.format(Locale.US, "%.2f", cal),
                text(b, R.id.txtCurrentGoalCal));
    }

    @Test
    public void anEmptyFieldGivesTheFormsError() {
        // An empty sign-up form gives the fill-all-fields toast.
        click(Robolectric.buildActivity(Register.class).setup().get(), R.id.btnSignUp);
        assertEquals("Plz fill all fields.", ShadowToast.getTextOfLatestToast());

        // Empty login fields give the incorrect-password toast, not a fill-fields one.
        LoginActivity login = login("", "");
        assertEquals(context.getString(R.string.error_incorrect_password), ShadowToast.getTextOfLatestToast());
        assertNull(started(login));

        TestUser.signIn(context);
        ChangePasswordActivity pw = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        click(pw, R.id.btnChangePassword);
        // Empty password fields fail the minimum-length check on the new and confirm passwords.
        assertEquals("New Password and Confirm password minimum length is 6.", ShadowToast.getTextOfLatestToast());

        ChangeGoalCalActivity goal = Robolectric.buildActivity(ChangeGoalCalActivity.class).setup().get();
        type(goal, R.id.edtHeight, "170");
        check(goal, R.id.rNotActive);
        check(goal, R.id.rLose0_5);
        // Only the height is typed and the weight is left empty, so the form is refused with the
        // fill-all-details toast.
        click(goal, R.id.btnSubmit);
        assertEquals(context.getString(R.string.error_fill_all_details), ShadowToast.getTextOfLatestToast());
        // The test account's stored goal is unchanged, so nothing was saved.
        assertEquals("Maintain weight", new UDatabase(context).getLastGoal(TestUser.EMAIL, "", "").getGoal());
    }
}

/*
 * Changes the signed-in user's password. Two watchers flag a short or mismatched new and confirm
 * password as the user types, but they only mark the fields. onClick repeats the length and
 * equality checks before calling UDatabase.changePassword with the current user, the old password
 * and the new one. A true result shows a toast and closes the screen, while false is reported as
 * an old-password mismatch.
 */
package com.raldera.healthmonitor.user.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.utils.AdsActivity;
import com.raldera.healthmonitor.utils.Analytics;
import com.raldera.healthmonitor.utils.Functions;
import com.raldera.healthmonitor.utils.UDatabase;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ChangePasswordActivity extends AdsActivity implements View.OnClickListener {

    @BindView(R.id.edtOldPassword)
    MaterialEditText edtOldPassword;
    @BindView(R.id.edtNewPassword)
    MaterialEditText edtNewPassword;
    @BindView(R.id.edtConfirmPassword)
    MaterialEditText edtConfirmPassword;

    UDatabase uDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        uDatabase = new UDatabase(this);
        mAnalytics = new Analytics(this);

        // Called after setContentView because the lookup needs the inflated views.
        ButterKnife.bind(this);

        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only afterTextChanged does work; the other two callbacks exist because TextWatcher
        // requires them.
        edtNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Under 6 characters shows only the length error. At 6 or more, the length error
                // is cleared and the match check runs only once the confirm field holds text. A
                // mismatch marks both fields, and a match clears the error on both.
                if (editable.toString().length() < 6) {
                    edtNewPassword.setError(getResources().getString(R.string.error_password_minimum_length));
                } else {
                    edtNewPassword.setError(null);
                    if (!edtConfirmPassword.getText().toString().equals("")) {
                        if (!edtConfirmPassword.getText().toString().equals(editable.toString())) {
                            edtNewPassword.setError(getResources().getString(R.string.error_password_not_match));
                            edtConfirmPassword.setError(getResources().getString(R.string.error_password_not_match));
                        } else {
                            edtNewPassword.setError(null);
                            edtConfirmPassword.setError(null);
                        }
                    }
                }
            }
        });

        // Mirror of the new-password watcher with the fields swapped, so the field edited last
        // decides which errors show. For example, new "secret1" then confirm "secret2" marks both,
        // and changing confirm to "secret1" clears both.
        edtConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Under 6 characters only this field gets the length error; an error already on
                // edtNewPassword stays as it was.
                if (editable.toString().length() < 6) {
                    edtConfirmPassword.setError(getResources().getString(R.string.error_password_minimum_length));
                } else {
                    edtConfirmPassword.setError(null);
                    if (!edtNewPassword.getText().toString().equals("")) {
                        if (!edtNewPassword.getText().toString().equals(editable.toString())) {
                            edtNewPassword.setError(getResources().getString(R.string.error_password_not_match));
                            edtConfirmPassword.setError(getResources().getString(R.string.error_password_not_match));
                        } else {
                            edtNewPassword.setError(null);
                            edtConfirmPassword.setError(null);
                        }
                    }
                }
            }
        });

        AdView mAdView = (AdView) findViewById(R.id.adView);
        ad_Banner_Load(mAdView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate closes the screen without changing anything.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnChangePassword) {
            // The click repeats the watchers' rules because field errors do not disable the
            // button: both fields need at least 6 characters, and then they must be equal.
            if (edtNewPassword.getText().toString().length() >= 6 && edtConfirmPassword.getText().toString().length() >= 6) {
                if (!edtConfirmPassword.getText().toString().equals(edtNewPassword.getText().toString())) {
                    Functions.showMessage(this, getResources().getString(R.string.error_password_not_match));
                } else {
                    // The old password gets no length or empty check here and is passed exactly as
                    // typed.
                    if (uDatabase.changePassword(pref.getCurrentUser(), edtOldPassword.getText().toString(),
                            edtNewPassword.getText().toString())) {
                        Toast.makeText(this, "Password has been changed.", Toast.LENGTH_SHORT).show();
                        // The screen closes only on success; on any failure it stays open with the
                        // fields as typed.
                        finish();
                    } else {
                        Functions.showMessage(this, "Old password doesn't match.");
                    }
                }
            } else {
                Functions.showMessage(this, "New Password and Confirm password minimum length is 6.");
            }
        }
    }

    @Override
    protected void onResume() {
        // Shows the network notice and records the screen before super.onResume; mAnalytics is set
        // in onCreate, which precedes onResume.
        Functions.showNetworkNotConneted(this);
        mAnalytics.setCurrentScreen();
        super.onResume();
    }
}

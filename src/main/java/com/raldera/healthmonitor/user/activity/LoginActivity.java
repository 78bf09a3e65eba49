/*
 * Runs the sign-in screen. If a user is already stored in preferences, it goes straight to
 * UserHomeActivity; otherwise it checks the typed email and password against the user database.
 * Typing in either field marks it with an error while the text fails a simple format test, but
 * those checks do not stop the sign-in button. A successful login stores the email and the
 * returned name as the current user before moving on.
 */
package com.raldera.healthmonitor.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.utils.AdsActivity;
import com.raldera.healthmonitor.utils.Analytics;
import com.raldera.healthmonitor.utils.Functions;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.fabric.sdk.android.Fabric;

public class LoginActivity extends AdsActivity implements View.OnClickListener {

    MaterialEditText edtPassword;
    MaterialEditText edtEmail;
    Button btnSignIn;
    TextView txtSignUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_login);

        ButterKnife.bind(this);
        mAnalytics = new Analytics(this);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setTitle("");

        // A non-empty stored user means someone is still signed in, so the login form is skipped.
        if (!pref.getCurrentUser().toString().equals("")) {
            startActivity(new Intent(this, UserHomeActivity.class));
            finish();
        }

        btnSignIn.setOnClickListener(this);
        edtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on each keystroke, so the error shows while the address is only partly
                // typed; for example 'ann@mail' has no dot and stays flagged until a '.' is added.
                if (!isEmailValid(s.toString())) {
                    edtEmail.setError(getResources().getString(R.string.error_invalid_email));
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!isPasswordValid(s.toString())) {
                    edtPassword.setError(getResources().getString(R.string.error_invalid_password));
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Only checks that both '@' and '.' occur somewhere, so 'a.b@c' passes even though the dot
     * comes before the '@'.
     */
    private boolean isEmailValid(String email) {
        return email.contains("@") && email.contains(".");
    }

    private boolean isPasswordValid(String password) {
        // Needs at least six characters: '12345' fails and '123456' passes.
        return password.length() >= 6;
    }

    @Override
    protected void onResume() {
        // Permissions are checked on every resume, not only at start.
        Functions.checkPermissions(this);
        mAnalytics.setCurrentScreen();
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSignIn:
                // userLogin returns an empty string on failure; any other value is stored below as
                // the current name.
                String result = uDatabase.userLogin(edtEmail.getText().toString(), edtPassword.getText().toString());
                if (!result.equals("")) {
                    pref.setCurrentUser(edtEmail.getText().toString());
                    pref.setCurrentName(result);
                    startActivity(new Intent(this, UserHomeActivity.class));
                    finish();
                } else {
                    Functions.showMessage(this, getResources().getString(R.string.error_incorrect_password));
                }
                break;
            case R.id.txtSignUp:
                startActivity(new Intent(this, Register.class));
                finish();
                break;
            case R.id.txtPrivacyPolicy:
                Functions.intentPrivacyPolicy(this);
                break;
        }
    }
}

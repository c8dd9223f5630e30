/*
 * Shows one form in two modes: login hides the email and confirm-password fields and swaps the two
 * button labels. Submit validates the visible fields with inline errors, then sends a login or
 * sign-up through the application's client. Its handler disables submit while the request runs and
 * re-enables it on failure. On success it stores the user, turns multiplayer on and opens the main
 * activity; back turns multiplayer off and returns to the main menu.
 */
package com.zalsavex.free.multiplayer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalsavex.free.App;
import com.zalsavex.free.ExodusActivity;
import com.zalsavex.free.R;
import com.zalsavex.free.multiplayer.rest.RequestException;
import com.midelor.dto.UserDTO;

/**
 * Sign up and login form of the <code>MideLor</code> server.
 */
public class RegisterActivity extends Activity {

    private EditText usernameFld;
    private EditText emailFld;
    private EditText passwordFld;
    private EditText confirmPasswordFld;
    private Button submitBtn;
    private Button switchBtn;
    /**
     * Starts false, so the form opens in sign-up mode.
     */
    private boolean loginMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        usernameFld = (EditText) findViewById(R.id.usernameFld);
        emailFld = (EditText) findViewById(R.id.emailFld);
        passwordFld = (EditText) findViewById(R.id.passwordFld);
        confirmPasswordFld = (EditText) findViewById(R.id.confirmPasswordFld);
        submitBtn = (Button) findViewById(R.id.submitBtn);
        switchBtn = (Button) findViewById(R.id.switchBtn);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                submit();
            }
        });
        switchBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setLoginMode(!loginMode);
            }
        });
        // Applies the starting mode to field visibility and both labels rather than relying on the
        // layout.
        setLoginMode(false);
    }

    private void setLoginMode(boolean loginMode) {
        this.loginMode = loginMode;
        int visibility = loginMode ? View.GONE : View.VISIBLE;
        emailFld.setVisibility(visibility);
        confirmPasswordFld.setVisibility(visibility);
        submitBtn.setText(loginMode ? R.string.login : R.string.register);
        switchBtn.setText(loginMode ? R.string.register : R.string.login);
    }

    private void submit() {
        String username = usernameFld.getText().toString().trim();
        String email = emailFld.getText().toString().trim();
        // Not trimmed, unlike username and email, so spaces are part of the password; the required
        // check still trims, so a password of spaces only is rejected.
        String password = passwordFld.getText().toString();
        // A single & checks both fields, so both show their errors even when the first is empty.
        boolean valid = required(usernameFld) & required(passwordFld);
        if (!loginMode) {
            // && skips the format check on an empty field, so the required message isn't
            // overwritten; &= keeps an earlier failure.
            valid &= required(emailFld)
                    && check(emailFld, Patterns.EMAIL_ADDRESS.matcher(email).matches(), R.string.validation_invalid_email);
            valid &= required(confirmPasswordFld)
                    && check(confirmPasswordFld, password.equals(confirmPasswordFld.getText().toString()), R.string.validation_password_must_match);
        }
        if (!valid) {
            return;
        }
        // onResult runs on the UI thread because the base class posts success there.
        AbstractCommunicationHandler<UserDTO> handler = new AbstractCommunicationHandler<UserDTO>(this) {

            public void onStart() {
                // Posted through runOnUiThread, so it works whatever thread the client calls
                // onStart from.
                setSubmitEnabled(false);
            }

            public void onFailure(RequestException e) {
                setSubmitEnabled(true);
                super.onFailure(e);
            }

            protected void onResult(UserDTO user) {
                loggedIn(user);
            }
        };
        if (loginMode) {
            getApp().getMideLorClient().doLogin(username, password, handler);
        } else {
            getApp().getMideLorClient().doSignUp(username, email, password, handler);
        }
    }

    private boolean required(EditText field) {
        boolean filled = field.getText().toString().trim().length() > 0;
        // Passing null clears an error left by an earlier failed submit.
        field.setError(filled ? null : getString(R.string.validation_required));
        return filled;
    }

    private boolean check(EditText field, boolean valid, int messageId) {
        if (!valid) {
            field.setError(getString(messageId));
        }
        return valid;
    }

    private void setSubmitEnabled(final boolean enabled) {
        runOnUiThread(new Runnable() {
            public void run() {
                submitBtn.setEnabled(enabled);
            }
        });
    }

    private void loggedIn(UserDTO user) {
        // Re-enabled so the form works again if the user comes back to it.
        submitBtn.setEnabled(true);
        getApp().setLoggedInUser(user);
        getApp().setMultiplayer(true);
        startActivity(new Intent(this, ExodusActivity.class));
    }

    @Override
    public void onBackPressed() {
        getApp().setMultiplayer(false);
        Intent intent = new Intent(this, ExodusActivity.class);
        // Goes to the main activity with MAIN_MENU_FLAG set, and finish removes this form from the
        // back stack.
        intent.putExtra(ExodusActivity.MAIN_MENU_FLAG, true);
        startActivity(intent);
        finish();
    }

    private App getApp() {
        return (App) getApplication();
    }
}

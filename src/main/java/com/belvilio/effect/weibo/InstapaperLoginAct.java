/*
 * Activity showing an email and password form: onCreate inflates the layout, finds the fields and
 * attaches listeners that receive the activity, a cancel listener on the back view, a close
 * listener on submit and a login listener on sign-up. onPause and onResume pass the activity to
 * static calls after the superclass.
 */
package com.belvilio.effect.weibo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belvilio.effect.LayoutIds;
import com.belvilio.effect.ViewIds;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InstapaperLoginAct extends Activity {

    EditText emailField;
    EditText passwordField;
    Button submitButton;
    Button signUpButton;
    View backView;
    LinearLayout formLayout;

    /**
     * validate email input.
     */
    static boolean isValidEmail(String email) {
        Pattern p = Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}");
        Matcher m = p.matcher(email);
        return m.find();
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.instapaperLogin);

        // The fields are only looked up here; no listener in this class reads them.
        emailField = (EditText) findViewById(ViewIds.emailInput);
        passwordField = (EditText) findViewById(ViewIds.passwordInput);
        formLayout = (LinearLayout) findViewById(ViewIds.formLayout);

        backView = this.findViewById(ViewIds.backView);
        backView.setOnClickListener(new CancelLoginListener(this));

        submitButton = (Button) findViewById(ViewIds.submitButton);
        submitButton.setOnClickListener(new CloseLoginListener(this));
        signUpButton = (Button) findViewById(ViewIds.signUpButton);
        signUpButton.setOnClickListener(new LoginClickListener(this));

    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.a.a_2.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.a.a_2.b(this);
    }


}

package com.dorvoria.mobilewallet.activities.signup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.activities.SecureActivity;

/**
 * Sign-up with the national ID: the entry screen that BeforeSignUp and GetReady open for a Filipino
 * applicant.
 */
public class EverifyFieldsActivity extends SecureActivity {

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, EverifyFieldsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_everify_fields_p04);
    }
}

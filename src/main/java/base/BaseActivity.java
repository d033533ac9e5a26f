package base;

import android.app.ProgressDialog;

import com.dorvoria.mobilewallet.activities.SecureActivity;

/**
 * A secured screen that keeps one progress dialog for its requests.
 */
public class BaseActivity extends SecureActivity {
    protected ProgressDialog progressDialog;
}

/*
 * Inflates biometrics_settings and keeps its toolbar, the fingerprint-login row and switch, and
 * two status-bar views, each looked up once from the LinearLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import com.dorvoria.mobilewallet.R;

/** View binding for layout/biometrics_settings.xml: the biometric-login switch screen. */
public final class BiometricsSettingsBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final LinearLayout fingerprintLoginLayout;
    public final SwitchCompat fingerprintLoginSwitch;
    public final View statusBarTop;
    public final View statusBarBottom;

    private BiometricsSettingsBinding(LinearLayout root) {
        // A lookup whose id is not in the layout leaves that field null.
        this.root = root;
        this.toolbar = root.findViewById(R.id.toolbar);
        this.fingerprintLoginLayout = root.findViewById(R.id.fingerprint_login_layout);
        this.fingerprintLoginSwitch = root.findViewById(R.id.fingerprint_login_switch);
        this.statusBarTop = root.findViewById(R.id.status_bar_top);
        this.statusBarBottom = root.findViewById(R.id.status_bar_bottom);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static BiometricsSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BiometricsSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent gives layout params only; with attachToParent true the root is added here, so
        // parent must not be null in that case.
        View root = inflater.inflate(R.layout.biometrics_settings, parent, false);
        if (attachToParent) parent.addView(root);
        // The cast requires the layout's root to be a LinearLayout.
        return new BiometricsSettingsBinding((LinearLayout) root);
    }
}

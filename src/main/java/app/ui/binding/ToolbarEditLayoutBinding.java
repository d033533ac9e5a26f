/*
 * Inflates the toolbar_edit_layout resource and holds its views, which the constructor looks up
 * once by id from the root. No lookup result is checked, so a view missing from the layout leaves
 * its field null without an error.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.appbar.AppBarLayout;

import com.dorvoria.mobilewallet.R;

/**
 * The views of the Pag-IBIG mobile number check (MobileNumberVerificationActivity).
 */
public final class ToolbarEditLayoutBinding {
    public final View root;
    public final AppBarLayout appBarLayout;
    public final Toolbar toolbar;
    public final LinearLayout verifiedLayout;
    public final TextView subtitleText;
    public final EditText otpInput;
    public final TextView countdownText;
    public final TextView captionText;
    public final ImageView resendIcon;
    public final LinearLayout pendingLayout;
    public final Button actionButton;

    /**
     * Private, so inflate is the only way to get an instance.
     */
    private ToolbarEditLayoutBinding(View root) {
        this.root = root;
        this.appBarLayout = root.findViewById(R.id.appBarLayout);
        this.toolbar = root.findViewById(R.id.toolbar);
        // Several field names differ from their ids: verifiedLayout reads contentLayout, otpInput
        // reads inputText, countdownText reads titleText, resendIcon reads iconImage, and
        // pendingLayout reads footerLayout.
        this.verifiedLayout = root.findViewById(R.id.contentLayout);
        this.subtitleText = root.findViewById(R.id.subtitleText);
        this.otpInput = root.findViewById(R.id.inputText);
        this.countdownText = root.findViewById(R.id.titleText);
        this.captionText = root.findViewById(R.id.captionText);
        this.resendIcon = root.findViewById(R.id.iconImage);
        this.pendingLayout = root.findViewById(R.id.footerLayout);
        this.actionButton = root.findViewById(R.id.actionButton);
    }

    public View getRoot() {
        return root;
    }

    public static ToolbarEditLayoutBinding inflate(LayoutInflater inflater) {
        // With a null parent the root gets no parent layout params and is not added anywhere, so
        // the caller has to attach it.
        return new ToolbarEditLayoutBinding(inflater.inflate(R.layout.toolbar_edit_layout, null, false));
    }
}

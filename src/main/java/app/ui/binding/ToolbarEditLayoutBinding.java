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
    public final LinearLayout contentLayout;
    public final TextView subtitleText;
    public final EditText inputText;
    public final TextView titleText;
    public final TextView captionText;
    public final ImageView iconImage;
    public final LinearLayout footerLayout;
    public final Button actionButton;

    private ToolbarEditLayoutBinding(View root) {
        this.root = root;
        this.appBarLayout = root.findViewById(R.id.appBarLayout);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.contentLayout = root.findViewById(R.id.contentLayout);
        this.subtitleText = root.findViewById(R.id.subtitleText);
        this.inputText = root.findViewById(R.id.inputText);
        this.titleText = root.findViewById(R.id.titleText);
        this.captionText = root.findViewById(R.id.captionText);
        this.iconImage = root.findViewById(R.id.iconImage);
        this.footerLayout = root.findViewById(R.id.footerLayout);
        this.actionButton = root.findViewById(R.id.actionButton);
    }

    public View getRoot() {
        return root;
    }

    public static ToolbarEditLayoutBinding inflate(LayoutInflater inflater) {
        return new ToolbarEditLayoutBinding(inflater.inflate(R.layout.toolbar_edit_layout, null, false));
    }
}

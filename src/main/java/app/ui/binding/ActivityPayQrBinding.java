/*
 * Inflates or binds activity_pay_qr and holds its fifteen views: the QR area, the generate form,
 * the alias and account texts, and the save, share, delete and back buttons. bind is the one path
 * that finds the views. It checks each required id in turn and stops at the first one absent, so a
 * binding is built only when all fourteen child views are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.dorvoria.mobilewallet.R;

/** View binding for layout/activity_pay_qr.xml: a payment QR code and its actions. */
public final class ActivityPayQrBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final LinearLayout qrContainer;
    public final ImageView qrImage;
    public final ImageView logoImage;
    public final LinearLayout generateForm;
    public final LinearLayout manageChildInfo;
    public final TextView aliasText;
    public final TextView accountText;
    public final LinearLayout saveRow;
    public final Button saveButton;
    public final Button shareButton;
    public final Button deleteButton;
    public final Button backButton;
    public final LinearLayout bottomSection;

    /**
     * Only bind calls this, after every view has been found, so no field is null.
     */
    private ActivityPayQrBinding(LinearLayout root, Toolbar toolbar, LinearLayout qrContainer, ImageView qrImage, ImageView logoImage, LinearLayout generateForm, LinearLayout manageChildInfo, TextView aliasText, TextView accountText, LinearLayout saveRow, Button saveButton, Button shareButton, Button deleteButton, Button backButton, LinearLayout bottomSection) {
        this.root = root;
        this.toolbar = toolbar;
        this.qrContainer = qrContainer;
        this.qrImage = qrImage;
        this.logoImage = logoImage;
        this.generateForm = generateForm;
        this.manageChildInfo = manageChildInfo;
        this.aliasText = aliasText;
        this.accountText = accountText;
        this.saveRow = saveRow;
        this.saveButton = saveButton;
        this.shareButton = shareButton;
        this.deleteButton = deleteButton;
        this.backButton = backButton;
        this.bottomSection = bottomSection;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityPayQrBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is left unattached.
        return inflate(inflater, null, false);
    }

    public static ActivityPayQrBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates against parent for layout params without attaching, then adds the root itself
        // when asked; parent must be non-null in that case.
        View root = inflater.inflate(R.layout.activity_pay_qr, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityPayQrBinding bind(View rootView) {
        // id is reused for each lookup so that the throw right after a failed lookup reports the
        // id just tried.
        int id;
        id = R.id.toolbar;
        // A null result means no view with this id was found under rootView.
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        // missing only builds the exception and the throw happens here, which keeps each check to
        // a single statement.
        if (toolbar == null) throw missing(rootView, id);
        id = R.id.qr_container;
        LinearLayout qrContainer = ViewBindings.findChildViewById(rootView, id);
        if (qrContainer == null) throw missing(rootView, id);
        id = R.id.qr_image;
        ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
        if (qrImage == null) throw missing(rootView, id);
        id = R.id.logo_image;
        ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
        if (logoImage == null) throw missing(rootView, id);
        id = R.id.generate_form;
        LinearLayout generateForm = ViewBindings.findChildViewById(rootView, id);
        if (generateForm == null) throw missing(rootView, id);
        id = R.id.manage_child_info;
        LinearLayout manageChildInfo = ViewBindings.findChildViewById(rootView, id);
        if (manageChildInfo == null) throw missing(rootView, id);
        id = R.id.alias_text;
        TextView aliasText = ViewBindings.findChildViewById(rootView, id);
        if (aliasText == null) throw missing(rootView, id);
        id = R.id.account_text;
        TextView accountText = ViewBindings.findChildViewById(rootView, id);
        if (accountText == null) throw missing(rootView, id);
        id = R.id.save_row;
        LinearLayout saveRow = ViewBindings.findChildViewById(rootView, id);
        if (saveRow == null) throw missing(rootView, id);
        id = R.id.save_button;
        Button saveButton = ViewBindings.findChildViewById(rootView, id);
        if (saveButton == null) throw missing(rootView, id);
        id = R.id.share_button;
        Button shareButton = ViewBindings.findChildViewById(rootView, id);
        if (shareButton == null) throw missing(rootView, id);
        id = R.id.delete_button;
        Button deleteButton = ViewBindings.findChildViewById(rootView, id);
        if (deleteButton == null) throw missing(rootView, id);
        id = R.id.back_button;
        Button backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) throw missing(rootView, id);
        id = R.id.bottom_section;
        LinearLayout bottomSection = ViewBindings.findChildViewById(rootView, id);
        if (bottomSection == null) throw missing(rootView, id);
        // rootView is cast to LinearLayout here, so a layout with another root type fails with a
        // ClassCastException after all the lookups pass.
        return new ActivityPayQrBinding((LinearLayout) rootView, toolbar, qrContainer, qrImage, logoImage, generateForm, manageChildInfo, aliasText, accountText, saveRow, saveButton, shareButton, deleteButton, backButton, bottomSection);
    }

    private static NullPointerException missing(View rootView, int id) {
        // getResourceName turns the numeric id into its full name. For example, a missing share
        // button gives a message ending in id/share_button, which names the layout entry to look
        // at.
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}

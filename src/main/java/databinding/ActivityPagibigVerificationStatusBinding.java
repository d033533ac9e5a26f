/*
 * Inflates activity_pagibig_verification_status without a parent and keeps direct references to
 * its views, found once by id so the screen can reach them without further lookups. The views come
 * in groups: the app bar with its toolbar, the ID type row, two matching sets for the front and
 * back of the ID (label, frame, image and placeholder) and the two buttons.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.appbar.AppBarLayout;

import com.dorvoria.mobilewallet.R;

/**
 * The views of the Pag-IBIG ID check screen (PagIBIGVerificationStatusActivity).
 */
public final class ActivityPagibigVerificationStatusBinding {
    /**
     * The inflated layout's root, typed as a plain View.
     */
    public final View root;
    public final AppBarLayout headerLayout;
    public final Toolbar toolbar;
    public final View idTypeView;
    public final EditText idTypeInput;
    public final TextView frontIdLabel;
    public final RelativeLayout frontIdLayout;
    public final ImageView frontIdImage;
    public final LinearLayout frontIdPlaceholder;
    public final TextView backIdLabel;
    public final RelativeLayout backIdLayout;
    public final ImageView backIdImage;
    public final LinearLayout backIdPlaceholder;
    public final Button cancelButton;
    public final Button submitButton;

    private ActivityPagibigVerificationStatusBinding(View root) {
        this.root = root;
        // Every field is looked up from the root, and a missing id leaves that field null rather
        // than throwing.
        this.headerLayout = root.findViewById(R.id.headerLayout);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.idTypeView = root.findViewById(R.id.idTypeView);
        this.idTypeInput = root.findViewById(R.id.idTypeInput);
        this.frontIdLabel = root.findViewById(R.id.frontIdLabel);
        this.frontIdLayout = root.findViewById(R.id.frontIdLayout);
        this.frontIdImage = root.findViewById(R.id.frontIdImage);
        this.frontIdPlaceholder = root.findViewById(R.id.frontIdPlaceholder);
        this.backIdLabel = root.findViewById(R.id.backIdLabel);
        this.backIdLayout = root.findViewById(R.id.backIdLayout);
        this.backIdImage = root.findViewById(R.id.backIdImage);
        this.backIdPlaceholder = root.findViewById(R.id.backIdPlaceholder);
        this.cancelButton = root.findViewById(R.id.cancelButton);
        this.submitButton = root.findViewById(R.id.submitButton);
    }

    public View getRoot() {
        return root;
    }

    public static ActivityPagibigVerificationStatusBinding inflate(LayoutInflater inflater) {
        // The root is created with no parent and is not attached, so the caller must set it as
        // content itself; getRoot returns it.
        return new ActivityPagibigVerificationStatusBinding(inflater.inflate(R.layout.activity_pagibig_verification_status, null, false));
    }
}

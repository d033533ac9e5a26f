/*
 * Inflates info_dialog and exposes its LinearLayout root, image, title, description and action
 * button. bind finds the four children by id and passes them straight to the constructor without
 * checking them, so a missing id leaves its field null rather than failing in bind. The class has
 * no getRoot, so callers read the root field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvoria.mobilewallet.R;

/** Holds the views of layout info_dialog: an image, a title, a description and one button. */
public final class InfoDialogBinding {
    public final LinearLayout root;
    public final ImageView image;
    public final TextView titleText;
    public final TextView descriptionText;
    public final Button actionButton;

    private InfoDialogBinding(LinearLayout root, ImageView image, TextView titleText, TextView descriptionText, Button actionButton) {
        this.root = root;
        this.image = image;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.actionButton = actionButton;
    }

    public static InfoDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InfoDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; if attachToParent is true, parent must be
        // non-null.
        View root = inflater.inflate(R.layout.info_dialog, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static InfoDialogBinding bind(View root) {
        // Each lookup's type is inferred from its constructor parameter, so a view of the wrong
        // class throws ClassCastException here, as does a root that is not a LinearLayout.
        return new InfoDialogBinding((LinearLayout) root, root.findViewById(R.id.image), root.findViewById(R.id.titleText),
                root.findViewById(R.id.descriptionText), root.findViewById(R.id.actionButton));
    }
}

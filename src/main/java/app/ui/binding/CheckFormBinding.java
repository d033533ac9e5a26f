package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.res.LayoutIds;
import app.res.ResourceIds;
import views.ViewFinder;

/**
 * Holds the views of the LayoutIds.checkForm layout, whose root is a ScrollView. Every field is
 * non-null when the instance is built by bind.
 */
public final class CheckFormBinding {
    public final ScrollView rootView;

    public final Button skipButton;
    public final Button submitButton;
    public final CheckBox checkBox;
    public final TextInputEditText textInput;
    public final EditText cardNumberField;
    public final EditText prefixField;
    public final ImageView imageView;
    public final TextView textView1;
    public final TextInputLayout textInputLayout;
    public final TextView attemptsLabel;

    public CheckFormBinding(ScrollView rootView, Button skipButton, Button submitButton,
            CheckBox checkBox, TextInputEditText textInput, EditText cardNumberField,
            EditText prefixField, ImageView imageView, TextView textView1,
            TextInputLayout textInputLayout, TextView attemptsLabel) {
        this.rootView = rootView;
        this.skipButton = skipButton;
        this.submitButton = submitButton;
        this.checkBox = checkBox;
        this.textInput = textInput;
        this.cardNumberField = cardNumberField;
        this.prefixField = prefixField;
        this.imageView = imageView;
        this.textView1 = textView1;
        this.textInputLayout = textInputLayout;
        this.attemptsLabel = attemptsLabel;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching and adds the result to parent afterwards, so bind receives the
     * layout root. parent may be null only when attachToParent is false.
     */
    public static CheckFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.checkForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in a fixed order and throws at the first missing one, naming it through
     * id.
     */
    public static CheckFormBinding bind(View root) {
        int id;
        id = ResourceIds.checkButton;
        Button skipButton = (Button) ViewFinder.findView(root, id);
        if (skipButton != null) {
            // ScrollImageBinding and AppBarInputBinding use the same actionButton id. Here it is
            // searched under this root.
            id = ResourceIds.actionButton;
            Button submitButton = (Button) ViewFinder.findView(root, id);
            if (submitButton != null) {
                id = ResourceIds.checkBox;
                CheckBox checkBox = (CheckBox) ViewFinder.findView(root, id);
                if (checkBox != null) {
                    id = ResourceIds.checkInput;
                    TextInputEditText textInput = (TextInputEditText) ViewFinder.findView(root, id);
                    if (textInput != null) {
                        id = ResourceIds.checkFirstEdit;
                        EditText cardNumberField = (EditText) ViewFinder.findView(root, id);
                        if (cardNumberField != null) {
                            id = ResourceIds.checkSecondEdit;
                            EditText prefixField = (EditText) ViewFinder.findView(root, id);
                            if (prefixField != null) {
                                // mainImage is shared with ScrollImageBinding in the same way.
                                id = ResourceIds.mainImage;
                                ImageView imageView = (ImageView) ViewFinder.findView(root, id);
                                if (imageView != null) {
                                    id = ResourceIds.checkFirstText;
                                    TextView textView1 = (TextView) ViewFinder.findView(root, id);
                                    if (textView1 != null) {
                                        id = ResourceIds.checkInputLayout;
                                        TextInputLayout textInputLayout = (TextInputLayout) ViewFinder.findView(root, id);
                                        if (textInputLayout != null) {
                                            id = ResourceIds.checkSecondText;
                                            TextView attemptsLabel = (TextView) ViewFinder.findView(root, id);
                                            if (attemptsLabel != null) {
                                                // root is cast only after every lookup succeeds. A
                                                // root that is not a ScrollView throws
                                                // ClassCastException here.
                                                return new CheckFormBinding((ScrollView) root, skipButton,
                                                        submitButton, checkBox, textInput, cardNumberField, prefixField,
                                                        imageView, textView1, textInputLayout, attemptsLabel);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still names the lookup that returned null, and getResourceName turns it into a
        // readable name.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}

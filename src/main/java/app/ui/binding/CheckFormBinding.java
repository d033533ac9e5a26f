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

    public final Button button1;
    public final Button button2;
    public final CheckBox checkBox;
    public final TextInputEditText textInput;
    public final EditText editText1;
    public final EditText editText2;
    public final ImageView imageView;
    public final TextView textView1;
    public final TextInputLayout textInputLayout;
    public final TextView textView2;

    public CheckFormBinding(ScrollView rootView, Button button1, Button button2,
            CheckBox checkBox, TextInputEditText textInput, EditText editText1,
            EditText editText2, ImageView imageView, TextView textView1,
            TextInputLayout textInputLayout, TextView textView2) {
        this.rootView = rootView;
        this.button1 = button1;
        this.button2 = button2;
        this.checkBox = checkBox;
        this.textInput = textInput;
        this.editText1 = editText1;
        this.editText2 = editText2;
        this.imageView = imageView;
        this.textView1 = textView1;
        this.textInputLayout = textInputLayout;
        this.textView2 = textView2;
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
        Button button1 = (Button) ViewFinder.findView(root, id);
        if (button1 != null) {
            // ScrollImageBinding and AppBarInputBinding use the same actionButton id. Here it is
            // searched under this root.
            id = ResourceIds.actionButton;
            Button button2 = (Button) ViewFinder.findView(root, id);
            if (button2 != null) {
                id = ResourceIds.checkBox;
                CheckBox checkBox = (CheckBox) ViewFinder.findView(root, id);
                if (checkBox != null) {
                    id = ResourceIds.checkInput;
                    TextInputEditText textInput = (TextInputEditText) ViewFinder.findView(root, id);
                    if (textInput != null) {
                        id = ResourceIds.checkFirstEdit;
                        EditText editText1 = (EditText) ViewFinder.findView(root, id);
                        if (editText1 != null) {
                            id = ResourceIds.checkSecondEdit;
                            EditText editText2 = (EditText) ViewFinder.findView(root, id);
                            if (editText2 != null) {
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
                                            TextView textView2 = (TextView) ViewFinder.findView(root, id);
                                            if (textView2 != null) {
                                                // root is cast only after every lookup succeeds. A
                                                // root that is not a ScrollView throws
                                                // ClassCastException here.
                                                return new CheckFormBinding((ScrollView) root, button1,
                                                        button2, checkBox, textInput, editText1, editText2,
                                                        imageView, textView1, textInputLayout, textView2);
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

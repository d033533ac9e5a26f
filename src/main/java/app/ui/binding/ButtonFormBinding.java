/*
 * Holds typed references to the views of the LayoutIds.button_form layout: a LinearLayout root
 * with three buttons, a title, a text input with its TextInputLayout, and a hint text. The inflate
 * methods create the layout and hand its root to bind, which looks up each child by resource id
 * and builds the binding. bind can also be called directly on a view that is already inflated. All
 * fields are final and set once, so a binding reflects the view tree as it was when bind ran.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.res.LayoutIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class ButtonFormBinding {
    public final LinearLayout root;
    public final Button cancelButton;
    public final Button submitButton;
    public final Button exitButton;
    public final TextView titleView;
    public final TextInputEditText input;
    public final TextInputLayout inputLayout;
    public final TextView hintView;

    /**
     * Stores the given references without checking them; bind calls it only after all seven
     * lookups returned non-null.
     */
    public ButtonFormBinding(LinearLayout root, Button cancelButton, Button submitButton, Button exitButton, TextView titleView, TextInputEditText input, TextInputLayout inputLayout, TextView hintView) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.submitButton = submitButton;
        this.exitButton = exitButton;
        this.titleView = titleView;
        this.input = input;
        this.inputLayout = inputLayout;
        this.hintView = hintView;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root is not attached to anything.
     */
    public static ButtonFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ButtonFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the layout's own root rather
        // than the parent; attaching, when asked, is done afterwards with addView, and bind
        // receives that same root either way.
        View root =  inflater.inflate(LayoutIds.button_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ButtonFormBinding bind(View view) {
        // id is updated before every lookup, so when a lookup returns null and the break leaves
        // the block, id still names the missing view for the exception message.
        int id = ResourceIds.promptCancelButton;
        missing_id:
        {
            Button cancelButton = (Button) ViewFinder.findView(view, id);
            if (cancelButton == null) {
                break missing_id;
            }
            id = ResourceIds.promptSubmitButton;
            Button submitButton = (Button) ViewFinder.findView(view, id);
            if (submitButton == null) {
                break missing_id;
            }
            id = ResourceIds.promptExitButton;
            Button exitButton = (Button) ViewFinder.findView(view, id);
            if (exitButton == null) {
                break missing_id;
            }
            // ResourceIds.dialogTitle is also the title lookup in ListPanelBinding. Each binding resolves
            // it from its own root.
            id = ResourceIds.dialogTitle;
            TextView titleView = (TextView) ViewFinder.findView(view, id);
            if (titleView == null) {
                break missing_id;
            }
            id = ResourceIds.promptInput;
            TextInputEditText input = (TextInputEditText) ViewFinder.findView(view, id);
            if (input == null) {
                break missing_id;
            }
            id = ResourceIds.promptInputLayout;
            TextInputLayout inputLayout = (TextInputLayout) ViewFinder.findView(view, id);
            if (inputLayout == null) {
                break missing_id;
            }
            id = ResourceIds.promptHint;
            TextView hintView = (TextView) ViewFinder.findView(view, id);
            if (hintView == null) {
                break missing_id;
            }

            // The root is cast to LinearLayout without a check, so binding a view of another type
            // throws ClassCastException.
            return new ButtonFormBinding((LinearLayout) view, cancelButton, submitButton, exitButton, titleView, input, inputLayout, hintView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

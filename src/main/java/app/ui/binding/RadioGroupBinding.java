/*
 * Binds the ColorIds.radioGroup layout, a RelativeLayout root, to a group panel, confirm and
 * cancel buttons and four RadioButtons. inflate builds the tree and passes it to bind. bind
 * resolves the seven children strictly in order and constructs the binding only when all seven are
 * found. The class only exposes the views; nothing here links the radio buttons into a group or
 * handles a selection.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class RadioGroupBinding {
    /**
     * Looked up first, so when it is absent none of the buttons are looked up.
     */
    public final LinearLayout groupPanel;

    public final Button confirmButton;

    public final Button cancelButton;

    /**
     * The four radio fields map one to one to ResourceIds.radioOne through radioFour, and each is
     * cast to RadioButton.
     */
    public final RadioButton radioOne;

    public final RadioButton radioTwo;

    public final RadioButton radioThree;

    public final RadioButton radioFour;

    public final RelativeLayout rootView;

    public RadioGroupBinding(
            @NonNull RelativeLayout rootView,
            @NonNull LinearLayout groupPanel,
            @NonNull Button confirmButton,
            @NonNull Button cancelButton,
            @NonNull RadioButton radioOne,
            @NonNull RadioButton radioTwo,
            @NonNull RadioButton radioThree,
            @NonNull RadioButton radioFour
    ) {
        this.rootView = rootView;
        this.groupPanel = groupPanel;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.radioOne = radioOne;
        this.radioTwo = radioTwo;
        this.radioThree = radioThree;
        this.radioFour = radioFour;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RadioGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the returned root is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RadioGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // An attachToParent of true with a null parent fails at addView with a
        // NullPointerException.
        View view = inflater.inflate(ColorIds.radioGroup, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static RadioGroupBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so on failure it identifies the view that was not
        // found; the nesting means each later lookup runs only if the earlier ones succeeded.
        int id = ResourceIds.groupPanel;
        LinearLayout groupPanel = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
        if (groupPanel != null) {
            id = ResourceIds.confirmButton;
            Button confirmButton = (Button) ViewFinder.findChildViewById(rootView, id);
            if (confirmButton != null) {
                id = ResourceIds.cancelButton;
                Button cancelButton = (Button) ViewFinder.findChildViewById(rootView, id);
                if (cancelButton != null) {
                    id = ResourceIds.radioOne;
                    RadioButton radioOne = (RadioButton) ViewFinder.findChildViewById(rootView, id);
                    if (radioOne != null) {
                        id = ResourceIds.radioTwo;
                        RadioButton radioTwo = (RadioButton) ViewFinder.findChildViewById(rootView, id);
                        if (radioTwo != null) {
                            id = ResourceIds.radioThree;
                            RadioButton radioThree = (RadioButton) ViewFinder.findChildViewById(rootView, id);
                            if (radioThree != null) {
                                id = ResourceIds.radioFour;
                                RadioButton radioFour = (RadioButton) ViewFinder.findChildViewById(rootView, id);
                                if (radioFour != null) {
                                    // Reached only when all seven children are non-null; the cast
                                    // fails if the layout root is not a RelativeLayout.
                                    return new RadioGroupBinding((RelativeLayout) rootView, groupPanel, confirmButton, cancelButton, radioOne, radioTwo, radioThree, radioFour);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if radioThree is missing, the chain stops at its check with id equal to
        // ResourceIds.radioThree, and radioFour is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

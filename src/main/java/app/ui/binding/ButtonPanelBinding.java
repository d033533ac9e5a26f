package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ColorIds;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * ButtonPanelBinding
 * <p>
 * Data-binding class for the button panel layout.
 */
public abstract class ButtonPanelBinding extends ViewDataBinding {

    // --- Direct view references ---

    public final LinearLayout buttonBar;

    public final TextView messageText;

    public final Button positiveButton;

    public final Button negativeButton;

    public final Button neutralButton;

    /**
     * Parameters list the three buttons first, then buttonBar and messageText, unlike the field
     * order. The buttons share a type, so a positional swap compiles.
     */
    public ButtonPanelBinding(Object obj, View view, int i,
                                 Button positiveButton, Button negativeButton, Button neutralButton,
                                 LinearLayout buttonBar, TextView messageText) {
        super(obj, view, i);
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.neutralButton = neutralButton;
        this.buttonBar = buttonBar;
        this.messageText = messageText;
    }

    // --- Inflate overloads ---

    /** Inflates the layout with the given binding component, without a parent. */
    @Deprecated
    public static ButtonPanelBinding inflateWithComponent(LayoutInflater layoutInflater, Object obj) {
        // Inflated with a null parent and never attached. The result must be a ButtonPanelBinding,
        // or the cast throws ClassCastException.
        return (ButtonPanelBinding) ViewDataBinding.inflateInternal(
                layoutInflater, ColorIds.button_panel, null, false, obj);
    }

    /** Inflates the layout with the default binding component. */
    public static ButtonPanelBinding inflate(LayoutInflater layoutInflater) {
        // Uses the default binding component, avoiding the deprecated overload for callers.
        return inflateWithComponent(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
}

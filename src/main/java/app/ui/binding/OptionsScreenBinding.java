/*
 * Inflates options_screen with no parent and finds sixteen child views by id in the constructor: a
 * divider, three containers, an input layout with its text field, a title, five buttons and four
 * radio buttons. Lookups use plain findViewById without checks, so an id absent from the layout
 * leaves its field null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvoria.mobilewallet.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The in-app survey dialog (layout options_screen): question, four options, a free-text answer
 * and the close, start, back, next and cancel buttons.
 */
public final class OptionsScreenBinding {
    /**
     * Kept as plain View with no cast, so the layout root may be any view class.
     */
    public final View root;
    public final View divider;
    public final LinearLayout section1;
    public final LinearLayout section2;
    public final RelativeLayout relativeSection;
    public final TextInputLayout inputLayout;
    public final TextInputEditText editText;
    public final TextView titleText;
    public final Button backButton;
    public final Button closeButton;
    public final Button cancelButton;
    public final Button startButton;
    public final Button nextButton;
    public final RadioButton radio1;
    public final RadioButton radio2;
    public final RadioButton radio3;
    public final RadioButton radio4;

    /**
     * Buttons are mapped to numbered ids: backButton to button1, closeButton to button2,
     * cancelButton to button3, startButton to button4 and nextButton to button5. Moving an id to
     * another view in the layout changes which button the field refers to.
     */
    private OptionsScreenBinding(View root) {
        this.root = root;
        this.divider = root.findViewById(R.id.divider);
        this.section1 = root.findViewById(R.id.section1);
        this.section2 = root.findViewById(R.id.section2);
        this.relativeSection = root.findViewById(R.id.relativeSection);
        this.inputLayout = root.findViewById(R.id.inputLayout);
        this.editText = root.findViewById(R.id.editText);
        this.titleText = root.findViewById(R.id.titleText);
        this.backButton = root.findViewById(R.id.button1);
        this.closeButton = root.findViewById(R.id.button2);
        this.cancelButton = root.findViewById(R.id.button3);
        this.startButton = root.findViewById(R.id.button4);
        this.nextButton = root.findViewById(R.id.button5);
        this.radio1 = root.findViewById(R.id.radio1);
        this.radio2 = root.findViewById(R.id.radio2);
        this.radio3 = root.findViewById(R.id.radio3);
        this.radio4 = root.findViewById(R.id.radio4);
    }

    public View getRoot() {
        return root;
    }

    /**
     * The only entry point. With a null parent the inflater has no container to build layout
     * params from, so the root's layout_ attributes are dropped and the view is not attached
     * anywhere.
     */
    public static OptionsScreenBinding inflate(LayoutInflater inflater) {
        return new OptionsScreenBinding(inflater.inflate(R.layout.options_screen, null, false));
    }
}

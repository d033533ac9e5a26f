/*
 * Inflates the dialog_view layout with no parent and holds its message text, reminder section and
 * two buttons, each found once through findViewById in the private constructor. An absent id
 * leaves that field null rather than throwing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvoria.mobilewallet.R;

/**
 * The reminder dialog before a selfie or video (layout dialog_view): message, optional reminder
 * section, cancel and confirm buttons.
 */
public final class DialogViewBinding {
    public final View root;
    public final TextView messageText;
    /**
     * Typed as plain View, so a view of any class under this id is accepted without a cast.
     */
    public final View reminderSection;
    public final Button cancelButton;
    public final Button confirmButton;

    private DialogViewBinding(View root) {
        this.root = root;
        this.messageText = root.findViewById(R.id.messageText);
        this.reminderSection = root.findViewById(R.id.reminderSection);
        this.cancelButton = root.findViewById(R.id.cancelButton);
        this.confirmButton = root.findViewById(R.id.confirmButton);
    }

    public View getRoot() {
        return root;
    }

    public static DialogViewBinding inflate(LayoutInflater inflater) {
        return new DialogViewBinding(inflater.inflate(R.layout.dialog_view, null, false));
    }
}

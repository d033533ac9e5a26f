/*
 * Inflates or wraps the drawer_screen layout, whose root is a DrawerLayout, and resolves each
 * listed child once so callers reach them through final fields. inflate builds the view and hands
 * it to bind. bind checks every id in a fixed order and throws at the first absent one, so a
 * returned binding has no null field. The included toolbar is wrapped in its own FooterBinding,
 * which bind builds from the view found under the included_toolbar id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;
import com.dorvoria.mobilewallet.R;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

/** View binding for layout/drawer_screen.xml: the receive-money form with its drawer. */
public final class DrawerScreenBinding {
    public final DrawerLayout root;
    /**
     * Same object as root, because bind passes the cast rootView into both slots.
     */
    public final DrawerLayout drawerContent;
    public final FooterBinding includedBinding;
    public final ImageButton menuButton;
    public final TextView titleText;
    public final LinearLayout section;
    public final TextView warningText;
    public final TextInputLayout inputLayout;
    public final EditText nameInput;
    public final EditText amountInput;
    public final EditText accountNumberInput;
    public final EditText memoInput;
    public final Button generateQrButton;
    public final Button requestButton;
    public final NavigationView navigationView;

    private DrawerScreenBinding(DrawerLayout root, DrawerLayout drawerContent, FooterBinding includedBinding, ImageButton menuButton, TextView titleText, LinearLayout section, TextView warningText, TextInputLayout inputLayout, EditText nameInput, EditText amountInput, EditText accountNumberInput, EditText memoInput, Button generateQrButton, Button requestButton, NavigationView navigationView) {
        this.root = root;
        this.drawerContent = drawerContent;
        this.includedBinding = includedBinding;
        this.menuButton = menuButton;
        this.titleText = titleText;
        this.section = section;
        this.warningText = warningText;
        this.inputLayout = inputLayout;
        this.nameInput = nameInput;
        this.amountInput = amountInput;
        this.accountNumberInput = accountNumberInput;
        this.memoInput = memoInput;
        this.generateQrButton = generateQrButton;
        this.requestButton = requestButton;
        this.navigationView = navigationView;
    }

    public DrawerLayout getRoot() {
        return root;
    }

    public static DrawerScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it. parent
     * is still given to the inflater so the root's layout params are generated from it.
     */
    public static DrawerScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.drawer_screen, parent, false);
        // Attaching happens before bind, so if bind then throws, the root remains in parent.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * rootView must be a DrawerLayout, or the first cast throws ClassCastException before any
     * lookup runs.
     */
    public static DrawerScreenBinding bind(View rootView) {
        int id;
        DrawerLayout drawerContent = (DrawerLayout) rootView;
        id = R.id.included_toolbar;
        View includedBindingView = ViewBindings.findChildViewById(rootView, id);
        if (includedBindingView == null) throw missing(rootView, id);
        // FooterBinding.bind casts this view to Toolbar, so a different view class under
        // included_toolbar throws ClassCastException here.
        FooterBinding includedBinding = FooterBinding.bind(includedBindingView);
        id = R.id.menu_button;
        ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
        if (menuButton == null) throw missing(rootView, id);
        // The title is read from the label2 id and the warning from label1, so field names do not
        // follow the id names.
        id = R.id.label2;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) throw missing(rootView, id);
        id = R.id.section;
        LinearLayout section = ViewBindings.findChildViewById(rootView, id);
        if (section == null) throw missing(rootView, id);
        id = R.id.label1;
        TextView warningText = ViewBindings.findChildViewById(rootView, id);
        if (warningText == null) throw missing(rootView, id);
        id = R.id.input_layout;
        TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
        if (inputLayout == null) throw missing(rootView, id);
        // The four inputs map in order from edit_text1 to edit_text4 onto name, amount, account
        // number and memo. button1 and button2 likewise map to the QR and request buttons.
        id = R.id.edit_text1;
        EditText nameInput = ViewBindings.findChildViewById(rootView, id);
        if (nameInput == null) throw missing(rootView, id);
        id = R.id.edit_text2;
        EditText amountInput = ViewBindings.findChildViewById(rootView, id);
        if (amountInput == null) throw missing(rootView, id);
        id = R.id.edit_text3;
        EditText accountNumberInput = ViewBindings.findChildViewById(rootView, id);
        if (accountNumberInput == null) throw missing(rootView, id);
        id = R.id.edit_text4;
        EditText memoInput = ViewBindings.findChildViewById(rootView, id);
        if (memoInput == null) throw missing(rootView, id);
        id = R.id.button1;
        Button generateQrButton = ViewBindings.findChildViewById(rootView, id);
        if (generateQrButton == null) throw missing(rootView, id);
        id = R.id.button2;
        Button requestButton = ViewBindings.findChildViewById(rootView, id);
        if (requestButton == null) throw missing(rootView, id);
        id = R.id.navigation_view;
        NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
        if (navigationView == null) throw missing(rootView, id);
        // Argument order must match the constructor. The rootView cast appears twice, filling root
        // and drawerContent with one view.
        return new DrawerScreenBinding((DrawerLayout) rootView, drawerContent, includedBinding, menuButton, titleText, section, warningText, inputLayout, nameInput, amountInput, accountNumberInput, memoInput, generateQrButton, requestButton, navigationView);
    }

    /**
     * Returns the exception rather than throwing it, so each call site writes throw and the
     * compiler sees that branch end. getResourceName turns the int id into a package:type/entry
     * name for the message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}

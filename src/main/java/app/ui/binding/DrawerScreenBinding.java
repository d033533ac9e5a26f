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
    public final DrawerLayout drawerContent;
    public final FooterBinding includedBinding;
    public final ImageButton menuButton;
    public final TextView label2;
    public final LinearLayout section;
    public final TextView label1;
    public final TextInputLayout inputLayout;
    public final EditText editText1;
    public final EditText editText2;
    public final EditText editText3;
    public final EditText editText4;
    public final Button button1;
    public final Button button2;
    public final NavigationView navigationView;

    private DrawerScreenBinding(DrawerLayout root, DrawerLayout drawerContent, FooterBinding includedBinding, ImageButton menuButton, TextView label2, LinearLayout section, TextView label1, TextInputLayout inputLayout, EditText editText1, EditText editText2, EditText editText3, EditText editText4, Button button1, Button button2, NavigationView navigationView) {
        this.root = root;
        this.drawerContent = drawerContent;
        this.includedBinding = includedBinding;
        this.menuButton = menuButton;
        this.label2 = label2;
        this.section = section;
        this.label1 = label1;
        this.inputLayout = inputLayout;
        this.editText1 = editText1;
        this.editText2 = editText2;
        this.editText3 = editText3;
        this.editText4 = editText4;
        this.button1 = button1;
        this.button2 = button2;
        this.navigationView = navigationView;
    }

    public DrawerLayout getRoot() {
        return root;
    }

    public static DrawerScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DrawerScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.drawer_screen, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DrawerScreenBinding bind(View rootView) {
        int id;
        DrawerLayout drawerContent = (DrawerLayout) rootView;
        id = R.id.included_toolbar;
        View includedBindingView = ViewBindings.findChildViewById(rootView, id);
        if (includedBindingView == null) throw missing(rootView, id);
        FooterBinding includedBinding = FooterBinding.bind(includedBindingView);
        id = R.id.menu_button;
        ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
        if (menuButton == null) throw missing(rootView, id);
        id = R.id.label2;
        TextView label2 = ViewBindings.findChildViewById(rootView, id);
        if (label2 == null) throw missing(rootView, id);
        id = R.id.section;
        LinearLayout section = ViewBindings.findChildViewById(rootView, id);
        if (section == null) throw missing(rootView, id);
        id = R.id.label1;
        TextView label1 = ViewBindings.findChildViewById(rootView, id);
        if (label1 == null) throw missing(rootView, id);
        id = R.id.input_layout;
        TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
        if (inputLayout == null) throw missing(rootView, id);
        id = R.id.edit_text1;
        EditText editText1 = ViewBindings.findChildViewById(rootView, id);
        if (editText1 == null) throw missing(rootView, id);
        id = R.id.edit_text2;
        EditText editText2 = ViewBindings.findChildViewById(rootView, id);
        if (editText2 == null) throw missing(rootView, id);
        id = R.id.edit_text3;
        EditText editText3 = ViewBindings.findChildViewById(rootView, id);
        if (editText3 == null) throw missing(rootView, id);
        id = R.id.edit_text4;
        EditText editText4 = ViewBindings.findChildViewById(rootView, id);
        if (editText4 == null) throw missing(rootView, id);
        id = R.id.button1;
        Button button1 = ViewBindings.findChildViewById(rootView, id);
        if (button1 == null) throw missing(rootView, id);
        id = R.id.button2;
        Button button2 = ViewBindings.findChildViewById(rootView, id);
        if (button2 == null) throw missing(rootView, id);
        id = R.id.navigation_view;
        NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
        if (navigationView == null) throw missing(rootView, id);
        return new DrawerScreenBinding((DrawerLayout) rootView, drawerContent, includedBinding, menuButton, label2, section, label1, inputLayout, editText1, editText2, editText3, editText4, button1, button2, navigationView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}

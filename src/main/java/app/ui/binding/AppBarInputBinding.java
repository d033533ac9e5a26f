package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

import app.res.LayoutIds;
import app.res.ResourceIds;
import views.ViewFinder;

/**
 * Holds the views of the LayoutIds.appBarInput layout, whose root is a RelativeLayout. Every field
 * is non-null when the instance is built by bind.
 */
public final class AppBarInputBinding {
    public final RelativeLayout rootView;

    public final AppBarLayout appBarLayout;
    public final Button button;
    public final CheckBox checkBox1;
    public final CheckBox checkBox2;
    public final TextInputEditText textInput1;
    public final TextInputEditText textInput2;
    public final TextInputEditText textInput3;
    public final TextInputEditText textInput4;
    public final FrameLayout frameLayout;
    public final ImageView imageView;
    public final LinearLayout linearLayout1;
    public final LinearLayout linearLayout2;
    public final LinearLayout linearLayout3;
    public final LinearLayout linearLayout4;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final Toolbar toolbar;
    public final View view;

    /**
     * The parameter order differs from the field order: toolbar comes before linearLayout4, and
     * view is last. linearLayout1 to linearLayout4 share a type, so swapped arguments still
     * compile; callers must follow this signature exactly.
     */
    public AppBarInputBinding(RelativeLayout rootView, AppBarLayout appBarLayout, Button button,
            CheckBox checkBox1, CheckBox checkBox2, TextInputEditText textInput1,
            TextInputEditText textInput2, TextInputEditText textInput3, TextInputEditText textInput4,
            FrameLayout frameLayout, ImageView imageView, LinearLayout linearLayout1,
            LinearLayout linearLayout2, LinearLayout linearLayout3, TextView textView1,
            TextView textView2, TextView textView3, TextView textView4, TextView textView5,
            Toolbar toolbar, LinearLayout linearLayout4, View view) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.button = button;
        this.checkBox1 = checkBox1;
        this.checkBox2 = checkBox2;
        this.textInput1 = textInput1;
        this.textInput2 = textInput2;
        this.textInput3 = textInput3;
        this.textInput4 = textInput4;
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.linearLayout1 = linearLayout1;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.toolbar = toolbar;
        // Assigned late to match the parameter list. This field holds inputThirdLayout, while
        // linearLayout3 holds containerLayout.
        this.linearLayout4 = linearLayout4;
        this.view = view;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root stays detached and gets no layout params from a
     * container.
     */
    public static AppBarInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches, so bind gets the layout root. attachToParent true needs a
     * non-null parent for addView.
     */
    public static AppBarInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.appBarInput, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in a fixed order and stops at the first absent one, so a partial binding
     * is never returned.
     */
    public static AppBarInputBinding bind(View root) {
        int id;
        id = ResourceIds.appBarLayout;
        AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findView(root, id);
        if (appBarLayout != null) {
            // CheckFormBinding and ScrollImageBinding use the same actionButton id. Here it is
            // searched under this root.
            id = ResourceIds.actionButton;
            Button button = (Button) ViewFinder.findView(root, id);
            if (button != null) {
                id = ResourceIds.inputFirstCheck;
                CheckBox checkBox1 = (CheckBox) ViewFinder.findView(root, id);
                if (checkBox1 != null) {
                    id = ResourceIds.inputSecondCheck;
                    CheckBox checkBox2 = (CheckBox) ViewFinder.findView(root, id);
                    if (checkBox2 != null) {
                        id = ResourceIds.inputFirstField;
                        TextInputEditText textInput1 = (TextInputEditText) ViewFinder.findView(root, id);
                        if (textInput1 != null) {
                            id = ResourceIds.inputSecondField;
                            TextInputEditText textInput2 = (TextInputEditText) ViewFinder.findView(root, id);
                            if (textInput2 != null) {
                                id = ResourceIds.inputThirdField;
                                TextInputEditText textInput3 = (TextInputEditText) ViewFinder.findView(root, id);
                                if (textInput3 != null) {
                                    id = ResourceIds.inputFourthField;
                                    TextInputEditText textInput4 = (TextInputEditText) ViewFinder.findView(root, id);
                                    if (textInput4 != null) {
                                        id = ResourceIds.inputFrame;
                                        FrameLayout frameLayout = (FrameLayout) ViewFinder.findView(root, id);
                                        if (frameLayout != null) {
                                            id = ResourceIds.inputImage;
                                            ImageView imageView = (ImageView) ViewFinder.findView(root, id);
                                            if (imageView != null) {
                                                id = ResourceIds.inputFirstLayout;
                                                LinearLayout linearLayout1 = (LinearLayout) ViewFinder.findView(root, id);
                                                if (linearLayout1 != null) {
                                                    id = ResourceIds.inputSecondLayout;
                                                    LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findView(root, id);
                                                    if (linearLayout2 != null) {
                                                        // containerLayout goes into linearLayout3. The
                                                        // inputThirdLayout view is looked up later and goes
                                                        // into linearLayout4.
                                                        id = ResourceIds.containerLayout;
                                                        LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findView(root, id);
                                                        if (linearLayout3 != null) {
                                                            id = ResourceIds.inputFirstText;
                                                            TextView textView1 = (TextView) ViewFinder.findView(root, id);
                                                            if (textView1 != null) {
                                                                id = ResourceIds.inputSecondText;
                                                                TextView textView2 = (TextView) ViewFinder.findView(root, id);
                                                                if (textView2 != null) {
                                                                    id = ResourceIds.inputThirdText;
                                                                    TextView textView3 = (TextView) ViewFinder.findView(root, id);
                                                                    if (textView3 != null) {
                                                                        id = ResourceIds.inputFourthText;
                                                                        TextView textView4 = (TextView) ViewFinder.findView(root, id);
                                                                        if (textView4 != null) {
                                                                            // LinearInfoBinding also binds detailText.
                                                                            id = ResourceIds.detailText;
                                                                            TextView textView5 = (TextView) ViewFinder.findView(root, id);
                                                                            if (textView5 != null) {
                                                                                id = ResourceIds.toolbar;
                                                                                Toolbar toolbar = (Toolbar) ViewFinder.findView(root, id);
                                                                                if (toolbar != null) {
                                                                                    // This lookup comes after toolbar, matching the
                                                                                    // constructor's parameter position rather than the
                                                                                    // field order.
                                                                                    id = ResourceIds.inputThirdLayout;
                                                                                    LinearLayout linearLayout4 = (LinearLayout) ViewFinder.findView(root, id);
                                                                                    if (linearLayout4 != null) {
                                                                                        id = ResourceIds.inputView;
                                                                                        // Typed as plain View with no cast, so a widget of
                                                                                        // any class under this id is accepted.
                                                                                        View view = ViewFinder.findView(root, id);
                                                                                        if (view != null) {
                                                                                            // root is cast only after all lookups succeed. A
                                                                                            // root of another class throws ClassCastException
                                                                                            // here, not the missing-view error.
                                                                                            return new AppBarInputBinding((RelativeLayout) root, appBarLayout,
                                                                                                    button, checkBox1, checkBox2, textInput1, textInput2,
                                                                                                    textInput3, textInput4, frameLayout, imageView,
                                                                                                    linearLayout1, linearLayout2, linearLayout3, textView1,
                                                                                                    textView2, textView3, textView4, textView5, toolbar,
                                                                                                    linearLayout4, view);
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
        }
        // Reached only when a lookup returned null. id still holds that lookup's id for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}

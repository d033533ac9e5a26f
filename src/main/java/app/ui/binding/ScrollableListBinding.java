package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import com.dorvoria.mobilewallet.R;

/**
 * Binding para el layout `scrollable_list.xml`.
 */
public final class ScrollableListBinding {

    @NonNull
    public final LinearLayout root;

    /**
     * These single-line declarations follow the same rule as the other bindings: each is set once
     * by the constructor and is non-null whenever bind built the object.
     */
    @NonNull public final AppBarLayout appbar;
    @NonNull public final Button button1;
    @NonNull public final LinearLayout layout1;
    @NonNull public final LinearLayout layout2;
    @NonNull public final NestedScrollView nestedscrollview1;
    @NonNull public final RecyclerView recyclerview1;
    @NonNull public final TextView textview1;
    @NonNull public final TextView textview2;
    @NonNull public final TextView textview3;
    @NonNull public final TextView textview4;
    @NonNull public final Toolbar toolbar;

    /**
     * The parameter order must match the argument order in bind. Four TextViews and two
     * LinearLayouts share types, so swapping any pair still compiles.
     */
    public ScrollableListBinding(
            @NonNull LinearLayout root,
            @NonNull AppBarLayout appbar,
            @NonNull Button button1,
            @NonNull LinearLayout layout1,
            @NonNull LinearLayout layout2,
            @NonNull NestedScrollView nestedscrollview1,
            @NonNull RecyclerView recyclerview1,
            @NonNull TextView textview1,
            @NonNull TextView textview2,
            @NonNull TextView textview3,
            @NonNull TextView textview4,
            @NonNull Toolbar toolbar
    ) {
        this.root = root;
        this.appbar = appbar;
        this.button1 = button1;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.nestedscrollview1 = nestedscrollview1;
        this.recyclerview1 = recyclerview1;
        this.textview1 = textview1;
        this.textview2 = textview2;
        this.textview3 = textview3;
        this.textview4 = textview4;
        this.toolbar = toolbar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * This inflates with no parent and no attachment, so the root gets no layout params from a
     * parent.
     */
    @NonNull
    public static ScrollableListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollableListBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToRoot) {
        // The layout is inflated unattached so that bind receives the new view rather than parent.
        // attachToRoot true with a null parent throws NullPointerException on the next line.
        View root = inflater.inflate(R.layout.scrollable_list, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * There are eleven required lookups in fixed order, from appbar to toolbar. The first null
     * stops the chain, and i names it in the error.
     */
    @NonNull
    public static ScrollableListBinding bind(@NonNull View rootView) {
        int i = R.id.appbar;
        // The explicit casts behave like the inferred ones elsewhere: a view of the wrong class
        // throws ClassCastException instead of yielding null.
        AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, i);
        if (appbar != null) {
            i = R.id.button1;
            Button button = (Button) ViewBindings.findChildViewById(rootView, i);
            if (button != null) {
                i = R.id.layout2;
                LinearLayout layout1 = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                if (layout1 != null) {
                    i = R.id.layout3;
                    LinearLayout layout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                    if (layout2 != null) {
                        i = R.id.nestedScrollView;
                        NestedScrollView scroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, i);
                        if (scroll != null) {
                            i = R.id.recyclerview1;
                            RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, i);
                            if (recycler != null) {
                                i = R.id.textview1;
                                TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                if (text1 != null) {
                                    i = R.id.textview2;
                                    TextView text2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                    if (text2 != null) {
                                        i = R.id.textview3;
                                        TextView text3 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                        if (text3 != null) {
                                            i = R.id.textview4;
                                            TextView text4 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                            if (text4 != null) {
                                                i = R.id.toolbar;
                                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, i);
                                                if (toolbar != null) {
                                                    // This is reached only when every lookup succeeded.
                                                    // rootView is cast to LinearLayout without a check.
                                                    return new ScrollableListBinding(
                                                            (LinearLayout) rootView,
                                                            appbar,
                                                            button,
                                                            layout1,
                                                            layout2,
                                                            scroll,
                                                            recycler,
                                                            text1,
                                                            text2,
                                                            text3,
                                                            text4,
                                                            toolbar);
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
        // This is reached only after a failed lookup, with i holding that view's ID.
        String resName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: " + resName);
    }
}

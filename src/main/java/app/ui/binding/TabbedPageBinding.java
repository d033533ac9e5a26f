/*
 * Binds the tabbed_page layout. inflate builds the tree and passes its root to bind, which looks
 * up the toolbar, tab and pager views by id and stores them through the constructor. The root
 * LinearLayout is stored twice, as root and as layout4, without any lookup for layout4. The first
 * missing id stops bind with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.dorvoria.mobilewallet.R;

/** Binding para `tabbed_page.xml`. */
public final class TabbedPageBinding {

    @NonNull
    public final LinearLayout root;

    /**
     * Bound from R.id.appbar, the first id bind checks.
     */
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appbar;

    /**
     * Bound from R.id.back_button.
     */
    @NonNull
    public final ImageButton back_button;

    /**
     * Bound from R.id.layout1; the field name differs from the id.
     */
    @NonNull
    public final LinearLayout applyLayout;

    @NonNull
    public final LinearLayout layout2;

    @NonNull
    public final LinearLayout layout3;

    /**
     * The same LinearLayout object as root, not a child found by id, so changes made through
     * either field act on one view.
     */
    @NonNull
    public final LinearLayout layout4;

    /**
     * The androidx ViewPager under R.id.viewpager.
     */
    @NonNull
    public final ViewPager viewpager;

    @NonNull
    public final TabLayout tablayout;

    @NonNull
    public final TextView title;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Stores the views by position; applyLayout, layout2, layout3 and layout4 share a type, so
     * argument order must match exactly.
     */
    public TabbedPageBinding(
            @NonNull LinearLayout root,
            @NonNull com.google.android.material.appbar.AppBarLayout appbar,
            @NonNull ImageButton back_button,
            @NonNull LinearLayout applyLayout,
            @NonNull LinearLayout layout2,
            @NonNull LinearLayout layout3,
            @NonNull LinearLayout layout4,
            @NonNull ViewPager viewpager,
            @NonNull TabLayout tablayout,
            @NonNull TextView title,
            @NonNull Toolbar toolbar
    ) {
        this.root = root;
        this.appbar = appbar;
        this.back_button = back_button;
        this.applyLayout = applyLayout;
        this.layout2 = layout2;
        this.layout3 = layout3;
        this.layout4 = layout4;
        this.viewpager = viewpager;
        this.tablayout = tablayout;
        this.title = title;
        this.toolbar = toolbar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TabbedPageBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabbedPageBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable android.view.ViewGroup parent,
                                            boolean attachToRoot) {
        // parent only supplies layout parameters; with attachToRoot true, the root is added to
        // parent by hand, so parent must then be non-null.
        android.view.View root = inflater.inflate(R.layout.tabbed_page, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabbedPageBinding bind(@NonNull android.view.View rootView) {
        // i is set before each lookup, so a null result leaves it naming the missing id when
        // control reaches the throw.
        int i = R.id.appbar;
        // The explicit cast turns a wrong view class under this id into a ClassCastException
        // rather than a null.
        com.google.android.material.appbar.AppBarLayout appbar = (com.google.android.material.appbar.AppBarLayout)
                ViewBindings.findChildViewById(rootView, i);
        if (appbar != null) {
            i = R.id.back_button;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, i);
            if (backButton != null) {
                // The view under R.id.layout1 becomes applyLayout.
                i = R.id.layout1;
                LinearLayout applyLayout = ViewBindings.findChildViewById(rootView, i);
                if (applyLayout != null) {
                    i = R.id.layout2;
                    LinearLayout layout2 = ViewBindings.findChildViewById(rootView, i);
                    if (layout2 != null) {
                        i = R.id.layout3;
                        LinearLayout layout3 = ViewBindings.findChildViewById(rootView, i);
                        if (layout3 != null) {
                            // The root view itself is also exposed as layout4
                            LinearLayout layout4 = (LinearLayout) rootView;
                            // layout4 took no lookup, so it cannot fail and does not touch i;
                            // until this line i still holds R.id.layout3.
                            i = R.id.viewpager;
                            ViewPager viewpager = ViewBindings.findChildViewById(rootView, i);
                            if (viewpager != null) {
                                i = R.id.tablayout;
                                TabLayout tablayout = ViewBindings.findChildViewById(rootView, i);
                                if (tablayout != null) {
                                    i = R.id.title;
                                    TextView title = ViewBindings.findChildViewById(rootView, i);
                                    if (title != null) {
                                        i = R.id.toolbar;
                                        Toolbar toolbar = ViewBindings.findChildViewById(rootView, i);
                                        if (toolbar != null) {
                                            // rootView is cast to LinearLayout here, as it was for
                                            // layout4, so root and layout4 end up holding the same
                                            // object.
                                            return new TabbedPageBinding((LinearLayout) rootView,
                                                    appbar,
                                                    backButton,
                                                    applyLayout,
                                                    layout2,
                                                    layout3,
                                                    layout4,
                                                    viewpager,
                                                    tablayout,
                                                    title,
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
        // i names the id of the lookup that returned null; the layout4 step never sets it, so it
        // can never be the id reported.
        String resName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: " + resName);
    }
}

/*
 * Binds the host layout to typed fields under a LinearLayout root: an app bar, a toolbar, a title,
 * a menu icon, a top LinearLayout and a FragmentContainerView. bind checks six lookups in
 * sequence. It either returns a fully populated instance or throws on the first missing ID.
 * inflate and inflateAttached build LayoutIds.host detached and hand the layout root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;

import app.res.LayoutIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class HostBinding {
    public final AppBarLayout bar;
    public final FragmentContainerView host;
    public final ImageView menu;
    public final LinearLayout top;
    public final TextView title;
    public final Toolbar toolbar;
    public final LinearLayout root;

    /**
     * The argument order differs from the field declaration order, with top last. root and top are
     * both LinearLayout, so swapping them compiles but binds the wrong view.
     */
    public HostBinding(LinearLayout root, AppBarLayout bar, FragmentContainerView host, ImageView menu, TextView title, Toolbar toolbar, LinearLayout top) {
        this.root = root;
        this.bar = bar;
        this.host = host;
        this.menu = menu;
        this.title = title;
        this.toolbar = toolbar;
        this.top = top;
    }

    /**
     * id is set just before each lookup, so on the first null the throw below
     * names that view. If the root is not a LinearLayout, the cast throws ClassCastException
     * instead.
     */
    public static HostBinding bind(View rootView) {
        int id = ResourceIds.appBar;
        AppBarLayout bar = (AppBarLayout) ViewFinder.findChildView(rootView, id);
        if (bar != null) {
            id = ResourceIds.fragmentContainer;
            // The local is named container but ends up in the host field through the constructor's
            // third parameter.
            FragmentContainerView container = (FragmentContainerView) ViewFinder.findChildView(rootView, id);
            if (container != null) {
                id = ResourceIds.menuIcon;
                ImageView menu = (ImageView) ViewFinder.findChildView(rootView, id);
                if (menu != null) {
                    id = ResourceIds.titleText;
                    TextView title = (TextView) ViewFinder.findChildView(rootView, id);
                    if (title != null) {
                        id = ResourceIds.toolbar;
                        Toolbar toolbar = (Toolbar) ViewFinder.findChildView(rootView, id);
                        if (toolbar != null) {
                            id = ResourceIds.topLayout;
                            LinearLayout top = (LinearLayout) ViewFinder.findChildView(rootView, id);
                            if (top != null) {
                                return new HostBinding((LinearLayout) rootView, bar, container, menu, title, toolbar, top);
                            }
                        }
                    }
                }
            }
        }
        // If id is unknown to these Resources, getResourceName throws Resources.NotFoundException,
        // and the intended message is never built.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static HostBinding inflate(LayoutInflater inflater) {
        // Passing a null parent means no layout params come from a parent and nothing is attached.
        return inflateAttached(inflater, null, false);
    }

    /**
     * Inflates detached so bind always receives the layout's own root. When attachToParent is true,
     * parent must be non-null or addView throws.
     */
    public static HostBinding inflateAttached(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.host, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the LinearLayout that bind received.
     */
    public LinearLayout getRootView() {
        return root;
    }
}

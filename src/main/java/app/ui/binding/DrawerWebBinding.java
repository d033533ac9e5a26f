/*
 * Binds the ColorIds.drawerWeb layout, whose root is itself the DrawerLayout, to a content panel,
 * a nested FooterBinding and a WebView. inflate creates the tree and passes it to bind. bind
 * checks the children in order and throws with the resource name of the first id that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class DrawerWebBinding {
    /** The same view as the root. */
    public final DrawerLayout drawerLayout;

    public final LinearLayout contentPanel;

    public final FooterBinding included;

    public final WebView webView;

    public final DrawerLayout rootView;

    public DrawerWebBinding(
            @NonNull DrawerLayout rootView,
            @NonNull DrawerLayout drawerLayout,
            @NonNull LinearLayout contentPanel,
            @NonNull FooterBinding included,
            @NonNull WebView webView
    ) {
        this.rootView = rootView;
        this.drawerLayout = drawerLayout;
        this.contentPanel = contentPanel;
        this.included = included;
        this.webView = webView;
    }

    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DrawerWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DrawerWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; the view is attached by the addView call below,
        // which needs a non-null parent.
        View view = inflater.inflate(ColorIds.drawerWeb, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DrawerWebBinding bind(@NonNull View rootView) {
        // The root is cast directly rather than looked up, and the constructor call passes this
        // same reference as both rootView and drawerLayout.
        DrawerLayout drawerLayout = (DrawerLayout) rootView;
        int id = ResourceIds.drawerContent;
        LinearLayout contentPanel = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
        if (contentPanel != null) {
            id = ResourceIds.toolbar;
            // The included sub-layout is found under ResourceIds.toolbar and passed to
            // FooterBinding.bind to build the nested binding; EditFormBinding and
            // ProfileHeaderBinding use this id the same way.
            View includedView = ViewFinder.findChildViewById(rootView, id);
            if (includedView != null) {
                FooterBinding included = FooterBinding.bind(includedView);
                id = ResourceIds.webView;
                WebView webView = (WebView) ViewFinder.findChildViewById(rootView, id);
                if (webView != null) {
                    return new DrawerWebBinding(drawerLayout, drawerLayout, contentPanel, included, webView);
                }
            }
        }
        // Any failed check leads here, with id holding the last id looked up; for example, it is
        // ResourceIds.webView if only the WebView is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Inflates generic_web_page through the ids in LayoutIds and ResourceIds and exposes the app bar,
 * toolbar, title text, content layout, progress bar and web view. bind first checks that all six
 * ids resolve under the root, then looks each one up again to pass to the constructor, so a
 * binding returned by bind has no null child. The constructor is public, so a binding built
 * directly skips those checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import app.res.LayoutIds;
import app.res.ResourceIds;

/**
 * Binding for the web page screen with a toolbar and an optional title.
 */
public final class GenericWebPageBinding {
    public final RelativeLayout root;
    public final AppBarLayout appBar;
    public final Toolbar toolbar;
    public final TextView titleText;
    public final RelativeLayout contentLayout;
    public final ProgressBar progressBar;
    public final WebView webView;

    public GenericWebPageBinding(RelativeLayout root, AppBarLayout appBar, Toolbar toolbar, TextView titleText,
                          RelativeLayout contentLayout, ProgressBar progressBar, WebView webView) {
        this.root = root;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    public static GenericWebPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GenericWebPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.generic_web_page, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static GenericWebPageBinding bind(View view) {
        // This array must list exactly the six children passed below: a view added to the
        // constructor but not here is never verified.
        int[] ids = {ResourceIds.app_bar, ResourceIds.toolbar, ResourceIds.title_text, ResourceIds.content_layout,
                ResourceIds.progress_bar, ResourceIds.web_view};
        for (int id : ids) {
            if (view.findViewById(id) == null) {
                // getResourceName turns the numeric id into its package:type/name form, so the
                // message names the missing view.
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }
        }
        // Throws ClassCastException if the layout root is not a RelativeLayout. Each child's type
        // is inferred from its constructor parameter, so a view of the wrong class also throws
        // ClassCastException here.
        return new GenericWebPageBinding((RelativeLayout) view, view.findViewById(ResourceIds.app_bar), view.findViewById(ResourceIds.toolbar),
                view.findViewById(ResourceIds.title_text), view.findViewById(ResourceIds.content_layout),
                view.findViewById(ResourceIds.progress_bar), view.findViewById(ResourceIds.web_view));
    }

    public RelativeLayout getRoot() {
        return root;
    }
}

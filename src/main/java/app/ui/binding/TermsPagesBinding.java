/*
 * Binds the LayoutIds.terms_pages layout, whose root is a DrawerLayout holding an app bar and
 * toolbar, a navigation view, a content layout, title and subtitle texts, a web view, a check box
 * and an action button. inflate creates the layout and passes the root to bind, which resolves
 * nine children by id and stops at the first missing one. The root itself is stored twice, in
 * drawerLayout and drawerHost, and getRoot returns drawerLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

import app.res.LayoutIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class TermsPagesBinding {
    /**
     * The root view of the layout; drawerHost refers to the same object.
     */
    public final DrawerLayout drawerLayout;
    public final Button actionButton;
    public final AppBarLayout appBar;
    public final CheckBox checkBox;
    /**
     * Not looked up by id: bind fills it from the root view cast to DrawerLayout.
     */
    public final DrawerLayout drawerHost;
    public final LinearLayout contentLayout;
    public final NavigationView navigationView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final Toolbar toolbar;
    public final WebView webView;

    /**
     * Stores each argument unchanged; bind passes the same root for drawerLayout and drawerHost.
     */
    public TermsPagesBinding(DrawerLayout drawerLayout, Button actionButton, AppBarLayout appBar, CheckBox checkBox, DrawerLayout drawerHost, LinearLayout contentLayout, NavigationView navigationView, TextView titleView, TextView subtitleView, Toolbar toolbar, WebView webView) {
        this.drawerLayout = drawerLayout;
        this.actionButton = actionButton;
        this.appBar = appBar;
        this.checkBox = checkBox;
        this.drawerHost = drawerHost;
        this.contentLayout = contentLayout;
        this.navigationView = navigationView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    public DrawerLayout getRoot() {
        return drawerLayout;
    }

    public static TermsPagesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TermsPagesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // inflate is called with attachToRoot false so that it returns the DrawerLayout root, not
        // the parent; the optional addView attaches it afterwards.
        View root =  inflater.inflate(LayoutIds.terms_pages, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TermsPagesBinding bind(View view) {
        // id is set before each lookup, so a break leaves it naming the view that was not found,
        // and the throw below reports that view.
        int id = ResourceIds.termsAcceptButton;
        missing_id:
        {
            Button actionButton = (Button) ViewFinder.findView(view, id);
            if (actionButton == null) {
                break missing_id;
            }
            id = ResourceIds.screenAppBar;
            AppBarLayout appBar = (AppBarLayout) ViewFinder.findView(view, id);
            if (appBar == null) {
                break missing_id;
            }
            id = ResourceIds.termsCheckBox;
            CheckBox checkBox = (CheckBox) ViewFinder.findView(view, id);
            if (checkBox == null) {
                break missing_id;
            }
            // Casting the root needs no lookup and cannot return null, so id is left unchanged and
            // no break check follows. A root that is not a DrawerLayout throws ClassCastException
            // here, before the remaining lookups.
            DrawerLayout drawerHost = (DrawerLayout) view;
            id = ResourceIds.termsContent;
            LinearLayout contentLayout = (LinearLayout) ViewFinder.findView(view, id);
            if (contentLayout == null) {
                break missing_id;
            }
            id = ResourceIds.termsNavigationView;
            NavigationView navigationView = (NavigationView) ViewFinder.findView(view, id);
            if (navigationView == null) {
                break missing_id;
            }
            id = ResourceIds.termsTitle;
            TextView titleView = (TextView) ViewFinder.findView(view, id);
            if (titleView == null) {
                break missing_id;
            }
            id = ResourceIds.termsSubtitle;
            TextView subtitleView = (TextView) ViewFinder.findView(view, id);
            if (subtitleView == null) {
                break missing_id;
            }
            id = ResourceIds.screenToolbar;
            Toolbar toolbar = (Toolbar) ViewFinder.findView(view, id);
            if (toolbar == null) {
                break missing_id;
            }
            id = ResourceIds.termsWebView;
            WebView webView = (WebView) ViewFinder.findView(view, id);
            if (webView == null) {
                break missing_id;
            }

            // The root is cast a second time for drawerLayout, so both root fields hold the same
            // DrawerLayout.
            return new TermsPagesBinding((DrawerLayout) view, actionButton, appBar, checkBox, drawerHost, contentLayout, navigationView, titleView, subtitleView, toolbar, webView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

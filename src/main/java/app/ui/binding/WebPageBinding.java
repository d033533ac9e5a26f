/*
 * Holds seven final references for a web page screen: the LinearLayout root, an app bar, a
 * RelativeLayout for content, a progress bar, a message text, a toolbar and a web view. inflate
 * builds the tree and passes its root to bind. bind looks up the six children by id in a fixed
 * order and calls the constructor only when all are found. The first missing child makes bind
 * throw with that child's resource name, so an instance made by bind holds no null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class WebPageBinding {
  public final LinearLayout rootView;

  public final AppBarLayout appBar;

  public final RelativeLayout contentLayout;

  public final ProgressBar progressBar;

  public final TextView messageText;

  public final Toolbar toolbar;

  public final WebView webView;

  public WebPageBinding(LinearLayout rootView, AppBarLayout appBar,
      RelativeLayout contentLayout, ProgressBar progressBar, TextView messageText,
      Toolbar toolbar, WebView webView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.messageText = messageText;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static WebPageBinding inflate(LayoutInflater inflater) {
    // With no parent the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  public static WebPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so inflate returns the new root itself. Attaching happens below only
    // on request, and then parent must be non-null.
    View root = inflater.inflate(LayoutIds.web_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * app_bar and toolbar use the same id names that AppBarRecyclerBinding and TabbedPagerBinding
   * read. The root is cast to LinearLayout only after all six lookups pass.
   */
  public static WebPageBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.web_content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ResourceIds.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new WebPageBinding((LinearLayout) rootView, appBar, contentLayout, progressBar,
          messageText, toolbar, webView);
    }
    // For example, if the first five views are found but web_view is not, id holds
    // ResourceIds.web_view and the message ends with that entry's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

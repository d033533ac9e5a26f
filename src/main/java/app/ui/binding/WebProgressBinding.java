/*
 * Binds a layout holding a progress bar and a web view under a ConstraintLayout root. inflate
 * builds it from ColorIds.web_progress and passes the root to bind. bind either finds both
 * children and returns the holder, or throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class WebProgressBinding {
  public final ConstraintLayout root;

  public final ProgressBar progressBar;

  public final WebView webView;

  public WebProgressBinding(ConstraintLayout root, ProgressBar progressBar, WebView webView) {
    this.root = root;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * The only inflate overload here takes a parent. The inflater never attaches, so a true
   * attachToParent adds the view manually and needs a non-null parent.
   */
  public static WebProgressBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ColorIds.web_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WebProgressBinding bind(View rootView) {
    int id;
    missingId: {
      // The progress bar is checked first, so if both views are absent, the message names
      // progress_bar.
      int pb = ResourceIds.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewFinder.findOptionalViewById(rootView, pb);
      if (progressBar == null) {
        id = pb;
        break missingId;
      }
      int w = ResourceIds.web_view;
      WebView webView = (WebView) ViewFinder.findOptionalViewById(rootView, w);
      if (webView == null) {
        id = w;
        break missingId;
      }
      // The root is cast only after both lookups succeed; a root of another type throws
      // ClassCastException here.
      return new WebProgressBinding((ConstraintLayout) rootView, progressBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

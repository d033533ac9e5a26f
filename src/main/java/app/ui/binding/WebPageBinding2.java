package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

/**
 * WebPageBinding — view binding for the web page layout.
 */
public final class WebPageBinding2 {

    // Root view
    @NonNull
    public final RelativeLayout root;

    // Bound views
    @NonNull
    public final ProgressBar progressBar;
    /**
     * Both views are non-null when built by bind, since each null lookup throws first.
     */
    @NonNull
    public final WebView webView;

    public WebPageBinding2(@NonNull RelativeLayout root,
                            @NonNull ProgressBar progressBar,
                            @NonNull WebView webView) {
        this.root = root;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    /**
     * Returns the root view.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static WebPageBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    /**
     * Inflates the web page layout and binds all views by ID.
     *
     * @param inflater LayoutInflater from LayoutInflater.from(context)
     * @param parent   Parent ViewGroup (may be null for standalone use)
     * @param attach   Whether to attach the inflated layout to parent
     */
    @NonNull
    public static WebPageBinding2 inflateAndAttach(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attach) {
        // Always inflated detached. parent may be null only when attach is false; otherwise
        // addView throws NullPointerException.
        View view = inflater.inflate(ColorIds.web_page, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds an already-inflated root view to this binding.
     * Use when the view has already been inflated (e.g., passed via onCreateView).
     */
    @NonNull
    public static WebPageBinding2 bind(@NonNull View root) {
        // Validate and extract views using ViewFinder

        int viewId = ResourceIds.web_progress_bar;
        // The progress bar is checked first, so when both views are absent the exception names
        // web_progress_bar.
        ProgressBar progressBar = ViewFinder.findChildViewById(root, viewId);
        if (progressBar == null) {
            throw missingId(root, viewId);
        }

        viewId = ResourceIds.web_view;
        WebView webView = ViewFinder.findChildViewById(root, viewId);
        if (webView == null) {
            throw missingId(root, viewId);
        }

        // The layout root must be a RelativeLayout. Any other root type throws ClassCastException
        // here, after both child views were found.
        return new WebPageBinding2((RelativeLayout) root,
                progressBar,
                webView);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View root, int viewId) {
        // An ID unknown to the resources makes getResourceName throw Resources.NotFoundException
        // in place of this exception.
        String resourceName = root.getResources().getResourceName(viewId);
        return new NullPointerException(
                "Missing required view with ID: " + resourceName);
    }
}

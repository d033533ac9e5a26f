/*
 * Binds inflater_web_page, a RelativeLayout root holding a progress bar and a WebView. inflate
 * produces a detached root, and bind looks up the two children from it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBindings;
import com.dorvoria.mobilewallet.R;

/** View binding for layout/inflater_web_page.xml (AppUtilityActivity's web page dialog). */
public final class InflaterWebPageBinding {
    public final RelativeLayout root;
    public final ProgressBar progressBar;
    public final WebView webView;

    private InflaterWebPageBinding(RelativeLayout root, ProgressBar progressBar, WebView webView) {
        this.root = root;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public static InflaterWebPageBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and no attach, so the caller must set getRoot() as content
        // wherever it is shown.
        return bind(inflater.inflate(R.layout.inflater_web_page, (ViewGroup) null, false));
    }

    /**
     * A missing progress_bar or web_view id leaves that field null instead of throwing. The root
     * must be a RelativeLayout, or the cast fails.
     */
    public static InflaterWebPageBinding bind(View rootView) {
        return new InflaterWebPageBinding((RelativeLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.progress_bar),
                ViewBindings.findChildViewById(rootView, R.id.web_view));
    }
}

/*
 * Inflates dialog_terms without a parent and keeps its scroll view, web view, title, body,
 * progress bar and agree button, each found once by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvoria.mobilewallet.R;

/** The terms-and-conditions dialog (layout dialog_terms): title, text or web page, agree button. */
public final class DialogTermsBinding {
    public final View root;
    public final ScrollView scrollView;
    public final WebView webView;
    public final TextView titleView;
    public final TextView bodyView;
    public final ProgressBar progressBar;
    public final Button agreeButton;

    /**
     * Each field is null if its id is absent from the layout.
     */
    private DialogTermsBinding(View root) {
        this.root = root;
        this.scrollView = root.findViewById(R.id.scrollView);
        this.webView = root.findViewById(R.id.webView);
        this.titleView = root.findViewById(R.id.titleView);
        this.bodyView = root.findViewById(R.id.bodyView);
        this.progressBar = root.findViewById(R.id.progressBar);
        this.agreeButton = root.findViewById(R.id.agreeButton);
    }

    public View getRoot() {
        return root;
    }

    public static DialogTermsBinding inflate(LayoutInflater inflater) {
        // The root is returned unattached, so whoever uses it must add getRoot() to a window or
        // container.
        return new DialogTermsBinding(inflater.inflate(R.layout.dialog_terms, null, false));
    }
}

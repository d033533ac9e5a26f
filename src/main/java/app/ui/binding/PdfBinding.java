/*
 * Inflates the pdf layout and exposes only its root, cast to FrameLayout. No child views are
 * looked up, so callers find any children themselves.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.dorvoria.mobilewallet.R;

/** View binding for layout/pdf.xml: the statement print screen. */
public final class PdfBinding {
    public final FrameLayout root;

    private PdfBinding(FrameLayout root) {
        this.root = root;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static PdfBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attachment is done by addView so the inflater returns the layout root. A root that is not a
     * FrameLayout throws ClassCastException at the cast, and attachToParent true needs a non-null
     * parent.
     */
    public static PdfBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pdf, parent, false);
        if (attachToParent) parent.addView(root);
        return new PdfBinding((FrameLayout) root);
    }
}

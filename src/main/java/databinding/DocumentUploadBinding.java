/*
 * Inflates the document_upload layout and keeps eight of its views. These are the app bar with its
 * toolbar, instruction text and help icon, the indicator row, the frame that holds each step, a
 * loading view and the bottom bar.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.appbar.AppBarLayout;

import com.dorvoria.mobilewallet.R;

/**
 * The views of the document upload wizard (DocumentUploadActivity); the steps go into FRAGMENT_CONTAINER.
 */
public final class DocumentUploadBinding {
    public final View root;
    public final AppBarLayout rootLayout;
    public final Toolbar toolbar;
    public final TextView instructionText;
    public final ImageView helpButton;
    public final LinearLayout indicatorContainer;
    public final FrameLayout FRAGMENT_CONTAINER;
    public final View loadingView;
    public final LinearLayout bottomBar;

    /**
     * Looks every view up from the inflated root. An id missing from the layout leaves its field
     * null, and a type mismatch throws ClassCastException.
     */
    private DocumentUploadBinding(View root) {
        this.root = root;
        this.rootLayout = root.findViewById(R.id.rootLayout);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.instructionText = root.findViewById(R.id.instructionText);
        this.helpButton = root.findViewById(R.id.helpButton);
        this.indicatorContainer = root.findViewById(R.id.indicatorContainer);
        this.FRAGMENT_CONTAINER = root.findViewById(R.id.FRAGMENT_CONTAINER);
        this.loadingView = root.findViewById(R.id.loadingView);
        this.bottomBar = root.findViewById(R.id.bottomBar);
    }

    public View getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and without attaching, so the caller must put getRoot() into the
     * window itself.
     */
    public static DocumentUploadBinding inflate(LayoutInflater inflater) {
        return new DocumentUploadBinding(inflater.inflate(R.layout.document_upload, null, false));
    }
}

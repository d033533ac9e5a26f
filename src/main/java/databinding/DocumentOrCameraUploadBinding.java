/*
 * Inflates the document_or_camera_upload layout and looks up its nineteen child views once, so the
 * screen's code reads them as final fields instead of searching the view tree on each use. The
 * views come in matching main and sub sets (add layout, image, logo, placeholder, title, PDF row
 * and PDF text), with an extra subDocumentLayout on the sub side. The toolbar, title, status bar
 * view and next button are shared by both sets.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.R;

/**
 * The views of the document or camera upload screen (DocumentOrCameraUploadActivity).
 */
public final class DocumentOrCameraUploadBinding {
    /**
     * The inflated layout's top view. It is not attached to any parent, so the caller must place
     * it, for example with setContentView.
     */
    public final View root;
    public final RelativeLayout addMainDocumentLayout;
    public final RelativeLayout addSubDocumentLayout;
    public final ImageView mainDocumentImageView;
    public final ImageView mainDocumentLogoImageView;
    public final LinearLayout mainDocumentPlaceholderLayout;
    public final TextView mainDocumentTitleTextView;
    public final Button nextButton;
    public final LinearLayout pdfMainLayout;
    public final TextView pdfMainTextView;
    public final LinearLayout pdfSubLayout;
    public final TextView pdfSubTextView;
    public final View statusBarTopView;
    public final ImageView subDocumentImageView;
    public final LinearLayout subDocumentLayout;
    public final ImageView subDocumentLogoImageView;
    public final LinearLayout subDocumentPlaceholderLayout;
    public final TextView subDocumentTitleTextView;
    public final TextView titleTextView;
    public final Toolbar toolbar;

    /**
     * Private so that instances come only from inflate. findViewById searches the root and its
     * descendants and yields null for an id the layout lacks, so any field can be null. A child
     * whose real class does not fit its field type throws ClassCastException here.
     */
    private DocumentOrCameraUploadBinding(View root) {
        this.root = root;
        this.addMainDocumentLayout = root.findViewById(R.id.addMainDocumentLayout);
        this.addSubDocumentLayout = root.findViewById(R.id.addSubDocumentLayout);
        this.mainDocumentImageView = root.findViewById(R.id.mainDocumentImageView);
        this.mainDocumentLogoImageView = root.findViewById(R.id.mainDocumentLogoImageView);
        this.mainDocumentPlaceholderLayout = root.findViewById(R.id.mainDocumentPlaceholderLayout);
        this.mainDocumentTitleTextView = root.findViewById(R.id.mainDocumentTitleTextView);
        this.nextButton = root.findViewById(R.id.nextButton);
        this.pdfMainLayout = root.findViewById(R.id.pdfMainLayout);
        this.pdfMainTextView = root.findViewById(R.id.pdfMainTextView);
        this.pdfSubLayout = root.findViewById(R.id.pdfSubLayout);
        this.pdfSubTextView = root.findViewById(R.id.pdfSubTextView);
        this.statusBarTopView = root.findViewById(R.id.statusBarTopView);
        this.subDocumentImageView = root.findViewById(R.id.subDocumentImageView);
        this.subDocumentLayout = root.findViewById(R.id.subDocumentLayout);
        this.subDocumentLogoImageView = root.findViewById(R.id.subDocumentLogoImageView);
        this.subDocumentPlaceholderLayout = root.findViewById(R.id.subDocumentPlaceholderLayout);
        this.subDocumentTitleTextView = root.findViewById(R.id.subDocumentTitleTextView);
        this.titleTextView = root.findViewById(R.id.titleTextView);
        this.toolbar = root.findViewById(R.id.toolbar);
    }

    public View getRoot() {
        return root;
    }

    /**
     * With a null parent the inflater has no parent to build layout params from, so the root's
     * layout_ attributes in the XML are not applied at this point.
     */
    public static DocumentOrCameraUploadBinding inflate(LayoutInflater inflater) {
        return new DocumentOrCameraUploadBinding(inflater.inflate(R.layout.document_or_camera_upload, null, false));
    }
}

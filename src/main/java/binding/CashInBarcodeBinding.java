/*
 * Inflates cash_in_barcode and finds each of its views once: app bar, toolbar, amount text,
 * barcode image, reference and expiry texts, a notice and the done button. Both inflate methods
 * reach the private constructor, the only place views are looked up.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.dorvoria.mobilewallet.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Views of cash_in_barcode: the amount, the barcode of the reference number and its expiry.
 */
public final class CashInBarcodeBinding {
    public final LinearLayout root;
    public final AppBarLayout appBar;
    public final Toolbar toolbar;
    public final TextView amountText;
    public final ImageView barcodeImage;
    public final TextView referenceText;
    public final TextView expiryLabel;
    public final TextView expiryText;
    public final TextView noticeText;
    public final Button doneButton;

    private CashInBarcodeBinding(View rootView) {
        // Root must be a LinearLayout, or the cast throws.
        root = (LinearLayout) rootView;
        // The app bar uses id app_bar_p06 while the other children use their field names in snake
        // case, so renaming either side must keep this pair in step.
        appBar = rootView.findViewById(R.id.app_bar_p06);
        toolbar = rootView.findViewById(R.id.toolbar);
        amountText = rootView.findViewById(R.id.amount_text);
        barcodeImage = rootView.findViewById(R.id.barcode_image);
        referenceText = rootView.findViewById(R.id.reference_text);
        expiryLabel = rootView.findViewById(R.id.expiry_label);
        expiryText = rootView.findViewById(R.id.expiry_text);
        noticeText = rootView.findViewById(R.id.notice_text);
        doneButton = rootView.findViewById(R.id.done_button);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static CashInBarcodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CashInBarcodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached; with attachToParent true the parent must be non-null for addView.
        View root = inflater.inflate(R.layout.cash_in_barcode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new CashInBarcodeBinding(root);
    }
}

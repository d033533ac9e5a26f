/*
 * Builds its own ImageView showing a square QR code of the code given to newInstance, drawn by
 * CodeImages; code and mode live in the arguments, so a re-created fragment draws the same
 * picture.
 */
package paymentcode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;

/**
 * Shows the Alipay+ payment code as a QR code. Mode 0 is the small picture on the payment-code screen,
 * mode 1 the full-screen one.
 */
public class QrCodeFragment extends Fragment {
    private static final String CODE = "code", MODE = "mode";

    public static QrCodeFragment newInstance(String code, int mode) {
        QrCodeFragment fragment = new QrCodeFragment();
        Bundle args = new Bundle();
        args.putString(CODE, code);
        args.putInt(MODE, mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(inflater.getContext());
        image.setAdjustViewBounds(true);
        // Mode 1 draws 1000 by 1000 pixels; any other mode draws 500 by 500.
        int scale = requireArguments().getInt(MODE) == 1 ? 2 : 1;
        // An unencodable code makes draw return null, leaving the view without a picture.
        image.setImageBitmap(CodeImages.draw(requireArguments().getString(CODE), BarcodeFormat.QR_CODE, scale * 500, scale * 500));
        image.setContentDescription(requireArguments().getString(CODE));
        return image;
    }
}

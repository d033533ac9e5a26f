/*
 * Sizes and draws a QR code and its logo for a given container. createQrPhCodeTemplate turns the
 * container width into two font sizes, a code width, a logo width and a margin held in
 * QrLayoutSizes, and the two render methods read those sizes back, so the template is computed
 * first. renderQrPhCode encodes the string at the code width and sets equal margins on its view.
 * setQrPhLogo gives the logo view a square size. Both views must sit in a RelativeLayout, since
 * their layout params are cast to RelativeLayout.LayoutParams.
 */
package app.util;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.model.QrLayoutSizes;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QrPhCodeUtils {

    /**
     * Width tiers pick the fonts and a base code width. The code width is then raised to 65% of
     * the container and floored at 115. For width 1080 the tier gives 710 against 702, so it stays
     * 710, with logo 170 and margin 177. For width 400 the base is 0, 65% gives 260, logo 62 and
     * margin 65. containerHeight is only logged.
     */
    public static QrLayoutSizes createQrPhCodeTemplate(int containerHeight, int containerWidth) {
        int accountAliasFontSize = 0;
        int accountNumberFontSize = 0;
        int qrPhCodeWidth = 0;
        int qrPhLogoWidth;
        int qrPhCodeMargin;

        DebugLog.logKeyValue("getQRPhCodeTemplate", "Container Height = " + containerHeight);
        DebugLog.logKeyValue("getQRPhCodeTemplate", "Container Width = " + containerWidth);

        // Determine the font sizes and QR code size based on the container width
        if (containerWidth >= 1080) {
            accountAliasFontSize = 86;
            accountNumberFontSize = 46;
            qrPhCodeWidth = 710;
        } else if (containerWidth >= 720) {
            accountAliasFontSize = 46;
            accountNumberFontSize = 37;
            qrPhCodeWidth = 477;
        } else {
            accountAliasFontSize = 37;
            accountNumberFontSize = 24;
            if (containerWidth >= 480) {
                qrPhCodeWidth = 325;
            }
        }

        // Calculate a QR code size based on 65% of the container width
        int qrCodePercentSizeValue = (int) (containerWidth * 0.65);
        if (qrPhCodeWidth < qrCodePercentSizeValue) {
            qrPhCodeWidth = qrCodePercentSizeValue;
        }

        // Set a minimum QR code size
        if (qrPhCodeWidth < 115) {
            qrPhCodeWidth = 115;
        }

        // Set the QR logo size based on 24% of the QR code width
        qrPhLogoWidth = (int) (qrPhCodeWidth * 0.24);

        // Set the QR code Margin Size based on the 25% of the QR code width
        qrPhCodeMargin = qrPhCodeWidth / 4;

        DebugLog.logKeyValue("getQRPhCodeTemplate", "accountAliasFontSize = " + accountAliasFontSize);
        DebugLog.logKeyValue("getQRPhCodeTemplate", "accountNumberFontSize = " + accountNumberFontSize);
        DebugLog.logKeyValue("getQRPhCodeTemplate", "qrPhCodeWidth = " + qrPhCodeWidth);
        DebugLog.logKeyValue("getQRPhCodeTemplate", "qrPhLogoWidth = " + qrPhLogoWidth);
        DebugLog.logKeyValue("getQRPhCodeTemplate", "qrPhCodeMargin = " + qrPhCodeMargin);

        return new QrLayoutSizes(accountAliasFontSize, accountNumberFontSize, qrPhCodeWidth, qrPhLogoWidth, qrPhCodeMargin);
    }

    /**
     * The matrix is requested square at the code width with MARGIN 0, so ZXing draws no border
     * inside the bitmap and the layout margin set below is the only space around it. ZXing scales
     * modules to fill the requested size but never returns fewer pixels than the code has modules.
     * It throws WriterException when it cannot encode the string, for example when the text is too
     * long.
     */
    public static void renderQrPhCode(ImageView imageView, QrLayoutSizes sizes, String codeString) throws WriterException {
        Bitmap qrPhCodeBitmap;

        DebugLog.logKeyValue("setUpQRPhCodeImageView", "qrCodeString = " + codeString);

        Map<EncodeHintType, Object> hintMap = new HashMap<>();
        hintMap.put(EncodeHintType.MARGIN, 0);
        hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); // Add error correction level

        BitMatrix matrix = new MultiFormatWriter().encode(codeString, BarcodeFormat.QR_CODE,
                sizes.getCodeWidth(), sizes.getCodeWidth(), hintMap);

        QrBitmapConverter qrBitmapConverter = new QrBitmapConverter();
        qrPhCodeBitmap = qrBitmapConverter.toBitmap(matrix);

        DebugLog.logKeyValue("setUpQRPhCodeImageView", "Bitmap Height = " + qrPhCodeBitmap.getHeight());
        DebugLog.logKeyValue("setUpQRPhCodeImageView", "Bitmap Width = " + qrPhCodeBitmap.getWidth());

        imageView.setImageBitmap(qrPhCodeBitmap);

        ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).setMargins(
                sizes.getMargin(),
                sizes.getMargin(),
                sizes.getMargin(),
                sizes.getMargin()
        );
    }

    /**
     * Makes the logo view a square with the side sizes.getLogoWidth(), 24% of the code width. The
     * params are changed in place, so the new size applies at the next layout. The logged height
     * and width are the view's current laid-out size, which can still be the old size or 0.
     */
    public static void setQrPhLogo(ImageView imageView, QrLayoutSizes sizes, int logoId) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        params.width = sizes.getLogoWidth();
        params.height = sizes.getLogoWidth();

        DebugLog.logKeyValue("setUpQRPhCodeLogoImageView", "QR Logo Height = " + imageView.getHeight());
        DebugLog.logKeyValue("setUpQRPhCodeLogoImageView", "QR Logo Width = " + imageView.getWidth());

        imageView.setImageResource(logoId);
    }

}

package app.model;

/**
 * Pixel sizes of a QR Ph code layout, worked out from its container by
 * QrPhCodeUtils.createQrPhCodeTemplate: the text sizes, the code's width, its logo's width and
 * the margin around it.
 */
public class QrLayoutSizes {
    private final int aliasFontSize;
    private final int accountNumberFontSize;
    private final int codeWidth;
    private final int logoWidth;
    private final int margin;

    public QrLayoutSizes(int aliasFontSize, int accountNumberFontSize, int codeWidth, int logoWidth, int margin) {
        this.aliasFontSize = aliasFontSize;
        this.accountNumberFontSize = accountNumberFontSize;
        this.codeWidth = codeWidth;
        this.logoWidth = logoWidth;
        this.margin = margin;
    }

    public int getCodeWidth() {
        return codeWidth;
    }

    public int getLogoWidth() {
        return logoWidth;
    }

    public int getMargin() {
        return margin;
    }

    public int getTitleTextSize() {
        return aliasFontSize;
    }

    public int getSubtitleTextSize() {
        return accountNumberFontSize;
    }

    /** The white band added below a saved QR picture: one margin high. */
    public int getFooterHeight() {
        return margin;
    }
}

package viewmodel;

import android.net.Uri;

import androidx.lifecycle.ViewModel;

import app.config.AppConstants;

/**
 * State shared by the web-view screens of one activity (My SSS card application, Get Ready).
 */
public class GenericWebViewViewModel extends ViewModel {
    public String targetUrl = "";
    public boolean pinVerified;
    public boolean pinCheckRequired;
    public boolean replaceCard;
    public boolean baseUrlMatched;

    private String mode = "";
    private String sssNumber = "";
    private String transactionNumber = "";

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setSssNumber(String sssNumber) {
        this.sssNumber = sssNumber;
    }

    public void setTransactionNumber(String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    /** The card application page on the bank server, for the numbers entered on the form. */
    public String buildSssUrl() {
        targetUrl = Uri.parse(AppConstants.FULL_BASE_URL).buildUpon()
                .appendEncodedPath("sss/card-application")
                .appendQueryParameter("sssNumber", sssNumber)
                .appendQueryParameter("transactionNumber", transactionNumber)
                .build().toString();
        return targetUrl;
    }
}

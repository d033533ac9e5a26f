/*
 * Runs the card application form on a device prepared by SignUpDevice, then follows the form to
 * the web page it opens. shown() reads the navigation host's current page, which changes from the
 * form to the web view page after a valid submit and back to the form on a back press. page()
 * fetches the loaded address directly over HTTP. The test therefore checks both the address the
 * app built and what the server answers for it, including a refusal for a short number.
 */
package com.dorvoria.mobilewallet.activities.mysss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.dorvoria.mobilewallet.activities.cards.CardSession;
import com.dorvoria.mobilewallet.activities.signup.SignUpDevice;
import com.dorvoria.mobilewallet.fragments.GenericWebViewFragment;
import com.dorvoria.mobilewallet.fragments.mysss.MySssCardApplicationFormFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.res.ResourceIds;

/** The My SSS card application: the form's numbers open the bank's application page. */
@RunWith(RobolectricTestRunner.class)
public class MySssRegistrationTest {

    @Before
    public void device() throws Exception {
        SignUpDevice.start(null);
    }

    @After
    public void close() {
        // Closes the screens CardSession opened, so the next test starts without them.
        CardSession.closeAll();
    }

    /**
     * The page currently shown inside the navigation host; the submit and the back press below
     * both change it.
     */
    private static Fragment shown(MySssRegistrationActivity a) {
        return a.getSupportFragmentManager().findFragmentById(ResourceIds.navHostFragment).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** What the page at this address answers: its status and text. */
    private static String page(String url) throws Exception {
        // For status 400 and above the body is read from the error stream, since getInputStream
        // throws for those codes. The result is the status, a space, then the body as UTF-8, for
        // example "200 ...".
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
        return con.getResponseCode() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void theFormOpensTheApplicationPageForItsNumbers() throws Exception {
        MySssRegistrationActivity a = CardSession.open(MySssRegistrationActivity.class, null); // nothing in the app opens it
        MySssCardApplicationFormFragment form = (MySssCardApplicationFormFragment) shown(a);
        // A press and a release at (10, 10) make up the tap; the submit that follows, with no
        // number entered, is refused.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) // a tap in the transaction-number field
            form.getBinding().transactionNumberInput.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
        form.getBinding().submitButton.performClick();
        assertEquals("SSS Number is required", CardSession.dialogMessage());
        CardSession.dialog().dismiss();

        // The spaces around the number are entered on purpose: the expected address carries it
        // trimmed.
        form.getBinding().sssNumberInput.setText(" 3412345678 ");
        form.getBinding().transactionNumberInput.setText("TXN-2024-0042");
        form.getBinding().submitButton.performClick();
        // The switch to the web view page happens after the click, so the test waits for it.
        CardSession.waitFor(() -> shown(a) instanceof GenericWebViewFragment);
        WebView web = shown(a).requireView().findViewById(ResourceIds.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.endsWith("sss/card-application?sssNumber=3412345678&transactionNumber=TXN-2024-0042"));
        String answer = page(url);
        assertTrue(answer, answer.startsWith("200 ") && answer.contains("Reference No. SS"));
        // Five digits in place of ten in the same address get status 400; substring(0, 3) takes
        // the status from the front of page()'s result.
        assertEquals(400, Integer.parseInt(page(url.replace("3412345678", "34123")).substring(0, 3)));

        shadowOf(web).getWebViewClient().onPageFinished(web, url + "&page=2"); // a page the application led on to
        a.getOnBackPressedDispatcher().onBackPressed(); // back from the first page: the form again
        // The return to the form completes after the back press, so the test waits for it.
        CardSession.waitFor(() -> shown(a) instanceof MySssCardApplicationFormFragment);
    }
}

package com.dorvoria.mobilewallet.activities.paydayloans;

import static com.dorvoria.mobilewallet.activities.cards.CardSession.dialogMessage;
import static com.dorvoria.mobilewallet.activities.Home.next;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.open;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.activities.ConfirmationActivity;
import com.dorvoria.mobilewallet.activities.Home;
import com.dorvoria.mobilewallet.activities.MainActivity;
import com.dorvoria.mobilewallet.activities.ResultActivity;
import com.dorvoria.mobilewallet.activities.cards.CardSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.config.AppConstants;
import app.config.DrawerSessionState;
import app.model.DisclosureStatementItem;

/** J57: a payday loan from the dashboard's tile: features, FAQs, the server's quote in the disclosure, the booking. */
@RunWith(RobolectricTestRunner.class)
public class PaydayLoanTest {

    @After
    public void close() {
        CardSession.closeAll();
        CardSession.settle(); // the dialogs' dismiss listeners (DialogUtils keeps a shown flag)
    }

    private static PaydayLoanLandingActivity openLanding() throws Exception {
        MainActivity main = Home.open("alma.dizon", "Alma#2024pass"); // a payroll account
        return open(PaydayLoanLandingActivity.class, Home.tap(main, R.id.paydayLoanTile));
    }

    @Test
    public void aWrongPasswordDoesNotBook() throws Exception {
        PaydayLoanLandingActivity landing = openLanding();
        landing.findViewById(R.id.buttonApply).performClick();
        PaydayLoanApplicationActivity form = open(PaydayLoanApplicationActivity.class, next(landing));
        form.bookLoan("wrong");
        waitFor(() -> "The password is incorrect.".equals(dialogMessage()));
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}

/*
 * Drives the history, statement, dispute, concern and help-centre screens against the test bank
 * server through CardSession. history() logs in, posts a 750.00 "Rent" transfer, reaches the
 * history screen through the Profile tab and help centre, and waits for a bound first row. The
 * tests chain screens with next(), which checks the started class and opens it through
 * CardSession. That way the @After hook can close every screen and dialog. Dialog pickers are
 * driven through listOf(), and asynchronous replies are awaited with CardSession.waitFor, which
 * polls for up to 10 seconds.
 */
package com.dorvoria.mobilewallet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvoria.mobilewallet.Printer;
import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.activities.cards.CardSession;
import com.dorvoria.mobilewallet.activities.reportproblem.AccountUpdateActivity;
import com.dorvoria.mobilewallet.activities.reportproblem.ReportProblemFormActivity;
import com.dorvoria.mobilewallet.activities.reportproblem.ReportProblemSelectionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.config.DrawerSessionState;
import app.res.ResourceIds;
import app.util.DateUtils;
import app.util.MwPreferenceUtil;

/** History (filter, details), statement (printed), disputes and concerns, help centre (its history link). */
@RunWith(RobolectricTestRunner.class)
public class TransactionHistoryTest {

    @After
    public void close() {
        // Dismisses shown dialogs, destroys every screen opened through CardSession and runs the
        // main looper, so nothing leaks into the next test in the shared sandbox.
        CardSession.closeAll();
    }

    static <A extends Activity> A next(Activity from, Class<A> type) {
        // getNextStartedActivity consumes the intent, so each started screen can be taken only
        // once.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        // Opening through CardSession registers the controller, so close() tears it down.
        return CardSession.open(type, i);
    }

    /** Alma pays Benito 750.00, then opens her history from the help centre of the Profile tab. */
    static TransactionHistoryActivity history() throws Exception {
        // Saves the tokens and account details the screens read; the returned access token
        // authorises the transfer as a Bearer header.
        String token = CardSession.login("alma.dizon", "Alma#2024pass", "device-p10");
        // The amount and remarks posted here are what later checks look for: "750.00" in the
        // details and statement, and "Rent" in the statement.
        CardSession.post("fund-transfer/transfer", "{\"password\":\"Alma#2024pass\",\"txnAmt\":750,\"remarks\":\"Rent\","
                + "\"receivingAcct\":{\"acctNo\":\"100900000002\",\"receivingBank\":\"AUB\"}}", token);
        HelpCenterActivity help = helpCentre();
        help.findViewById(R.id.transactionHistoryButton).performClick();
        TransactionHistoryActivity h = next(help, TransactionHistoryActivity.class);
        RecyclerView list = h.findViewById(ResourceIds.recyclerView);
        // findViewHolderForAdapterPosition stays null until the row is laid out, so this waits for
        // both data and layout.
        CardSession.waitFor(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        return h;
    }

    /** The help centre, from the Profile tab's row. */
    static HelpCenterActivity helpCentre() throws Exception {
        MainActivity main = CardSession.open(MainActivity.class, new Intent());
        main.findViewById(R.id.nav_profile).performClick();
        // The profile tab's content appears only after the looper runs, and helpLayout is null
        // until then.
        CardSession.waitFor(() -> main.findViewById(R.id.helpLayout) != null);
        main.findViewById(R.id.helpLayout).performClick();
        return next(main, HelpCenterActivity.class);
    }

    /** The help centre's contact guide is downloaded from an address the app hides; its placeholder is no address, so the download ends in the error dialog. */
    @Test
    public void helpCentreContactGuide() throws Exception {
        // Only the saved session matters here; the returned token is not needed.
        CardSession.login("alma.dizon", "Alma#2024pass", "device-p10");
        helpCentre().findViewById(R.id.contactButton).performClick();
        CardSession.waitForDialog("Exception error encountered.");
    }

    static ListView listOf(android.app.Dialog d) {
        // The picker dialogs tapped in these tests show this list view; the lookup returns null if
        // the dialog uses another layout.
        return d.findViewById(R.id.biller_institutions_listview);
    }

    /**
     * Printer's shadows take over printing, so the job name and printed text can be read
     * afterwards.
     */
    @Test
    @Config(shadows = {Printer.Engine.class, Printer.Spooler.class})
    public void historyFilterDetailsAndStatement() throws Exception {
        TransactionHistoryActivity h = history();
        RecyclerView list = h.findViewById(ResourceIds.recyclerView);
        // The count is taken before filtering; the wait below expects the 30-day filter to keep
        // the same rows, since they were posted in this run.
        int rows = list.getAdapter().getItemCount(); // this run's transfers, newest first
        h.findViewById(ResourceIds.emptyContainer).performClick(); // "Filter by"
        listOf(CardSession.dialog()).performItemClick(null, 1, 1);
        assertEquals("Last 30 days", ((TextView) h.findViewById(ResourceIds.listLabel1)).getText().toString());
        CardSession.waitFor(() -> list.getAdapter().getItemCount() == rows && list.findViewHolderForAdapterPosition(0) != null);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = shadowOf(h).getNextStartedActivity();
        assertEquals(TransactionHistoryDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen receives the row's values as a string list extra.
        assertTrue(details.getStringArrayListExtra("transaction_field_values_key").contains("750.00"));

        h.findViewById(ResourceIds.backButton).performClick(); // the statement
        PdfGenerationActivity pdf = next(h, PdfGenerationActivity.class);
        // Robolectric's web view loads no page, so the client's callback is invoked directly.
        shadowOf(pdf.webView).getWebViewClient().onPageFinished(pdf.webView, "file:///android_asset/images/"); // the page is drawn: it is printed
        String acct = MwPreferenceUtil.getString(pdf, "pref_account_no");
        // The expected name is "HM_", the last four digits of the account, "_SOA_" and the
        // statement date in Manila time as yyMMdd; an account ending 9012 gives "HM_9012_SOA_"
        // followed by six digits.
        assertEquals("HM_" + acct.substring(acct.length() - 4) + "_SOA_" + DateUtils.formatManilaTime(pdf.getStatementDate(), "yyMMdd"), Printer.jobName);
        assertTrue(Printer.document.contains("750.00") && Printer.document.contains("Rent"));
        assertEquals(5028, shadowOf(pdf).getResultCode());
        assertTrue(pdf.isFinishing());
    }

    @Test
    public void disputeIsFiledWithThePassword() throws Exception {
        TransactionHistoryActivity h = history();
        RecyclerView list = h.findViewById(ResourceIds.recyclerView);
        // No new wait is needed: history() already waited for row 0's holder.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        TransactionHistoryDetailsActivity d = next(h, TransactionHistoryDetailsActivity.class);
        d.findViewById(R.id.button1).performClick(); // report
        ReportProblemFormActivity form = next(d, ReportProblemFormActivity.class);
        CardSession.waitFor(() -> form.findViewById(R.id.zipInput).isShown());
        form.findViewById(R.id.zipInput).performClick();
        listOf(CardSession.dialog()).performItemClick(null, 0, 0); // "Amount debited but transaction failed"
        // The first submit has no amount, and the dialog it shows quotes the chosen reason.
        form.findViewById(R.id.submitButton).performClick();
        assertTrue(CardSession.dialogMessage().contains("Amount debited"));
        CardSession.tapDialog(android.R.id.button1);
        ((EditText) form.findViewById(R.id.phoneInput)).setText("750.00");
        form.findViewById(R.id.submitButton).performClick();
        CardSession.waitFor(() -> !CardSession.dialogMessage().isEmpty()); // no biometric login here: "Okay" asks for the password
        CardSession.tapDialog(android.R.id.button1);
        ((EditText) CardSession.dialog().findViewById(ResourceIds.promptInput)).setText("wrong");
        CardSession.dialog().findViewById(ResourceIds.promptSubmitButton).performClick();
        CardSession.waitForDialog("Incorrect password.");
        CardSession.tapDialog(android.R.id.button1);
        form.findViewById(R.id.submitButton).performClick();
        CardSession.waitFor(() -> !CardSession.dialogMessage().isEmpty());
        CardSession.tapDialog(android.R.id.button1);
        ((EditText) CardSession.dialog().findViewById(ResourceIds.promptInput)).setText("Alma#2024pass");
        CardSession.dialog().findViewById(ResourceIds.promptSubmitButton).performClick();
        CardSession.waitForDialog("We will get back to you within 10 banking days.");
        CardSession.tapDialog(android.R.id.button1);
        // The success dialog's button sends the user to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void concernIsReportedFromTheSelection() throws Exception {
        CardSession.login("alma.dizon", "Alma#2024pass", "device-p10");
        // Opened with a null intent.
        ReportProblemSelectionActivity s = CardSession.open(ReportProblemSelectionActivity.class, null); // nothing launches it
        s.findViewById(R.id.reportedConcernsButton).performClick();
        assertEquals("Your Reported Concerns", CardSession.dialogMessage());
        CardSession.tapDialog(android.R.id.button1);
        s.findViewById(R.id.reportProblemButton).performClick();
        AccountUpdateActivity u = next(s, AccountUpdateActivity.class);
        u.findViewById(R.id.confirmButton).performClick();
        // Confirming with no concern type is refused.
        assertEquals("Please enter Concern Type", CardSession.dialogMessage());
        CardSession.tapDialog(android.R.id.button1);
        u.findViewById(R.id.concernType).performClick();
        listOf(CardSession.dialog()).performItemClick(null, 0, 0);
        ((EditText) u.findViewById(R.id.description)).setText("The app logged me out twice today.");
        u.findViewById(R.id.confirmButton).performClick();
        ((EditText) CardSession.dialog().findViewById(R.id.edittext_password)).setText("Alma#2024pass");
        CardSession.dialog().findViewById(R.id.button_confirm).performClick();
        // Only 100 ms of looper time passes before the check, so the reply's dialog must be shown
        // by then.
        CardSession.settle();
        assertTrue(CardSession.dialogMessage().startsWith("Your concern has been reported."));
        CardSession.tapDialog(android.R.id.button1);
        assertEquals(5029, shadowOf(u).getResultCode());
    }

    @Test
    public void summaryListsTheComplaintTypes() throws Exception {
        // Called for its side effects: the transfer, and the history list that DrawerSessionState
        // keeps.
        history();
        Intent i = new Intent().putExtra("transaction_details_key", DrawerSessionState.transactionHistory.get(0)); // nothing launches it
        ReportProblemSummaryDetailsActivity s = CardSession.open(ReportProblemSummaryDetailsActivity.class, i);
        // The amount is shown with a leading "- ", as a debit.
        assertEquals("- 750.00", ((TextView) s.findViewById(R.id.amountValueText)).getText().toString());
        RecyclerView complaints = s.findViewById(R.id.complaintRecyclerView);
        CardSession.waitFor(() -> complaints.getAdapter().getItemCount() > 0 && complaints.findViewHolderForAdapterPosition(0) != null);
        complaints.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a complaint type starts the report form.
        assertEquals(ReportProblemFormActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }
}

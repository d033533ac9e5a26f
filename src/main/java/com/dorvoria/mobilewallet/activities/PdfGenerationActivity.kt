/*
 * Builds a statement of account as an HTML page from the session's transaction history and hands
 * it to the Android print service. onCreate inflates the layout and calls loadStatement, which
 * fills an off-screen WebView. When that page finishes loading, the WebViewClient calls printPage,
 * which names the job and wraps the WebView's print adapter in PrintCallback. When printing ends,
 * PrintCallback sets result 5028 and finishes, the same result closeWithResult returns on back or
 * menu. mActivity and statementDate are set before the page loads and are read again in printPage.
 */
package com.dorvoria.mobilewallet.activities

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintManager
import android.text.TextUtils
import android.view.MenuItem
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import app.activity.injection.PrintAdapterWrapper
import app.config.DrawerSessionState
import app.ui.binding.PdfBinding
import app.util.DateUtils
import app.util.MwPreferenceUtil
import app.util.TextFormatter
import com.dorvoria.mobilewallet.R
import com.dorvoria.mobilewallet.network.models.TransactionHistoryDetails
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Renders the statement of account as HTML in an off-screen WebView and sends it to the print service.
 */
class PdfGenerationActivity : AppCompatActivity() {
    /**
     * Set to this activity in onCreate before loadStatement runs. loadStatement and printPage read
     * preferences through it, so any use before onCreate throws for an uninitialized lateinit.
     */
    lateinit var mActivity: Activity

    lateinit var binding : PdfBinding

    lateinit var webView : WebView

    /**
     * Midnight of the current day in milliseconds, set by loadStatement and used by printPage for
     * the yyMMdd part of the file name.
     */
    var statementDate: Long = 0



    /**
     * Shows a dialog whose OK button only dismisses it. printPage uses it when no PrintManager is
     * available, and the activity stays open afterwards.
     */
    fun showMessage (messageTxt: String?){

        AlertDialog.Builder(this)
            .setMessage(messageTxt)
            .setPositiveButton(android.R.string.ok, null)
            .create()
            .show()
    }


    /**
     * Common exit for back and menu. The result code is set before finish so the caller that used
     * start receives it, and the slide animation is applied after finish.
     */
    private fun closeWithResult() {
        setResult(5028)
        finish()
        overridePendingTransition(R.anim.left_in,R.anim.left_out)
    }

    override fun onBackPressed() {
        closeWithResult()
    }



    /**
     * Any menu item, including the home arrow, closes the screen. super is still called, and its
     * return value is what the framework gets.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        closeWithResult()
        return super.onOptionsItemSelected(item)
    }


    companion object Launcher {

        @JvmStatic
        fun start(context: Activity) {
            val intent = Intent(context, PdfGenerationActivity::class.java)

            // The request code lets the caller match the 5028 result sent back by closeWithResult
            // or PrintCallback.
            context.startActivityForResult(intent, 1034)
        }
    }


    /**
     * Called from onPageFinished, so the WebView already holds the whole statement when its print
     * adapter is created.
     */
    fun printPage (webView: WebView) {

        val printManager = getSystemService(Context.PRINT_SERVICE) as? PrintManager
        if (printManager != null) {
            val bankName =  if("hellomoney".contains("hellomoney"))"HM" else "HP"
            val acctNo = MwPreferenceUtil.getString(mActivity,"pref_account_no")!!
            // The name is built from the bank prefix, the last four characters of the account
            // number, SOA and the statement day. For account 1234567890, substring(6, 10) gives
            // 7890. An account number shorter than four characters makes substring throw, and a
            // missing preference fails at the !! above.
            val pFileName = bankName + "_" + acctNo.substring(acctNo.lastIndex-3, acctNo.lastIndex+1) + "_SOA_" + DateUtils.formatManilaTime(statementDate,"yyMMdd")

            val printAdapter = webView.createPrintDocumentAdapter(pFileName)
            val printAttrs = PrintAttributes.Builder().build()
            // The same name is used for the print job. PrintCallback forwards to the WebView's
            // adapter and closes this activity when the job finishes.
            printManager.print(pFileName, PrintCallback(printAdapter), printAttrs)
        } else {
            showMessage("Print manager is unavailable")
        }
    }
    fun loadStatement(){

        // The WebView is never added to the layout; it exists only to render and print the HTML.
        webView = WebView(this)
        // The client must be set before loadDataWithBaseURL so that onPageFinished reaches
        // printPage. Returning false lets the WebView load any navigated URL itself.
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return false
            }

            override fun onPageFinished(view: WebView, url: String) {
                printPage(view)
            }
        }


        var c = Calendar.getInstance()

        var year = c.get(Calendar.YEAR)
        var month = c.get(Calendar.MONTH)
        var day = c.get(Calendar.DAY_OF_MONTH)
        // Clearing and then setting only year, month and day leaves the time at midnight of today
        // in the default time zone.
        c.clear()
        c.set(year, month, day)
         // firstDate starts at today and is lowered to the earliest transaction date, so it never
         // lies after today.
         var firstDate = c.getTimeInMillis()
        statementDate = c.getTimeInMillis()
        // The !! requires the history to be loaded into DrawerSessionState before this screen
        // opens. Sorting reorders that shared list in place, oldest first.
        val soaDetailsList = DrawerSessionState.transactionHistory!!
        var bodyData = ""
        var addEndingHtml: String

        val amtWithoutSymbol = ""
        if(soaDetailsList.isNotEmpty()){
            soaDetailsList.sortWith(Comparator { o1: TransactionHistoryDetails, o2: TransactionHistoryDetails -> o1.transactionDate.compareTo(o2.transactionDate) })
            for (soa in soaDetailsList){
                if(firstDate > soa.transactionDate){
                    firstDate = soa.transactionDate
                }

                // Uses the default locale's currency format with the symbol blanked, so a ledger
                // balance of 1234.5 prints as 1,234.50 in a US locale.
                val kSymbol: DecimalFormat = (NumberFormat.getCurrencyInstance() as DecimalFormat)
                val symbols: DecimalFormatSymbols = kSymbol.getDecimalFormatSymbols()
                symbols.setCurrencySymbol("")
                kSymbol.setDecimalFormatSymbols(symbols)
                val ledgerBalanceAmt = kSymbol.format(soa.ledgerBalance.toDouble())

                // Type D fills only the debit column and C only the credit column. Any other type
                // leaves both empty.
                val debitAmt = if (soa.txntype == "D") {
                    kSymbol.format(soa.amount.toDouble())
                } else {
                    amtWithoutSymbol
                }
                val creditAmt = if (soa.txntype == "C") {
                    kSymbol.format(soa.amount.toDouble())
                } else {
                    amtWithoutSymbol
                }

                val myDate = DateUtils.formatManilaTime(soa.transactionDate,"MM/dd/yyyy")

                // Every value taken from the transaction is HTML-encoded before it is placed in
                // the markup.
                val refNo = TextUtils.htmlEncode(soa.referenceNo.toString())
                var remarksText =  if (!TextFormatter.isBlankOrNull(soa.remarks)) TextUtils.htmlEncode(soa.remarks.toString()) else ""
                val desc = TextUtils.htmlEncode(soa.description.toString())


                // Each detail value ends with a line break, and the payee follows on its own line
                // when it is not blank.
                var additionalDataList : String = ""
                if(soa.details != null) {
                    for (detail in soa.details) {
                        val additionalData = TextUtils.htmlEncode(detail.value.toString())
                        additionalDataList = "$additionalDataList$additionalData<br>"
                    }
                }


                var payeeText =  additionalDataList +  if (!TextFormatter.isBlankOrNull(soa.payee)) "${TextUtils.htmlEncode(soa.payee.toString())}<br>" else ""
                // htmlEncode leaves the pipe alone, so each pipe becomes a slash and a line break:
                // A|B renders as A/ with B on the next line.
                payeeText = payeeText.replace("|","/<br>")

                remarksText = remarksText.replace("|","/<br>")
                // The four quotes open a raw string that begins with a literal quote. The replace
                // removes every double quote, which also leaves the class attribute unquoted.
                // Encoded values carry quotes as &quot;, so they are not affected.
                bodyData += """"
                          <tr> 
                                <td>${myDate}</td>
                                <td>${refNo}</td>
                                <td>${desc}</td>
                                <td>${payeeText}</td>
                                <td>${remarksText}</td>
                                <td class="align-item-end">${debitAmt}</td>
                                <td class="align-item-end">${creditAmt}</td>
                                <td class="align-item-end">${ledgerBalanceAmt}</td>
                         </tr>"""
                    .replace( "\"","")
            }
            addEndingHtml = ""
        }
        else{
            // With no transactions the table keeps only its header row, and this notice follows
            // it.
            addEndingHtml = """<p class="pg-no">No transactions found.</p>"""
        }

        // Closes the table and the pdf-body div that headerContent opens.
        bodyData += """
            </table>
            ${addEndingHtml}
            </div>
            </body>
            </html>
        """

        val logoImg:String = if("hellomoney".contains("hellomoney")) { "logo_hm.png" } else {"logo_hp.png"}
        // The customer's name is encoded and shown first in the info block, which the stylesheet
        // renders in upper case.
        val noDatMsg = TextUtils.htmlEncode(MwPreferenceUtil.getStringWithDefault(mActivity, "pref_user_full_name", "").toString())

        val sdf: SimpleDateFormat = SimpleDateFormat("MMMM dd, yyyy", Locale.US)

        val accNo = MwPreferenceUtil.getStringWithDefault(mActivity, "pref_account_no", "")

        val formattedAccountNumber = TextFormatter.formatIdNumber(accNo)

        // Without a chosen range the period starts at the earliest listed transaction
        val fromDate = if(DrawerSessionState.sessionStartDate == DrawerSessionState.sessionEndDate){
            sdf.format(firstDate)
        }
        else{
            sdf.format(DrawerSessionState.sessionStartDate)
        }
        // Despite its name, toDate holds the whole period text: start and end joined by a dash,
        // each in MMMM dd, yyyy form with US month names.
        val toDate = fromDate + " - " + sdf.format(DrawerSessionState.sessionEndDate)

        var headerContent = """
        <div id="pdf-body" class="mrg-auto">
            <div
                class="wrapper pad-10 mrg-auto flex justify-content-space-between"
                id="personal-info"
            >
            <div class="flex flex-column justify-content-start">
              <img class="w-fit-content" src="${logoImg}" />
              <h1>Statement of Account</h1>
            </div>
            <div class="flex flex-column justify-content-end">
              <img class="w-fit-content" src="img_aub_gold.png" />
            </div>
            </div>
            
            <div class="wrapper pad-10 mrg-auto flex justify-content-space-between"
            id="personal-info">
                <div class="personal-info__name flex flex-column justify-content-start">
                    <div>${noDatMsg}</div>
                    <div>
                        <span class="personal-info__name__acct-label">Account Number:</span>
                        <span class="personal-info__name__acct-num" id="account-no">
                        ${formattedAccountNumber}</span>
                    </div>
                </div>
                <div class="personal-info__stmt flex flex-column justify-content-end">
                  <div>Statement Period</div>
                  <div>${toDate}</div>
                </div>
            </div>"""

        headerContent +="""
        <table class="wrapper mrg-auto">
            <tr>
                <th>Date</th>
                <th>Transaction<br>Reference No</th>
                <th>Transaction Type</th>
                <th>Details</th>
                <th>Remarks</th>
                <th class="text-right" >Debit</th>
                <th class="text-right">Credit</th>
                <th class="text-right">Balance</th>
        </tr>"""

        // The base URL makes relative image sources, such as the logos, resolve inside the app's
        // assets/images folder. trimIndent strips the row indentation before the body is joined to
        // the header.
        webView.loadDataWithBaseURL("file:///android_asset/images/", """
<html>
    <head>
        <meta charset="UTF-8" />
        <meta http-equiv="X-UA-Compatible" content="IE=edge" />
        <meta name="viewport" content="width=device-width, initial-scale=1.0" />
        <style>
        :root {	
            --content-width: 960px;
            --table-content-width: 909px;
        }
        
        *, body {
            -webkit-box-sizing: border-box;
                    box-sizing: border-box;
            font-family: "Roboto", sans-serif;		
        }
        
        .wrapper {
            width: 947px;
        }
        
        .pad-10 {
            padding: 10px;
        }
        
        .mrg-auto {
            margin: auto;
        }
        
        .pg-no {
	        text-align: center;
        }
        
        #pdf-body {
            width: 1000px;
            height: 1056px;
        }
        
        #pdf-body img {
            margin-top: 30px;
        }
        
        .flex {
            display: -webkit-box;
            display: -ms-flexbox;
            display: flex;
        }
        
        .flex-column {
            -webkit-box-orient: vertical;
            -webkit-box-direction: normal;
                -ms-flex-direction: column;
                    flex-direction: column;
        }
        
        .flex-row {
            -webkit-box-orient: horizontal;
            -webkit-box-direction: horizontal;
                -ms-flex-direction: row;
                    flex-direction: row;
        }
        
        .flex-wrap {
            -ms-flex-wrap: wrap;
                flex-wrap: wrap;
        }
        
        .align-item-center {
            -webkit-box-align: center;
                -ms-flex-align: center;
                    align-items: center;
        }
        
        .align-item-start {
            -webkit-box-align: flex-start;
                -ms-flex-align: flex-start;
                    align-items: flex-start;
        }
        
        .align-item-end {
            -webkit-box-align: flex-end;
                -ms-flex-align: flex-end;
                    align-items: flex-end;
                    text-align: right;
        }
        
        .justify-content-start {
            -webkit-box-pack: start;
                -ms-flex-pack: start;
                    justify-content: flex-start;
        }
        
        .justify-content-end {
            -webkit-box-pack: end;
                -ms-flex-pack: end;
                    justify-content: flex-end;
        }
        
        .justify-content-center {
            -webkit-box-pack: center;
                -ms-flex-pack: center;
                    justify-content: center;
        }
        
        .justify-content-space-between {
            -webkit-box-pack: space-between;
                -ms-flex-pack: space-between;
                    justify-content: space-between;
        }
        
        .w-100 {
            width: 100%;
        }
        
        h1 {
            font-size: 20px;
        }
        
        table {
            border-collapse: collapse;
        }
        
        table tr:first-child {
            border: 1px solid #000;
        }
        
        table th {  
          text-align: left;
        }
        
        table th {
            font-size: 14px;
            padding: 15px 12px;
            vertical-align: top;
        }
        
        table td {
            font-size: 12.5px;
            padding: 5px 12px;
            vertical-align: top;
            padding-top: 20px;
        }
        
        #personal-info {
            font-size: 14px;
            padding: 30px 0;
        }
        
        #personal-info .personal-info__name div:first-child {
            text-transform: uppercase;
        }
        
        #personal-info .personal-info__name div:first-child, 
        #personal-info .personal-info__stmt div:first-child {
            font-size: 16px;
            font-weight: 600;
            padding-bottom: 7px;
        }
        
        #personal-info .personal-info__name .personal-info__name__acct-label {
            font-weight: 500;
        }
        
        #personal-info .personal-info__stmt div {
            text-align: right;
        }
        
        .text-right {
            text-align: right;
        }
        </style>
        <title>Example Bank SOA</title>
    </head>
    <body>
 ${headerContent} ${bodyData.trimIndent()}""", "text/HTML", "UTF-8", null)
    }


    /**
     * enableEdgeToEdge runs before super.onCreate. loadStatement runs last because it needs
     * mActivity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        mActivity = this@PdfGenerationActivity

        binding = PdfBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        loadStatement()

    }


    /**
     * The adapter must be non-null, or !! throws. onFinish lets the wrapper finish first and then
     * closes the activity with the same result as closeWithResult.
     */
    inner class PrintCallback(printAdapter: PrintDocumentAdapter?) : PrintAdapterWrapper(printAdapter!!) {
        override fun onFinish() {
            super.onFinish()
            setResult(5028)
            finish()
        }

    }
}

/*
 * Fills a form with the values of a DisclosureStatementItem handed over by the caller.
 * Launcher.start stores the item in the intent under a fixed key. onCreate binds the eight inputs
 * in initViews, reads the item back, and populateFields copies its values into the inputs, with
 * two inputs always getting fixed payroll-account text. The back button and every toolbar item go
 * through onBackPressed, which finishes with a closing animation that pairs with the opening one
 * set in onCreate.
 */
package com.dorvoria.mobilewallet.activities.paydayloans

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.EditText
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import app.annotations.RuntimeMethodAnnotation
import app.res.AttrIds
import app.res.DimenIds
import app.res.DrawableIds
import app.ui.binding.DrawerFormBinding
import app.util.InsetsUtils
import app.util.MediaUtils
import app.model.DisclosureStatementItem

class PaydayLoanApplicationDisclosureActivity : AppCompatActivity() {

    private lateinit var toolbar: Toolbar
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var context: Context
    private lateinit var binding: DrawerFormBinding

    private lateinit var borrowerInput: EditText
    private lateinit var addressInput: EditText
    private lateinit var loanAmountInput: EditText
    private lateinit var bankChargesInput: EditText
    private lateinit var netProceedsInput: EditText
    private lateinit var scheduleInput: EditText
    private lateinit var fundsInput: EditText
    private lateinit var repaymentInput: EditText

    /**
     * Must run before populateFields and the toolbar calls below, because it sets every lateinit
     * view field, and reading one earlier throws UninitializedPropertyAccessException.
     */
    private fun initViews() {
        binding = DrawerFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbar = binding.toolbar
        drawerLayout = binding.drawerContainer
        // Inputs are not mapped to binding fields in numeric order, and populateFields writes each
        // statement value through these fields, so changing a mapping moves that value into a
        // different box.
        borrowerInput = binding.inputThree
        addressInput = binding.inputOne
        loanAmountInput = binding.inputSix
        bankChargesInput = binding.inputTwo
        netProceedsInput = binding.inputSeven
        scheduleInput = binding.inputEight
        fundsInput = binding.inputFive
        repaymentInput = binding.inputFour

        InsetsUtils.setupStatusBar(this, binding.appBar)
        InsetsUtils.setupStatusBar(this, null, binding.layoutFour)

        //toolbar setup
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            val icon = MediaUtils.getTintedDrawable(
                this, DrawableIds.disclosureUpIndicator, DimenIds.upIndicatorTint
            )
            supportActionBar!!.setHomeAsUpIndicator(icon)
        }
        // Locked closed, the drawer cannot be swiped open on this screen.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    override fun onBackPressed() {
        finish()
        // Called right after finish so it applies to this activity's closing transition, which
        // mirrors the opening transition set in onCreate.
        overridePendingTransition(AttrIds.hold, AttrIds.closeExitAnim)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        context = this
        initViews()
        overridePendingTransition(AttrIds.openEnterAnim, AttrIds.hold)
        // Requires the extra written by Launcher.start under the same key; if it is missing,
        // casting null to the non-null type throws and the activity fails to open.
        val disclosureStatementItem: DisclosureStatementItem =
            intent.extras?.get("disclosure_statement_items_key") as DisclosureStatementItem
        populateFields(disclosureStatementItem)
    }

    override fun onOptionsItemSelected (item: MenuItem): Boolean {
        // Every menu item, the up arrow included, closes through onBackPressed so the exit
        // animation plays.
        onBackPressed()
        return true
    }

    fun populateFields(disclosureStatementItem: DisclosureStatementItem) {
        borrowerInput.setText(disclosureStatementItem.borrower())
        addressInput.setText(disclosureStatementItem.address())
        loanAmountInput.setText(disclosureStatementItem.loanAmount())
        bankChargesInput.setText(disclosureStatementItem.bankCharges())
        netProceedsInput.setText(disclosureStatementItem.netProceeds())
        scheduleInput.setText(disclosureStatementItem.schedule())
        // The facility's terms: the net proceeds go to the payroll account, and the amount due is
        // debited from it
        fundsInput.setText("Credited to your payroll account")
        repaymentInput.setText("Automatic debit from your payroll account on the due date")
    }

    companion object Launcher {
        @RuntimeMethodAnnotation
        fun start(activity: Activity, disclosureStatementItem: DisclosureStatementItem) {
            val intent = Intent(activity, PaydayLoanApplicationDisclosureActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra("disclosure_statement_items_key", disclosureStatementItem)
            activity.startActivity(intent)
        }
    }
}

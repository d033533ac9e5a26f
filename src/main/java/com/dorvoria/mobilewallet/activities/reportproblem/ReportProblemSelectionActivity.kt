/*
 * Hub screen whose buttons open transaction history, start the report flow in
 * AccountUpdateActivity, or show a dialog for reported concerns. The report screen is launched
 * through an activity-result launcher. When it returns code 5029, this screen finishes as well, so
 * a completed report leaves both screens. The toolbar shows a tinted back arrow and keeps the
 * drawer locked closed.
 */
package com.dorvoria.mobilewallet.activities.reportproblem

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import binding.ReportProblemSelectionBinding
import com.dorvoria.mobilewallet.R
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity
import com.dorvoria.mobilewallet.activities.TransactionHistoryActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.util.DialogUtils
import app.util.MediaUtils

class ReportProblemSelectionActivity : IdleLogoutActivity() {
    private lateinit var mContext: Context
    private lateinit var mToolbar: Toolbar
    private lateinit var mDrawerLayout: DrawerLayout
    private lateinit var binding: ReportProblemSelectionBinding

    companion object

    /**
     * Registered as a property initializer, so registration happens before the activity is
     * started, as the Activity Result API requires.
     */
    private val intentLauncher =
        registerForActivityResult(StartActivityForResult()) { result ->
            onActivityResult(result)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this

        setupViews()
    }

    private fun setupViews() {
        binding = ReportProblemSelectionBinding.inflate(LayoutInflater.from(mContext))
        setContentView(binding.root)

        mDrawerLayout = binding.drawerLayout
        mToolbar = binding.toolbar

        binding.historyButton.setOnClickListener { onHistoryClick(it) }
        binding.reportProblemButton.setOnClickListener { onReportProblemClick(it) }
        binding.reportedConcernsButton.setOnClickListener { onReportedConcernsClick(it) }

        setupToolbar()
    }

    private fun onHistoryClick(view: View?) {
        TransactionHistoryActivity.launch(this)
    }

    private fun onReportProblemClick(view: View?) {
        val intent = Intent(mContext, AccountUpdateActivity::class.java)
        // SINGLE_TOP reuses an AccountUpdateActivity that is already on top instead of stacking a
        // second one.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intentLauncher.launch(intent)
    }

    private fun onReportedConcernsClick(view: View?) {
        // Shows only a dialog with this text rather than opening a screen.
        DialogUtils.showErrorDialog(mContext, "Your Reported Concerns")
    }

    private fun onActivityResult(result: ActivityResult) {
        // Any other code, including a back-out without reporting, keeps this screen open.
        if (result.resultCode == 5029) {
            finish()
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(mToolbar)

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
            val upArrow =
                MediaUtils.getTintedDrawable(
                    this@ReportProblemSelectionActivity,
                    R.drawable.ic_back,
                    R.dimen.HS_back_arrow_size,
                )
            setHomeAsUpIndicator(upArrow)
            // The lock sits inside the action-bar block, so the drawer is locked closed only when
            // a support action bar exists.
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }

    /**
     * Every menu item, including the home arrow, acts as back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }
}

/*
 * Shows field names and values passed in through the intent as a labelled list, or an error dialog
 * that closes the screen when the two lists cannot be paired. The confirm button stores the first
 * four values in preferences and returns RESULT_OK. Cancel, the toolbar and system back all end in
 * onBackPressed, which reports whatever resultCode holds at that moment.
 */
package com.dorvoria.mobilewallet.activities.philsys

import app.ui.adapter.LabelListAdapter
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvoria.mobilewallet.activities.AppUtilityActivity
import app.ui.binding.ListWithActionsBinding
import app.res.DimenIds
import app.res.DrawableIds
import app.res.StringIds
import app.util.MediaUtils
import app.util.MwPreferenceUtil

class PhilSysVerifiedScreenActivity : AppUtilityActivity() {

    private lateinit var mActivity: Activity
    /**
     * Starts at 0, the value of Activity.RESULT_CANCELED, so every exit other than confirm reports
     * a cancel to the caller.
     */
    private var resultCode : Int = 0
    private lateinit var mToolbar: Toolbar
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var binding : ListWithActionsBinding

    private lateinit var mFieldNamesArrayList: ArrayList<String>
    private lateinit var mFieldValuesArrayList: ArrayList<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = this

        setupViews()

        if (intent != null) {
            mFieldNamesArrayList = intent.getStringArrayListExtra("field_names_key")!!
            mFieldValuesArrayList = intent.getStringArrayListExtra("field_values_key")!!
        }

        // The list is shown only when there is at least one name and every name has a value. For
        // example, 4 names and 3 values show the error dialog instead.
        if (mFieldNamesArrayList.isNotEmpty() && (mFieldNamesArrayList.size == mFieldValuesArrayList.size)) {

            val mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            mRecyclerView.layoutManager = mLayoutManager
            val adapter = LabelListAdapter(this, mFieldNamesArrayList, mFieldValuesArrayList, 0)
            adapter.notifyDataSetChanged()
            mRecyclerView.adapter = adapter
            mRecyclerView.setHasFixedSize(false)
            mRecyclerView.isNestedScrollingEnabled = false
        } else {
            val builder = AlertDialog.Builder(this)
            // The dialog cannot be cancelled, so its OK button is the only way out, and that
            // button finishes the activity.
            val dialog = builder.setMessage(mActivity.getString(StringIds.error_philsys_verification))
                .setPositiveButton(android.R.string.ok) { _, _ -> finish() }
                .setCancelable(false).create()
            dialog.show()
        }
    }

    private fun setupViews() {
        binding = ListWithActionsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mToolbar = binding.toolbarInclude.toolbar
        mRecyclerView = binding.recyclerView

        // Both buttons reuse the activity's own handlers, so they share the result logic in
        // onBackPressed.
        binding.primaryButton.setOnClickListener{ view -> onConfirmClick(view)}
        binding.secondaryButton.setOnClickListener{ view -> onCancelClick(view)}

        val d = MediaUtils.getTintedDrawable(this, DrawableIds.backIcon, DimenIds.primaryTint)
        mToolbar.navigationIcon = d
        setSupportActionBar(mToolbar)
        val ab = supportActionBar
        ab?.let {
            // The title is cleared so the toolbar shows only the tinted back arrow.
            it.title = null
            it.setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Every menu item, including the home arrow, is treated as back, so it returns the current
     * resultCode.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val i = Intent()
        // The result intent carries no data. The caller gets only the code, and any confirmed
        // values are in preferences.
        setResult(resultCode, i)
        super.onBackPressed()
    }

    private fun onCancelClick(view: View?) {
        onBackPressed()
    }

    private fun onConfirmClick(view: View?) {
        // Values are expected in the order first name, middle name, last name, birthday
        if(mFieldValuesArrayList.size >= 4) {
            MwPreferenceUtil.saveString(mActivity, "first_name_ws_value", mFieldValuesArrayList[0])
            MwPreferenceUtil.saveString(mActivity, "middle_name_ws_value", mFieldValuesArrayList[1])
            MwPreferenceUtil.saveString(mActivity, "last_name_ws_value", mFieldValuesArrayList[2])
            MwPreferenceUtil.saveString(mActivity, "birthday", mFieldValuesArrayList[3])
        }
        // This must be set before onBackPressed, because that method reads resultCode when it sets
        // the result.
        resultCode = Activity.RESULT_OK
        onBackPressed()
    }

    companion object
}

/*
 * Shows a screen whose three navigation items each open a different QR-related screen, with a
 * tinted back arrow and no title in the toolbar. onCreate must call initViews before touching the
 * toolbar, because initViews is what assigns the late-initialized toolbar and binding. Back and Up
 * both end by finishing the screen and overriding the transition.
 */
package com.dorvoria.mobilewallet.activities

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.ui.binding.DrawerMainBinding
import com.dorvoria.mobilewallet.activities.managestudentqr.ManageStudentQrActivity
import app.ui.ScannerHost
import app.res.AttrIds
import app.res.DimenIds
import app.res.DrawableIds
import app.util.MediaUtils

class GenerateQRActivity : ScannerHost() {
    private lateinit var binding: DrawerMainBinding
    private lateinit var toolbar: Toolbar
    private lateinit var activity: Activity

    companion object {
        //Opens this screen
        @JvmStatic
        fun start(context: Activity) {
            val intent = Intent(context, GenerateQRActivity::class.java)
            // SINGLE_TOP reuses an instance already at the top of the task instead of stacking a
            // second copy.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(intent)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The transition override below must follow a finish call to apply to this screen's exit.
        finishWithAnimation()
    }

    override fun onSupportNavigateUp(): Boolean {
        finishWithAnimation()
        return super.onSupportNavigateUp()
    }

    private fun finishWithAnimation() {
        finish()
        overridePendingTransition(AttrIds.enterAnim, AttrIds.exitAnim)
    }

    private fun initViews() {
        binding = DrawerMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbar = binding.toolbar
        with(binding) {

            navItemOne.setOnClickListener { onPayQrClick(it) }
            navItemTwo.setOnClickListener { onReceiveMoneyClick(it) }
            navItemThree.setOnClickListener { onManageStudentQrClick(it) }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept so the click handlers can hand an Activity to the start methods of the target
        // screens.
        activity = this
        // Must run before the toolbar is used below, or the late-initialized field throws on
        // access.
        initViews()
        val drawable: Drawable = MediaUtils.getTintedDrawable(this,
            DrawableIds.backArrow,
            DimenIds.tintColor)
        toolbar.navigationIcon = drawable

        setSupportActionBar(toolbar)

        //Clear title in toolbar and enable back button
        if(supportActionBar != null){
            // A null title leaves only the back arrow showing.
            supportActionBar!!.title = null
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun onPayQrClick(view: View) {
        PayQRGenerateQRCodeActivity.launch(activity)
    }
    private fun onReceiveMoneyClick(view: View) {
        // The receive screen opens with an initial amount of "0.00".
        ReceiveMoneyQRCodeActivity.startWithAmount(activity, "0.00")
    }

    private fun onManageStudentQrClick(view: View) {
        ManageStudentQrActivity.start(activity)
    }
}

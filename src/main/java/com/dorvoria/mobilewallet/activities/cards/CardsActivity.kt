/*
 * Shows two swipeable card pages, the ATM card and the virtual Mastercard, under a tab strip, with
 * a toolbar whose up arrow leads to the same exit as system back. onCreate calls setupViews first,
 * because that is where the lateinit view fields are assigned. It then sets up the toolbar, the
 * pager adapter, the tab margins and the listeners. The current page index is kept in
 * DrawerSessionState.selectedBillerIndex: it is read on create and written on every page
 * selection. back_button is visible only while the first page is current, and it opens a one-page
 * onboarding. The apply layout starts the card application flow.
 */
package com.dorvoria.mobilewallet.activities.cards

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import app.atm.card.AtmCardFragment
import app.atm.card.MasterCardFragment
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity
import com.dorvoria.mobilewallet.activities.OnboardingActivity
import com.dorvoria.mobilewallet.activities.applyforaubcard.ApplyForAUBCardSteps1Activity
import com.google.android.material.tabs.TabLayout
import app.config.DrawerSessionState
import app.ui.binding.TabbedPageBinding
import app.model.AccountInfo
import pager.TabsPagerAdapter
import com.dorvoria.mobilewallet.R
import app.util.InsetsUtils
import app.util.MediaUtils

@SuppressLint("ClickableViewAccessibility")
class CardsActivity : IdleLogoutActivity() {

    /**
     * Holds this activity itself, assigned in onCreate before setupViews runs, so the click
     * handlers and string lookups can use it. Reading it earlier throws because it is lateinit.
     */
    private lateinit var mActivity: Activity
    private lateinit var mViewPager: ViewPager
    private lateinit var mTabLayout: TabLayout
    private lateinit var mToolbar: Toolbar
    private lateinit var binding: TabbedPageBinding

    /**
     * Inflates the layout and assigns mViewPager, mTabLayout and mToolbar. Nothing in onCreate may
     * touch those fields before this runs.
     */
    private fun setupViews() {
        binding = TabbedPageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mViewPager = binding.viewpager
        mTabLayout = binding.tablayout
        mToolbar = binding.toolbar

        InsetsUtils.setupStatusBar(this, binding.appbar)
        InsetsUtils.setupStatusBar(this, null, binding.viewpager)

        binding.back_button.setOnClickListener {
            showOnboarding(it)
        }

        binding.applyLayout.setOnClickListener {
            onApplyClicked(it)
        }

    }

    private fun onApplyClicked(view: View) {
        ApplyForAUBCardSteps1Activity.start(this.mActivity)
    }

    private fun showOnboarding(view: View) {
        // Builds a single-entry list for the onboarding screen from the cards title, the subtext,
        // an image name and a drawable.
        val onboardingAccountInfos = ArrayList<AccountInfo>().apply {
            add(
                AccountInfo(
                    mActivity.getString(R.string.gomo_arrive_cards),
                    mActivity.getString(R.string.card_onboard_subtext),
                    "img_onboard_cards",
                    R.drawable.ic_onboard_cards
                )
            )
        }
        OnboardingActivity.start(this.mActivity, true, "DONE", onboardingAccountInfos)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        mActivity = this
        setupViews()

        setSupportActionBar(mToolbar)

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
            val drawable = MediaUtils.getTintedDrawable(mActivity, R.drawable.ic_back_arrow, R.color.toolbar_icon)
            // Inside run the receiver is this same action bar, so the non-null assertion cannot
            // fail here.
            supportActionBar!!.setHomeAsUpIndicator(drawable)
        }


        // The order of addFragment fixes the page indices: ATM card at 0 and virtual Mastercard at
        // 1. The position checks below rely on this.
        val adapter = TabsPagerAdapter(supportFragmentManager).also {
            it.addFragment(AtmCardFragment.newInstance(), "ATM CARD")
            it.addFragment(MasterCardFragment.newInstance(), "VIRTUAL MASTERCARD")
        }

        mViewPager.adapter = adapter

        mTabLayout.setupWithViewPager(mViewPager)

        // Restores the saved page. For example, a stored 1 opens the virtual card page, and the
        // next line then hides back_button.
        mViewPager.setCurrentItem(DrawerSessionState.selectedBillerIndex)
        binding.back_button.visibility = if (mViewPager.currentItem == 0) View.VISIBLE else View.INVISIBLE

        // The first child of the TabLayout holds one view per tab. Each tab view gets a 20-pixel
        // right margin.
        val layout = mTabLayout.getChildAt(0) as ViewGroup
        for (i in 0 until layout.childCount) {
            val child = layout.getChildAt(i)

            val params = child.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(0, 0, 20, 0)
            child.layoutParams = params

            mTabLayout.requestLayout()
        }

        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // onPageScrolled fires repeatedly during swipes and settling. Whenever the left
                // visible page is 1, the second tab is selected.
                if (position == 1) { // virtual card
                    selectVirtualCardTab()
                }
            }

            override fun onPageSelected(position: Int) {
                // Saving the position here makes the next onCreate reopen on this page.
                DrawerSessionState.selectedBillerIndex = position
                if (position == 0)
                    binding.back_button.visibility = View.VISIBLE
                else
                    binding.back_button.visibility = View.INVISIBLE
            }
        })

        // Touching the second tab selects it and consumes the event
        val masterCardTab: LinearLayout = mTabLayout.getChildAt(0) as LinearLayout
        // Index 1 is the second tab view, which matches the virtual Mastercard page added second.
        val tab = masterCardTab.getChildAt(1)
        tab.setOnTouchListener { _, _ ->
            selectVirtualCardTab()
            true
        }
    }

    /**
     * getTabAt returns null when fewer than two tabs exist, so the safe call then skips the
     * selection.
     */
    private fun selectVirtualCardTab() {
        mTabLayout.getTabAt(1)?.select()
    }

    /**
     * Every exit, including the toolbar up arrow through onOptionsItemSelected, sets result 5022
     * with an empty Intent before finishing.
     */
    override fun onBackPressed() {
        setResult(5022, Intent())
        finish()
    }

    /**
     * Any menu item, not only home, runs onBackPressed first; after that, super's result is
     * returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    companion object {

        @JvmStatic
        fun startCardsActivity(activity: Activity) {
            val intent = Intent(activity, CardsActivity::class.java)
            // With FLAG_ACTIVITY_SINGLE_TOP, an instance already at the top of the task is reused
            // instead of a new one being stacked. The result comes back under request code 1026.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            activity.startActivityForResult(intent, 1026)
        }
    }
}

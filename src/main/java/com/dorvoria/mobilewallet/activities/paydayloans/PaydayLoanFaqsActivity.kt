/*
 * Shows thirteen collapsible question cards under a toolbar with an up arrow. initViews inflates
 * the layout and passes each card, its answer text and its chevron to bindFaqCard. A click moves
 * focus onto or off the card, and the focus listener then shows or hides the answer with an
 * animated transition and flips the chevron. Only one view in a window holds focus, so opening one
 * card takes focus from the card that was open and collapses it. Any toolbar item finishes the
 * activity.
 */
package com.dorvoria.mobilewallet.activities.paydayloans

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.annotations.RuntimeMethodAnnotation
import app.res.DimenIds
import app.res.DrawableIds
import app.ui.binding.ActivityPaydayLoanFaqsBinding
import app.util.InsetsUtils
import app.util.MediaUtils
import com.dorvoria.mobilewallet.activities.IdleLogoutActivity

class PaydayLoanFaqsActivity : IdleLogoutActivity() {

    private lateinit var toolbar: Toolbar
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var context: Context
    private lateinit var binding: ActivityPaydayLoanFaqsBinding

    private fun initViews() {
        binding = ActivityPaydayLoanFaqsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbar = binding.toolbar
        drawerLayout = binding.drawerContainer

        InsetsUtils.setupStatusBar(this, binding.appBar)
        InsetsUtils.setupStatusBar(this, null, binding.bottomBar)

        // Each call binds one card to its own answer and chevron, so a new card needs its own call
        // here with its matching views.
        bindFaqCard(binding.cardViewA, binding.textViewA, binding.imageViewA)
        bindFaqCard(binding.cardViewB, binding.textViewB, binding.imageViewB)
        bindFaqCard(binding.cardViewC, binding.textViewC, binding.imageViewC)
        bindFaqCard(binding.cardViewD, binding.textViewD, binding.imageViewD)
        bindFaqCard(binding.cardViewE, binding.textViewE, binding.imageViewE)
        bindFaqCard(binding.cardViewF, binding.textViewF, binding.imageViewF)
        bindFaqCard(binding.cardViewG, binding.textViewG, binding.imageViewG)
        bindFaqCard(binding.cardViewH, binding.textViewH, binding.imageViewH)
        bindFaqCard(binding.cardViewI, binding.textViewI, binding.imageViewI)
        bindFaqCard(binding.cardViewJ, binding.textViewJ, binding.imageViewJ)
        bindFaqCard(binding.cardViewK, binding.textViewK, binding.imageViewK)
        bindFaqCard(binding.cardViewL, binding.textViewL, binding.imageViewL)
        bindFaqCard(binding.cardViewM, binding.textViewM, binding.imageViewM)
    }

    // Clicking a card toggles its focus; the answer is shown while the card has focus.
    fun bindFaqCard(cardView: CardView, answerText: TextView, chevron: ImageView) {
        // A click only moves focus and the visible change happens in the focus listener, so a card
        // that cannot take focus never opens.
        cardView.setOnClickListener { toggleCardFocus(cardView, it) }
        cardView.setOnFocusChangeListener { view, hasFocus -> onCardFocusChanged(cardView, answerText, chevron, view, hasFocus) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        context = this
        // The toolbar setup follows initViews because the toolbar and drawer fields are assigned
        // there.
        initViews()
        //toolbar setup
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            val icon = MediaUtils.getTintedDrawable(
                this, DrawableIds.upIndicator, DimenIds.upIndicatorTint
            )
            supportActionBar!!.setHomeAsUpIndicator(icon)
        }
        // Locked closed, the drawer cannot be swiped open on this screen.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return true
    }

    companion object Launcher {
        /**
         * Requires the card to be focusable in touch mode; otherwise requestFocus has no effect
         * and the answer stays hidden.
         */
        private fun toggleCardFocus(cardView: CardView, source: View) {
            if (!cardView.hasFocus()) {
                cardView.requestFocus()
            } else {
                cardView.clearFocus()
            }
        }

        private fun onCardFocusChanged(
            cardView: CardView,
            answerText: TextView,
            chevron: ImageView,
            source: View,
            hasFocus: Boolean
        ) {
            // Each branch starts the transition before changing visibility, so AutoTransition
            // animates the card growing or shrinking; the chevron ends at 180 degrees while the
            // card is open and at 0 when it is closed.
            if (hasFocus) {
                TransitionManager.beginDelayedTransition(cardView, AutoTransition())
                answerText.visibility = View.VISIBLE
                chevron.rotation = 180.0.toFloat()
            } else {
                TransitionManager.beginDelayedTransition(cardView, AutoTransition())
                answerText.visibility = View.GONE
                chevron.rotation = 0.toFloat()
            }
        }

        @RuntimeMethodAnnotation
        fun start(activity: Activity) {
            val intent = Intent(activity, PaydayLoanFaqsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            activity.startActivity(intent)
        }
    }
}

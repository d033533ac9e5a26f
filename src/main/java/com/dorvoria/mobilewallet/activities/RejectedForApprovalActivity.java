/*
 * Tells the user the state of an account registration identified by a reference number, using
 * status, reference and remarks extras. A status of "account_rejected", matched
 * case-insensitively, shows the rejected icon, a message with the reference and the word REJECTED
 * bold and highlighted, and the remarks. Any other status, including a missing one, shows the
 * pending icon and message and hides the remarks. With no extras at all the views keep their
 * layout content, and the action button only finishes the screen.
 */
package com.dorvoria.mobilewallet.activities;

import databinding.ActionBinding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.res.AnimIds;
import app.res.ColorIds;
import app.res.DrawableIds;

public class RejectedForApprovalActivity extends AppUtilityActivity {
    public ActionBinding binding;
    public TextView titleView;
    public TextView remarksView;
    public TextView messageView;
    public ImageView iconView;

    /**
     * These static, non-final strings serve as the Bundle keys that onCreate reads.
     */
    public static String REFERENCE_KEY = "REFERENCE_KEY";
    public static String STATUS_KEY = "STATUS_KEY";
    public static String REMARKS_KEY = "REMARKS_KEY";

    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setUpViews();
        overridePendingTransition(AnimIds.enter_transition, AnimIds.exit_transition);

        Intent i = getIntent();
        Bundle b = i.getExtras();

        if (b != null) {
            String status = b.getString(STATUS_KEY);
            String reference = b.getString(REFERENCE_KEY);
            String remarks = b.getString(REMARKS_KEY);
            Context c = this;

            // The literal is the receiver of the comparison, so a null status does not throw and
            // falls to the pending branch.
            if ("account_rejected".equalsIgnoreCase(status)) {
                iconView.setBackground(ContextCompat.getDrawable(activity, DrawableIds.rejected_icon));
                String details = String.format("It seems like your account registration with reference no. %s has been REJECTED for following reason/s:",
                        reference);

                Spannable styledDetails = new SpannableStringBuilder(details);
                // The offsets are found by searching the formatted text, so they assume the marker
                // words do not appear in the reference itself. Worked example with reference "R1":
                // indexOf("no.") + 3 lands on the space after "no.", and indexOf(" has") is the
                // space after R1, so the styled range is " R1" including its leading space. A null
                // reference is formatted as "null".
                int referenceStart = styledDetails.toString().indexOf("no.") + 3;
                int referenceEnd = styledDetails.toString().indexOf(" has");
                styledDetails.setSpan(new StyleSpan(Typeface.BOLD), referenceStart, referenceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                int statusStart = styledDetails.toString().indexOf("REJECTED");
                int statusEnd = styledDetails.toString().indexOf(" for");
                styledDetails.setSpan(new StyleSpan(Typeface.BOLD), statusStart, statusEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The colour spans recompute the same offsets as the bold spans, so the reference
                // and the status word are both bold and highlighted.
                styledDetails.setSpan(new ForegroundColorSpan(ContextCompat.getColor(c, ColorIds.highlight_text)),
                        styledDetails.toString().indexOf("no.") + 3, styledDetails.toString().indexOf(" has"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledDetails.setSpan(new ForegroundColorSpan(ContextCompat.getColor(c, ColorIds.highlight_text)),
                        styledDetails.toString().indexOf("REJECTED"), styledDetails.toString().indexOf(" for"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                messageView.setText(styledDetails);
                titleView.setText("Oh no!");
                remarksView.setText(remarks);
            } else {
                String details = String.format("It seems like your account registration with reference no. %s " +
                                "is still FOR APPROVAL. You will receive an email once your application has been processed.",
                        reference);

                Spannable styledDetails = new SpannableStringBuilder(details);
                int referenceStart = styledDetails.toString().indexOf("no.") + 3;
                // The first " is" in the sentence follows the reference, because the fixed text
                // before it contains no " is". The reference span therefore ends right after the
                // reference, as in the rejected case.
                int referenceEnd = styledDetails.toString().indexOf(" is");
                styledDetails.setSpan(new StyleSpan(Typeface.BOLD), referenceStart, referenceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                int statusStart = styledDetails.toString().indexOf("FOR APPROVAL");
                // indexOf(" You") finds the space after "APPROVAL.", and subtracting one points at
                // the period. Because the end is exclusive, the span covers exactly "FOR APPROVAL"
                // and leaves out the period.
                int statusEnd = styledDetails.toString().indexOf(" You") - 1;
                styledDetails.setSpan(new StyleSpan(Typeface.BOLD), statusStart, statusEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                styledDetails.setSpan(new ForegroundColorSpan(ContextCompat.getColor(c, ColorIds.highlight_text)),
                        styledDetails.toString().indexOf("no.") + 3,
                        styledDetails.toString().indexOf(" is"),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledDetails.setSpan(new ForegroundColorSpan(ContextCompat.getColor(c, ColorIds.highlight_text)),
                        styledDetails.toString().indexOf("FOR APPROVAL"),
                        styledDetails.toString().indexOf(" You") - 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                messageView.setText(styledDetails);

                iconView.setBackground(ContextCompat.getDrawable(activity, DrawableIds.pending_icon));
                titleView.setText("Whoops!");
                // The pending case has no remarks to show, so the view is removed from the layout
                // rather than left empty.
                remarksView.setVisibility(View.GONE);
            }
        }
    }

    private void setUpViews() {
        binding = ActionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        titleView = binding.subtitleText;
        remarksView = binding.captionText;
        messageView = binding.titleText;
        iconView = binding.iconImage;

        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RejectedForApprovalActivity.this.finish();
            }
        });
    }
}

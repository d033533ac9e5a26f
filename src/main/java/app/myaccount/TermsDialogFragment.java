/*
 * Shows a full-screen dialog whose title is a string resource followed by the merchant name and
 * whose body is justified terms text, and reports acceptance to the host. newInstance puts both
 * strings in the argument bundle. onCreate reads them back into fields, and onCreateDialog, which
 * runs after onCreate, puts them into the inflated views. onAttach casts the host context to
 * TermsListener. Tapping agree calls its onAccept and then dismisses the dialog, and onStart
 * stretches the window to match the parent in both directions.
 */
package app.myaccount;

import com.dorvoria.mobilewallet.R;
import databinding.DialogTermsBinding;

import android.app.Dialog;
import android.content.Context;
import android.graphics.text.LineBreaker;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class TermsDialogFragment extends DialogFragment {

    /**
     * The hosting context must implement this callback. onAccept runs once per agree tap, before
     * the dialog is dismissed.
     */
    public interface TermsListener {
        void onAccept();
    }

    private static final String ARGS_MERCHANT_NAME = "ARGS_MERCHANT_NAME";
    private static final String ARGS_TERMS_AND_CONDITIONS = "ARGS_TERMS_AND_CONDITIONS";

    public TermsListener listener;

    public String merchantName;
    public String termsText;

    public DialogTermsBinding binding;
    public ScrollView scrollView;
    public TextView titleView;
    public TextView bodyView;
    public Button agreeButton;
    public ProgressBar progressBar;
    public WebView webView;

    /**
     * The framework recreates fragments through this no-argument constructor, so newInstance
     * passes the strings in the argument bundle rather than as constructor parameters.
     */
    public TermsDialogFragment() {
        // Required empty public constructor
    }

    public static TermsListener getListener(TermsDialogFragment fragment) {
        return fragment.listener;
    }

    public static TermsDialogFragment newInstance(String merchantName, String termsText) {
        TermsDialogFragment fragment = new TermsDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_MERCHANT_NAME, merchantName);
        args.putString(ARGS_TERMS_AND_CONDITIONS, termsText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement TermsListener makes attaching fail at once, instead
            // of leaving a null listener that would only fail when agree is tapped.
            listener = (TermsListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement OnClickListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both fields stay null. The title then ends in the text "null",
        // because string concatenation turns null into that word, and the body shows no text.
        if (getArguments() != null) {
            merchantName = getArguments().getString(ARGS_MERCHANT_NAME);
            termsText = getArguments().getString(ARGS_TERMS_AND_CONDITIONS);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The binding is inflated without a parent because its root is handed to the dialog
        // through setContentView below.
        binding = DialogTermsBinding.inflate(LayoutInflater.from(getContext()));

        scrollView = binding.scrollView;
        webView = binding.webView;
        titleView = binding.titleView;
        bodyView = binding.bodyView;
        progressBar = binding.progressBar;
        agreeButton = binding.agreeButton;

        // build the title
        String fullTitle = requireActivity().getString(R.string.terms_and_conditions_for_title) + " " + merchantName;

        titleView.setText(fullTitle);
        bodyView.setText(termsText);

        // Justify the body text between words
        bodyView.setJustificationMode(LineBreaker.JUSTIFICATION_MODE_INTER_WORD);

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before dismiss, so the host handles acceptance while the
                // dialog is still showing.
                getListener(TermsDialogFragment.this).onAccept();
                dismiss(); // Dismiss dialog
            }
        });

        // The base dialog is created first, and the inflated root then replaces its content.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setContentView(binding.getRoot());
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The size is set here, after the base onStart, because the dialog window exists by then.
        // MATCH_PARENT on both axes makes the dialog fill the screen.
        Dialog dialog = getDialog();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
    }

}

/*
 * Runs one step of a document-upload wizard in which the user captures a signature image and
 * uploads it. The step arguments come from newInstance and are read in onCreate. The layout is
 * built in onCreateView, and onActivityCreated derives the file name and the button text. Tapping
 * the image frame starts SigningActivity, and onActivityResult loads the saved file back into the
 * view. The next button passes control to the listener, and refreshStep uploads the file. The
 * upload reports success or failure through the listener or through a message dialog whose button
 * can retry the upload.
 */
package app.kyc.idupload;

import app.ui.binding.CardItemSignatureBinding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvoria.mobilewallet.activities.AppUtilityActivity;
import com.dorvoria.mobilewallet.activities.SecureActivity;
import com.dorvoria.mobilewallet.activities.SigningActivity;
import com.dorvoria.mobilewallet.network.models.Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

import app.config.AppConstants;
import app.network.api.ClientDocumentApi;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.MediaUtils;
import app.util.MultipartParts;
import app.util.NetworkClients;

public class SignatureStepFragment extends WizardStepFragment {

    /**
     * Reference number sent with the upload as the refNo field; it is null if no arguments were
     * supplied.
     */
    public String refNo;
    /**
     * Set in onActivityCreated and used as the shared key for capture, preview, the existence
     * check and the upload, so all of them must agree on it.
     */
    public String fileName;
    /**
     * Read in onCreate and defaulting to 0; it must be set before onCreateView runs, because it
     * decides whether label1 is shown.
     */
    public int uploadType;
    /**
     * Becomes true only after a captured image is loaded successfully; nothing in this class
     * resets it.
     */
    public boolean hasSignature;

    public CardItemSignatureBinding binding;
    public ImageView signatureView;
    public TextView hintView;
    public Button nextButton;

    /**
     * The step index and total count are stored in the arguments but are not read back in this
     * class, only the reference number and upload type.
     */
    public static SignatureStepFragment newInstance(String refNo, int stepIndex, int totalNumberOfSteps, int uploadType) {
        SignatureStepFragment fragment = new SignatureStepFragment();
        Bundle args = new Bundle();
        args.putString("ref_no_key", refNo);
        args.putInt("step_index_key", stepIndex);
        args.putInt("total_number_of_steps_key", totalNumberOfSteps);
        args.putInt("upload_type", uploadType);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = CardItemSignatureBinding.inflate(inflater, container, false);
        FrameLayout vg = binding.getRoot();

        signatureView = binding.image;
        hintView = binding.hintView;
        nextButton = binding.button;

        // An uploadType of 0 hides label1, and any other value shows it.
        binding.label1.setVisibility(uploadType == 0 ? View.GONE : View.VISIBLE);

        binding.imageFrame.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passing fileName lets onActivityResult read the image back under the same name.
                SigningActivity.startForResult(hostActivity, SignatureStepFragment.this, fileName);
            }
        });

        binding.button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Both checks are needed: the flag alone would pass if the file had since gone
                // missing from the image directory.
                if (!hasSignature || !MediaUtils.imageFileExists(hostActivity, fileName)) {
                    DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(com.dorvoria.mobilewallet.R.string.resource_2131953772));
                    return;
                }
                listener.onNextRequested(stepIndex);
            }
        });
        return vg;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // For example, a stepIndex of 2 gives "signature2.jpg", so each step keeps its own file.
        fileName = "signature" + stepIndex + ".jpg";
        // With totalSteps 4, index 2 gets the first text because 3 < 4, and index 3 gets the
        // second text because 4 < 4 is false, which marks the last step.
        if (stepIndex + 1 < totalSteps) {
            nextButton.setText(com.dorvoria.mobilewallet.R.string.resource_2131952296);
        } else {
            nextButton.setText(com.dorvoria.mobilewallet.R.string.resource_2131952309);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            refNo = getArguments().getString("ref_no_key");
            uploadType = getArguments().getInt("upload_type", 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1006 with RESULT_OK is handled; other codes and cancelled results
        // change nothing.
        switch (requestCode) {

            case 1006:
                if (resultCode == Activity.RESULT_OK) {

                    Bitmap image = MediaUtils.loadImageDir(hostActivity, fileName);
                    if (image != null) {

                        listener.showError(fileName);
                        signatureView.setImageBitmap(image);
                        hintView.setVisibility(View.GONE);
                        hasSignature = true;
                    }
                    else {
                        // A null bitmap leaves the hint and hasSignature unchanged, so the next
                        // button keeps refusing.
                        DialogUtils.showErrorDialog(hostActivity, hostActivity.getString(com.dorvoria.mobilewallet.R.string.resource_2131953770));
                    }
                }
        }
    }

    @Override
    public void refreshStep() {
        // The listener is told about the selection before the upload starts, on every refresh,
        // even if the upload is later skipped.
        listener.onStepSelected(stepIndex);
        uploadSignature();
    }

    @Override
    public void setActionsEnabled(boolean enableAllActionsFlag) {
        // Only logs the arguments; no view state is changed here.
        DebugLog.logMessage("onSelected mStepIndex " + stepIndex);
        DebugLog.logMessage("onSelected isNextStep " + enableAllActionsFlag);
    }

    private void uploadSignature() {

        listener.setLoading(false);

        // On a flagged device the upload is skipped with no dialog, although setLoading(false) has
        // already been called.
        if (((SecureActivity)requireActivity()).isDeviceCompromised()) {

            return;
        }

        Retrofit apiClient = NetworkClients.createLongAuthClient(hostActivity);
        // A null client also ends the upload silently, before the progress dialog is shown.
        if (apiClient == null) {
            return;
        }

        progressDialog.setMessage(hostActivity.getString(com.dorvoria.mobilewallet.R.string.resource_2131953124));
        progressDialog.show();

        ClientDocumentApi api = apiClient.create(ClientDocumentApi.class);

        // Sends three multipart parts: the JPEG file from the image directory under fileName, the
        // refNo text field and a documentType field fixed to "Signature".
        Call<Response> call = api.uploadDocument(
                MultipartParts.jpegFilePart(fileName, MediaUtils.getImageDirFile(hostActivity, fileName)),
                MultipartParts.textFieldPart("refNo", refNo), MultipartParts.textFieldPart("documentType", "Signature"));

        call.enqueue(new Callback<Response>() {

            @Override
            public void onFailure(Call<Response> call, Throwable t) {

                // The dialog is dismissed before the isAdded check, so it closes even when the
                // fragment has been detached.
                progressDialog.dismiss();
                if (!isAdded()) return;
                showError(hostActivity.getString(com.dorvoria.mobilewallet.R.string.resource_2131952468));
            }

            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> resp) {

                progressDialog.dismiss();
                if (!isAdded()) return;
                if (resp.isSuccessful()) {

                    Response body = resp.body();
                    if (body == null) {
                        showError(hostActivity.getString(com.dorvoria.mobilewallet.R.string.resource_2131952487));
                        return;
                    }
                    body.print();
                    // A body code of 0 counts as success and advances the wizard; any other code
                    // shows the server's own message.
                    if (body.getCode() == 0) {

                        listener.onStepChanged(stepIndex);
                    }
                    else {

                        showError(body.getMessage());
                    }
                }
                else if (resp.code() == AppConstants.statusUnauthorized) {

                    // For an unauthorized status the activity's error handler deals with the
                    // status code instead of a dialog.
                    listener.setLoading(true);
                    ((AppUtilityActivity)requireActivity()).handleErrorCode(resp.code(), requireActivity());
                }
                else if (resp.code() != AppConstants.statusOk) {

                    // The status code is formatted into the message, so a 500, for example,
                    // appears as "500" in the text.
                    showMessageDialog(hostActivity.getString(com.dorvoria.mobilewallet.R.string.resource_2131952500), hostActivity.getString(com.dorvoria.mobilewallet.R.string.resource_2131952499, String.valueOf(resp.code())));
                }
                else {

                    // Reached only when the call was not successful and its code equals
                    // AppConstants.statusOk.
                    showError(hostActivity.getString(com.dorvoria.mobilewallet.R.string.resource_2131952504));
                }
            }
        });
    }

    public final void showError(String message) {

        // Every error shown here goes through showMessageDialog, so its button follows the same
        // step-based retry rule.
        showMessageDialog(hostActivity.getString(com.dorvoria.mobilewallet.R.string.resource_2131951851), message);
    }

    // After the first step the button retries the upload; on the first step it only re-enables navigation.
    public final void showMessageDialog(String title, String message) {

        // Computed once when the dialog is built, so the callback acts on the step index at that
        // time.
        final boolean canGoBack = stepIndex > 0;
        String button = canGoBack ? hostActivity.getString(com.dorvoria.mobilewallet.R.string.resource_2131951826) : hostActivity.getString(android.R.string.ok);
        DialogUtils.showDialog(hostActivity, title, message, false, button, new DialogUtils.DialogCallback() {
            @Override
            public void onPositive() {

                if (canGoBack) {
                    uploadSignature();
                }
                else {
                    listener.setLoading(true);
                }
            }

            @Override
            public void onNegative() {

            }
        });
    }
}

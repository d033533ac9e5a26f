/*
 * Runs a multi-step KYC document wizard. The launching intent carries a list of step records,
 * which onCreate turns into ID, video-recording and signature step fragments; these are added
 * hidden to one container, and then the first is revealed. Steps call back through the
 * step-interaction listener. onNextRequested moves forward with showPage, and onStepChanged either
 * asks the next step to refresh or, after the last step, either returns a result (upload type 2)
 * or sends a reconsideration request. showPage keeps currentPage, the toolbar icon, the indicator
 * dots and the help dialog in step, so pageFragments must be built before any page method runs.
 * Saved file paths are collected and persisted as JSON in preferences.
 */
package com.dorvoria.mobilewallet.activities;

import databinding.DocumentUploadBinding;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.dorvoria.mobilewallet.network.models.ReconsiderApplicationRequest;
import com.dorvoria.mobilewallet.network.models.ReconsiderApplicationResponse;
import com.google.gson.Gson;

import app.util.init.ActivityInjector;

import app.kyc.idupload.IdUploadFragment;
import app.kyc.idupload.RecordingStepFragment;
import app.kyc.idupload.SelfieCaptureFragment;
import app.kyc.idupload.SignatureStepFragment;
import app.kyc.idupload.WizardStepFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import app.res.AppResourceIds;
import app.res.AttrIds;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.ResourceIds;
import app.res.StyleRes;

import app.model.NameBirthday;
import app.model.ShippingRecord;

import app.network.api.ClientDocumentApi;

import app.config.AppConstants;
import app.config.DrawerSessionState;

import app.util.InsetsUtils;
import app.util.KeyboardUtils;
import app.util.MediaUtils;
import app.util.NetworkClients;
import app.util.MwPreferenceUtil;
import app.util.TextFormatter;
import app.util.Validator2;
import app.util.DebugLog;
import app.util.DialogUtils;

/**
 * Fields are public and paired with static accessors, which the anonymous listeners below use to
 * reach activity state.
 */
public class DocumentUploadActivity extends AppUtilityActivity implements WizardStepFragment.OnStepInteractionListener {
    // View binding for this activity.
    public DocumentUploadBinding binding;

    // Static helpers for dialog retry and verification flow.
    public static AlertDialog getAlertDialog(DocumentUploadActivity documentUploadActivity) {
        return documentUploadActivity.alertDialog;
    }

    /**
     * Stores the dialog and hands it back, so the field always holds the latest help dialog; the
     * next help click can then dismiss it before opening another.
     */
    public static AlertDialog setAlertDialog(DocumentUploadActivity documentUploadActivity, AlertDialog alertDialog) {
        documentUploadActivity.alertDialog = alertDialog;
        return alertDialog;
    }

    public static Activity getActivity(DocumentUploadActivity documentUploadActivity) {
        return documentUploadActivity.activity;
    }

    /**
     * Read by the upload-type-2 completion dialog: true gives result code 16, false gives 15.
     */
    public static boolean getCallBasicAccountFlag(DocumentUploadActivity documentUploadActivity) {
        return documentUploadActivity.callBasicAccountWs;
    }

    public static ProgressDialog getProgressDialog(DocumentUploadActivity documentUploadActivity) {
        return documentUploadActivity.progressDialog;
    }

    public static void showErrorDialog(DocumentUploadActivity documentUploadActivity, String message) {
        documentUploadActivity.showErrorDialog(message);
    }

    public static void showTitledDialog(DocumentUploadActivity documentUploadActivity, String title, String message) {
        documentUploadActivity.showTitledDialog(title, message);
    }

    // Sends the reconsideration request again.
    public static void retrySubmission(DocumentUploadActivity documentUploadActivity) {
        documentUploadActivity.submitReconsideration();
    }

    // Hidden while a step reports loading, shown otherwise.
    public View loadingView;

    /**
     * Comes from the call_get_basic_account_ws extra and defaults to false; it only affects the
     * result code when the wizard finishes.
     */
    public boolean callBasicAccountWs;

    // State used to rebuild and control the fragments shown in the KYC flow.
    public Activity activity;

    /**
     * One dot per step, or empty when there is a single step.
     */
    public ArrayList<ImageView> indicatorDots;
    public LinearLayout indicatorContainer;
    public NameBirthday nameBirthdayFlag;
    /**
     * Null until the first path arrives in showError, and each path is held once.
     */
    public ArrayList<String> savedFiles;
    /**
     * Step records from the intent extra; when that extra is missing or empty, onCreate closes the
     * activity.
     */
    public ArrayList<ShippingRecord> uploadList;
    public ArrayList<WizardStepFragment> pageFragments;
    public ProgressDialog progressDialog;

    public AlertDialog alertDialog;
    public Context context;
    /**
     * Index of the visible step, starting at 0. showPage compares the target against it to pick
     * the animation and the forward/back flag before overwriting it.
     */
    public int currentPage;
    /**
     * 0 when the extra is absent. A value of 2 makes ID steps use the upload-type factory and ends
     * the wizard with a result instead of a network request.
     */
    public int uploadType;
    public Toolbar toolbar;

    private void inflateLayout() {
        // Must run before any cached view field is used; onCreate calls it before toolbar and
        // insets setup.
        DocumentUploadBinding inflated = DocumentUploadBinding.inflate(getLayoutInflater());
        this.binding = inflated;
        setContentView(inflated.getRoot());
        // Cache the view references used throughout the activity.
        this.toolbar = this.binding.toolbar;
        this.indicatorContainer = this.binding.indicatorContainer;
        this.loadingView = this.binding.loadingView;
    }

    /**
     * Passes no upload type or basic-account flag, so these default to 0 and false in onCreate.
     */
    public static void start(Context context, ArrayList<ShippingRecord> uploads, NameBirthday nameBirthday) {
        Intent intent = new Intent(context, DocumentUploadActivity.class);
        intent.putExtra("document_uploads_list_key", uploads);
        intent.putExtra("name_birthday_flag_key", nameBirthday);
        context.startActivity(intent);
    }

    /**
     * Uses request code 1035 and passes no name/birthday extra, so nameBirthdayFlag stays null,
     * which also turns off the signature-step removal in onNextRequested.
     */
    public static void startForResult(Activity activity, ArrayList<ShippingRecord> uploads, int uploadType, boolean callBasicAccountWs) {
        Intent intent = new Intent(activity, DocumentUploadActivity.class);
        intent.putExtra("document_uploads_list_key", uploads);
        intent.putExtra("upload_type", uploadType);
        intent.putExtra("call_get_basic_account_ws", callBasicAccountWs);
        activity.startActivityForResult(intent, 1035);
    }

    // Close the activity after hiding the keyboard.
    private void exitActivity() {
        KeyboardUtils.hideKeyboard(this.activity);
        finish();
        // Called after finish() so the closing animation replaces the default one.
        overridePendingTransition(AttrIds.ANIM_STAY, AttrIds.ANIM_CLOSE_OUT);
    }

    public final ArrayList<WizardStepFragment> buildPages(ArrayList<ShippingRecord> uploads) {
        // Builds one fragment per step; returns null if any step is unknown or misses a required field.
        ArrayList<WizardStepFragment> pages = new ArrayList<>();
        // For example, with three records where the second is a video step missing its postcode,
        // only two pages are built; the sizes then differ and null is returned.
        for (int i = 0; i < uploads.size(); i++) {
            ShippingRecord shippingRecord = uploads.get(i);
            if ("id_step".equals(shippingRecord.getReference()) && Validator2.isNotEmpty(shippingRecord.getTitle())) {
                IdUploadFragment idUploadFragment = IdUploadFragment.newInstance(shippingRecord.getTitle(), i, uploads.size(), shippingRecord.getStreet(), this.nameBirthdayFlag);
                // For upload type 2 the first instance is dropped and replaced by one built with
                // the upload type instead of the name/birthday value.
                if (this.uploadType == 2) {
                    idUploadFragment = IdUploadFragment.newInstanceWithUploadType(shippingRecord.getTitle(), i, uploads.size(), shippingRecord.getStreet(), this.uploadType);
                }
                pages.add(idUploadFragment);
            } else if ("video_recording_step".equals(shippingRecord.getReference()) && Validator2.isNotEmpty(shippingRecord.getTitle()) && Validator2.isNotEmpty(shippingRecord.getCity()) && Validator2.isNotEmpty(shippingRecord.getPostcode()) && Validator2.isNotEmpty(shippingRecord.getCountry())) {
                pages.add(RecordingStepFragment.newInstance(shippingRecord.getTitle(), shippingRecord.getCity(), shippingRecord.getPostcode(), shippingRecord.getCountry(), i, uploads.size(), this.uploadType));
            } else if ("signature_step".equals(shippingRecord.getReference()) && Validator2.isNotEmpty(shippingRecord.getTitle())) {
                pages.add(SignatureStepFragment.newInstance(shippingRecord.getTitle(), i, uploads.size(), this.uploadType));
            }
        }
        if (uploads.size() == pages.size()) {
            return pages;
        }
        return null;
    }

    public final void showPage(int page) {
        // Shows only the selected fragment, applies navigation animations, and updates the help dialog, toolbar icon and indicator dots.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // With a single step, or when showing the page already current, no custom animation is
        // set.
        if (this.pageFragments.size() > 1) {
            if (page > this.currentPage) {
                transaction.setCustomAnimations(AttrIds.ANIM_FORWARD_IN, AttrIds.ANIM_STAY);
            } else if (page < this.currentPage) {
                transaction.setCustomAnimations(AttrIds.ANIM_STAY, AttrIds.ANIM_BACK_OUT);
            }
        }
        int defaultHelpRes = AppResourceIds.DEFAULT_NOTICE;
        for (int i = 0; i < this.pageFragments.size(); i++) {
            // Show only the selected wizard step and hide the others.
            WizardStepFragment wizardStepFragment = this.pageFragments.get(i);
            if (i == page) {
                transaction.show(wizardStepFragment);
                // Tell the step whether it was reached by going forward or back.
                if (page > this.currentPage) {
                    wizardStepFragment.setNavigatingForward(true);
                } else if (page < this.currentPage) {
                    wizardStepFragment.setNavigatingForward(false);
                }
            } else {
                transaction.hide(wizardStepFragment);
            }
        }
        // The help text stays at the default notice for selfie and signature steps, and for video
        // steps when an e-verify reference number is saved.
        int helpMessageRes = defaultHelpRes;
        if (this.pageFragments.get(page) instanceof IdUploadFragment) {
            binding.instructionText.setText(AppResourceIds.ID_STEP_INSTRUCTION);
            binding.helpButton.setVisibility(View.VISIBLE);
            helpMessageRes = AppResourceIds.ID_STEP_HELP;
        } else {
            if (this.pageFragments.get(page) instanceof RecordingStepFragment) {
                // With a saved e-verify reference number, only the instruction changes; the help
                // button keeps whatever visibility it last had.
                if (!TextFormatter.isBlankOrNull(MwPreferenceUtil.getStringWithDefault(this.activity, "everify_ref_no_flag", ""))) {
                    binding.instructionText.setText(AppResourceIds.VERIFICATION_STEP_INSTRUCTION);
                } else {
                    ArrayList<String> files = this.savedFiles;
                    // The empty-list instruction shows only when the list exists but is empty; a
                    // null list falls to the regular video instruction.
                    if (files != null && files.isEmpty()) {
                        binding.instructionText.setText(AppResourceIds.VIDEO_STEP_EMPTY_INSTRUCTION);
                        binding.helpButton.setVisibility(View.VISIBLE);
                    } else {
                        binding.instructionText.setText(AppResourceIds.VIDEO_STEP_INSTRUCTION);
                        binding.helpButton.setVisibility(View.INVISIBLE);
                    }
                    helpMessageRes = AppResourceIds.VIDEO_STEP_HELP;
                }
            } else {
                if (this.pageFragments.get(page) instanceof SelfieCaptureFragment) {
                    binding.instructionText.setText(AppResourceIds.VERIFICATION_STEP_INSTRUCTION);
                    binding.helpButton.setVisibility(View.VISIBLE);
                } else if (this.pageFragments.get(page) instanceof SignatureStepFragment) {
                    binding.instructionText.setText(AppResourceIds.SIGNATURE_STEP_INSTRUCTION);
                    binding.helpButton.setVisibility(View.INVISIBLE);
                }
            }
        }

        // Copied into a final local so the click listener captures the help text chosen for this
        // page.
        final int helpMessage = helpMessageRes;
        // The listener is replaced on every showPage call, so the dialog text always matches the
        // latest page.
        binding.helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the dialog last stored in the field is dismissed. The new dialog then replaces
                // it in that field.
                if (DocumentUploadActivity.getAlertDialog(DocumentUploadActivity.this) != null) {
                    DocumentUploadActivity.getAlertDialog(DocumentUploadActivity.this).dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(DocumentUploadActivity.getActivity(DocumentUploadActivity.this));
                builder.setMessage(Html.fromHtml(
                        DocumentUploadActivity.getActivity(DocumentUploadActivity.this).getString(helpMessage)
                ));
                builder.setPositiveButton(android.R.string.ok, null);
                // The second dialog button routes to onBackRequested, which opens the inherited
                // info dialog.
                builder.setNegativeButton(DocumentUploadActivity.getActivity(DocumentUploadActivity.this).getString(AppResourceIds.HELP_INFO_BUTTON), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        DocumentUploadActivity.this.onBackRequested();
                    }
                });
                DocumentUploadActivity.setAlertDialog(DocumentUploadActivity.this, builder.create());
                DocumentUploadActivity.getAlertDialog(DocumentUploadActivity.this).show();
            }
        });
        transaction.commit();
        // Updated only after the comparisons above, which need the previous page index.
        this.currentPage = page;
        updateNavigationIcon(page);
        updateIndicators(page);
    }

    public final void addPages(ArrayList<WizardStepFragment> pages) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Iterator<WizardStepFragment> it = pages.iterator();
        while (it.hasNext()) {
            WizardStepFragment next = it.next();
            // Register every dynamic wizard step hidden before the first screen is revealed.
            transaction.add(ResourceIds.FRAGMENT_CONTAINER, next);
            transaction.hide(next);
        }
        // One commit registers every step; showPage later only toggles visibility on these same
        // instances.
        transaction.commit();
    }

    public final ArrayList<ImageView> createIndicators(ArrayList<WizardStepFragment> pages) {
        ArrayList<ImageView> dots = new ArrayList<>();
        // A single step gets no dots, so updateIndicators then loops over nothing.
        if (pages.size() > 1) {
            for (int i = 0; i < pages.size(); i++) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each dot gets a 16dp left margin, for example 32px at density 2.0.
                layoutParams.setMargins(dpToPx(16), 0, 0, 0);
                imageView.setLayoutParams(layoutParams);
                this.indicatorContainer.addView(imageView);
                dots.add(imageView);
            }
        }
        return dots;
    }

    /**
     * Relies on progressDialog, which onCreate creates. Every error dialog raised here offers a
     * retry that runs this whole method again, including the device and token checks.
     */
    public final void submitReconsideration() {
        // Sends the final wallet reconsideration request.
        if (isDeviceCompromised()) return;
        Retrofit client = NetworkClients.createInlineBearerClient(this.activity);
        // If no client is created, the method returns without showing anything.
        if (client != null) {
            // A missing bearer token shows a plain alert and sends nothing.
            if (TextFormatter.isBlankOrNull(MwPreferenceUtil.getStringWithDefault(this.activity, "pref_bearer_token", ""))) {
                Context context = this.activity;
                DialogUtils.showAlertDialog(context, context.getString(AppResourceIds.DEFAULT_NOTICE), this.activity.getString(AppResourceIds.MISSING_TOKEN_MESSAGE));
                return;
            } else {
                this.progressDialog.setMessage(this.activity.getString(AppResourceIds.SUBMITTING_MESSAGE));
                this.progressDialog.show();
                ClientDocumentApi clientDocumentApi = client.create(ClientDocumentApi.class);
                String everifyDate = MwPreferenceUtil.getStringWithDefault(this.activity, "everify_date_flag", "");
                String everifyRefNo = MwPreferenceUtil.getStringWithDefault(this.activity, "everify_ref_no_flag", "");
                String pcn = MwPreferenceUtil.getStringWithDefault(this.activity, "pcn_flag", "");
                // Unlike the other three values, this one defaults to null, so the request can
                // carry a null document id number.
                String philsysDocumentIdNo = MwPreferenceUtil.getStringWithDefault(this.activity, "philsys_document_id_no_flag", null);
                // The request body uses document type ID23 and is only sent when the e-verify date, reference number and PCN are all saved.
                final ReconsiderApplicationRequest reconsiderApplicationRequest = TextFormatter.isBlankOrNull(everifyDate) || TextFormatter.isBlankOrNull(everifyRefNo) || TextFormatter.isBlankOrNull(pcn) ? null : new ReconsiderApplicationRequest(
                        "ID23",
                        everifyDate,
                        everifyRefNo,
                        pcn,
                        philsysDocumentIdNo);
                // Without a complete request, the parameterless reconsiderApplication call is used
                // instead.
                Call<ReconsiderApplicationResponse> reconsiderApplication = reconsiderApplicationRequest != null
                        ? clientDocumentApi.submitReconsideration(reconsiderApplicationRequest)
                        : clientDocumentApi.reconsiderApplication();
                reconsiderApplication.enqueue(new Callback<ReconsiderApplicationResponse>() {
                    @Override
                    public void onFailure(Call<ReconsiderApplicationResponse> apiCall, Throwable throwable) {
                        // The progress dialog is dismissed first on both failure and response, so
                        // it never stays over an error dialog.
                        DocumentUploadActivity.getProgressDialog(DocumentUploadActivity.this).dismiss();
                        DocumentUploadActivity documentUploadActivity = DocumentUploadActivity.this;
                        DocumentUploadActivity.showErrorDialog(documentUploadActivity, DocumentUploadActivity.getActivity(documentUploadActivity).getString(AppResourceIds.REQUEST_FAILED_MESSAGE));
                    }

                    @Override
                    public void onResponse(Call<ReconsiderApplicationResponse> apiCall, Response<ReconsiderApplicationResponse> apiResponse) {
                        DocumentUploadActivity.getProgressDialog(DocumentUploadActivity.this).dismiss();
                        ReconsiderApplicationRequest sentRequest = reconsiderApplicationRequest;
                        if (sentRequest != null) {
                            DebugLog.logMessage(sentRequest.toString());
                        }
                        if (apiResponse.isSuccessful()) {
                            ReconsiderApplicationResponse body = apiResponse.body();
                            if (body != null) {
                                body.print();
                                // Code 0 opens the success screen with the reference number,
                                // clears the stored verification documents and closes this
                                // activity; any other code shows the server message with a retry.
                                if (body.getCode().intValue() == 0) {
                                    DrawerSessionState.isDrawerOpen = true;
                                    String refNo = body.getRefNo();
                                    SuccessActivity.launch(DocumentUploadActivity.getActivity(DocumentUploadActivity.this), DocumentUploadActivity.getActivity(DocumentUploadActivity.this).getString(AppResourceIds.RECONSIDER_SUCCESS_TITLE), DocumentUploadActivity.getActivity(DocumentUploadActivity.this).getString(AppResourceIds.RECONSIDER_SUCCESS_HEADING), DocumentUploadActivity.getActivity(DocumentUploadActivity.this).getString(AppResourceIds.RECONSIDER_SUCCESS_MESSAGE), DocumentUploadActivity.getActivity(DocumentUploadActivity.this).getString(AppResourceIds.RECONSIDER_SUCCESS_ACTION), refNo, 5);
                                    MwPreferenceUtil.clearVerificationDocuments(DocumentUploadActivity.getActivity(DocumentUploadActivity.this));
                                    DocumentUploadActivity.this.finish();
                                } else {
                                    DocumentUploadActivity.showErrorDialog(DocumentUploadActivity.this, body.getMessage());
                                }
                            } else {
                                // A successful HTTP response with an empty body gets the generic
                                // error message.
                                DocumentUploadActivity documentUploadActivity = DocumentUploadActivity.this;
                                DocumentUploadActivity.showErrorDialog(documentUploadActivity, DocumentUploadActivity.getActivity(documentUploadActivity).getString(AppResourceIds.GENERIC_ERROR_MESSAGE));
                            }
                        } else if (apiResponse.code() == AppConstants.statusUnauthorized.intValue()) {
                            DialogUtils.showSessionExpired(DocumentUploadActivity.getActivity(DocumentUploadActivity.this));
                        } else if (apiResponse.code() != AppConstants.statusOk.intValue()) {
                            DocumentUploadActivity documentUploadActivity = DocumentUploadActivity.this;
                            DocumentUploadActivity.showTitledDialog(documentUploadActivity, DocumentUploadActivity.getActivity(documentUploadActivity).getString(AppResourceIds.HTTP_ERROR_TITLE),
                                    DocumentUploadActivity.getActivity(DocumentUploadActivity.this).getString(AppResourceIds.HTTP_ERROR_MESSAGE, String.valueOf(apiResponse.code())));
                        } else {
                            DocumentUploadActivity documentUploadActivity = DocumentUploadActivity.this;
                            DocumentUploadActivity.showErrorDialog(documentUploadActivity, DocumentUploadActivity.getActivity(documentUploadActivity).getString(AppResourceIds.STATUS_ERROR_MESSAGE));
                        }
                    }
                });
            }
        }
    }

    /**
     * For example, on page 1 of 3, dots 0 and 1 get the active color and dot 2 the inactive one.
     */
    public final void updateIndicators(int page) {
        // Tint each dot according to whether its step has been reached.
        for (int i = 0; i < this.indicatorDots.size(); i++) {
            int colorRes = i <= page ? DimenIds.DOT_ACTIVE : DimenIds.DOT_INACTIVE;
            Drawable tintedDrawable = MediaUtils.getTintedDrawable(this.activity, DrawableIds.DOT_INDICATOR, colorRes);
            this.indicatorDots.get(i).setImageDrawable(tintedDrawable);
        }
    }

    public final void updateNavigationIcon(int page) {
        // Show the close icon on the first step and the back icon on later steps.
        int iconRes = page <= 0 ? DrawableIds.CLOSE_ICON : DrawableIds.BACK_ICON;
        Drawable tintedDrawable = MediaUtils.getTintedDrawable(this.activity, iconRes, DimenIds.ICON_TINT);
        this.toolbar.setNavigationIcon(tintedDrawable);
    }

    /**
     * Every error dialog uses the shared error title and gets the same retry button.
     */
    public final void showErrorDialog(String message) {
        showTitledDialog(this.activity.getString(AppResourceIds.ERROR_TITLE), message);
    }

    public final void showTitledDialog(String title, String message) {
        // The positive button sends the reconsideration request again.
        Context context = this.activity;
        // Tapping retry calls submitReconsideration again; the negative callback does nothing.
        DialogUtils.showConfirmDialog(context, title, message, false, context.getString(AppResourceIds.RETRY_BUTTON), new DialogUtils.DialogCallback() {
            @Override
            public void onNegative() {
            }

            @Override
            public void onPositive() {
                DocumentUploadActivity.retrySubmission(DocumentUploadActivity.this);
            }
        });
    }

    /**
     * The index must be within pageFragments; there is no bounds check.
     */
    public final void runPage(int page) {
        // Asks the given step to start its work.
        this.pageFragments.get(page).refreshStep();
    }

    /**
     * Records a saved file path. It creates the list lazily and skips duplicates. After each new
     * path it rewrites the whole list as a JSON array under saved_files_json.
     */
    @Override
    public void showError(String path) {
        if (this.savedFiles == null) {
            this.savedFiles = new ArrayList<>();
        }
        DebugLog.logKeyValue("fileSaved", path);
        // For example, reporting "a" twice leaves ["a"] and writes the preference only once.
        if (!this.savedFiles.contains(path)) {
            this.savedFiles.add(path);
            Iterator<String> it = this.savedFiles.iterator();
            while (it.hasNext()) {
                DebugLog.logKeyValue("savedFile", it.next());
            }
            // Persist the list of saved files as JSON.
            String json = new Gson().toJson(this.savedFiles);
            MwPreferenceUtil.saveString(this.activity, "saved_files_json", json);
            DebugLog.logKeyValue("jsonText", json);
        }
    }

    @Override
    public void onStepSelected(int step) {
        DebugLog.logMessage("documentsSubmissionStarted " + step);
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            this.loadingView.setVisibility(View.GONE);
        } else {
            this.loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called when a step finishes. For example, with three steps, step 1 triggers runPage(2), and
     * step 2 reaches the end branch.
     */
    @Override
    public void onStepChanged(int step) {
        DebugLog.logMessage("documentsSubmissionFinished " + step);
        int nextStep = step + 1;
        if (nextStep >= this.pageFragments.size()) {
            // Upload type 2 ends with a non-cancelable dialog whose OK sets the result and
            // finishes; no network request is sent.
            if (this.uploadType == 2) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                builder.setMessage(this.activity.getString(AppResourceIds.REFRESH_ID_DONE_MESSAGE)).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        int resultCode = DocumentUploadActivity.getCallBasicAccountFlag(DocumentUploadActivity.this) ? 16 : 15;
                        Intent intent = new Intent();
                        DocumentUploadActivity.this.setResult(resultCode, intent);
                        DocumentUploadActivity.this.finish();
                    }
                });
                builder.show();
                return;
            }
            // All other upload types end by sending the reconsideration request.
            submitReconsideration();
            return;
        }
        runPage(nextStep);
    }

    @Override
    public void onBackRequested() {
        showInfoDialog(this.activity);
    }

    /**
     * Removes the signature step when moving past step 0 with a name/birthday value and a saved
     * e-verify reference number, then shows the next page.
     */
    @Override
    public void onNextRequested(int step) {
        String everifyRefNo = MwPreferenceUtil.getStringWithDefault(this.activity, "everify_ref_no_flag", "");
        if (step > 0 && this.nameBirthdayFlag != null && !TextFormatter.isBlankOrNull(everifyRefNo)) {
            // Drop the signature step when the e-verify reference number is already saved.
            int signatureIndex = -1;
            // The loop keeps the last index whose reference is signature_step.
            for (int i = 0; i < this.uploadList.size(); i++) {
                if (Objects.equals(this.uploadList.get(i).getReference(), "signature_step")) {
                    signatureIndex = i;
                }
            }
            // A signature step at index 0 is never removed. Once it is removed, later calls find
            // no match and change nothing.
            if (signatureIndex > 0) {
                this.uploadList.remove(signatureIndex);
                this.pageFragments.remove(signatureIndex);
                // The matching indicator view is taken out of its container at the same index.
                this.indicatorContainer.removeViewAt(signatureIndex);
            }
        }
        // The bound is checked after any removal. For example, with three steps and the signature
        // step removed from index 2, step 1 then has no next page.
        int nextStep = step + 1;
        if (nextStep < this.pageFragments.size()) {
            showPage(nextStep);
        } else {
            // When no next page remains, the first step is asked to refresh instead of a page
            // being shown.
            runPage(0);
        }
    }

    /**
     * System back walks to the previous step, and closes the activity only from the first step.
     */
    @Override
    public void onBackPressed() {
        goBackPage();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Injection runs before super.onCreate.
        ActivityInjector.inject(this);
        super.onCreate(bundle);
        this.activity = this;
        this.context = this;
        inflateLayout();
        overridePendingTransition(AttrIds.ANIM_OPEN_IN, AttrIds.ANIM_STAY);
        // Must exist before submitReconsideration runs, since that method shows and dismisses it
        // without a null check.
        ProgressDialog progressDialog = new ProgressDialog(this.activity, StyleRes.DIALOG_THEME);
        this.progressDialog = progressDialog;
        progressDialog.setCancelable(false);
        setSupportActionBar(this.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        InsetsUtils.setupStatusBarTop(this, this.binding.rootLayout);
        InsetsUtils.setupStatusBarTopAndBottom(this, null, this.binding.bottomBar);
        // Saved files are deleted before the new session reads its intent, and deleted again in
        // onDestroy.
        deleteSavedFiles();
        Intent intent = getIntent();
        this.uploadList = new ArrayList<>();
        this.uploadList = intent.getParcelableArrayListExtra("document_uploads_list_key");
        this.nameBirthdayFlag = (NameBirthday) intent.getSerializableExtra("name_birthday_flag_key");
        this.uploadType = intent.getIntExtra("upload_type", 0);
        this.callBasicAccountWs = intent.getBooleanExtra("call_get_basic_account_ws", false);
        ArrayList<ShippingRecord> uploads = this.uploadList;
        if (uploads != null && uploads.size() > 0) {
            // Fragments must exist before showPage() or runPage() is called because those methods assume this.pageFragments is already populated.
            this.pageFragments = buildPages(this.uploadList);
            ArrayList<WizardStepFragment> pages = this.pageFragments;
            // A null from buildPages means some step was unknown or incomplete, so the activity
            // closes instead of showing a partial wizard.
            if (pages == null || pages.size() <= 0) {
                exitActivity();
                return;
            }
            // Dots and fragments must exist before showPage(0), which tints every dot and toggles
            // every fragment.
            this.indicatorDots = createIndicators(this.pageFragments);
            addPages(this.pageFragments);
            showPage(0);
            return;
        }
        exitActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        deleteSavedFiles();
        // Stored verification documents are cleared whenever the activity is destroyed, in
        // addition to the clear after a successful submission.
        MwPreferenceUtil.clearVerificationDocuments(this.activity);
    }

    @Override
    public boolean onSupportNavigateUp() {
        goBackPage();
        return true;
    }

    /**
     * From page 0 or below the activity closes; otherwise the previous page is shown with the back
     * animation.
     */
    public final void goBackPage() {
        int page = this.currentPage;
        if (page <= 0) {
            exitActivity();
        } else {
            showPage(page - 1);
        }
    }

    public final int dpToPx(int dp) {
        // For example, 16dp at density 2.0 gives 32px, and
        // the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

}

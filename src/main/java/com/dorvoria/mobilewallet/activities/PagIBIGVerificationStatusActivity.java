/*
 * Collects a chosen ID type and camera photos of the front and back of an ID, then submits them in
 * a fixed chain of network calls. Each photo is taken by CameraxActivity through one shared result
 * launcher. The request code in the result (1020 front, 1021 back) picks which side is updated.
 * Only the file name is kept, in preferences, where validation, upload and cleanup read it back.
 * Submitting validates the form and uploads the front; only on a zero response code does it upload
 * the back and then check the verification status, which on success deletes the photos and lets
 * the user close the screen. One non-cancellable progress dialog is reused by all three calls.
 */
package com.dorvoria.mobilewallet.activities;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.network.models.Response;

import androidx.activity.EdgeToEdge;

import databinding.ActivityPagibigVerificationStatusBinding;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

import java.io.File;
import java.util.Arrays;

import app.config.AppConstants;
import app.config.DrawerSessionState;

import app.res.AppResourceIds;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StyleRes;

import app.model.IdCardStore;
import app.model.IdDocument;

import app.network.api.PagIbigApiService;

import app.util.DialogUtils;
import app.util.InsetsUtils;
import app.util.KeyboardUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.NetworkClients;
import app.util.TextFormatter;
import app.util.Validator2;

public class PagIBIGVerificationStatusActivity extends AppUtilityActivity {

	/**
	 * Self reference used as the Context for dialogs, intents, preferences and files, including
	 * inside anonymous listeners and callbacks, where this would mean the listener.
	 */
	public Activity activity;
	public ActivityPagibigVerificationStatusBinding binding;

	/**
	 * Receives an IdDocument for each captured side; a fresh store replaces it on every onCreate.
	 */
	public IdCardStore idImageStore;

	// views
	public Toolbar toolbar;
	public LinearLayout frontIdPlaceholder, backIdPlaceholder;
	public RelativeLayout frontIdLayout, backIdLayout;
	public EditText idTypeInput;
	public View idTypeView;
	public TextView frontIdLabel, backIdLabel;
	public ImageView frontIdImage, backIdImage;

	// dialogs
	public AlertDialog confirmDialog;
	/**
	 * Kept so each tap on the ID type input can dismiss the previous picker before showing a new
	 * one.
	 */
	public AlertDialog pickerDialog;
	public ProgressDialog progressDialog;

	/**
	 * Code taken from id_type_codes at the same index as the chosen name; assigned only when
	 * validateForm passes.
	 */
	public String selectedIdType;
	public final ActivityResultLauncher<Intent> cameraLauncher;

	{
		// Registered in an instance initializer so it exists before the activity is created, as
		// AndroidX requires registration before the STARTED state. Both capture areas share it,
		// and onCameraResult tells them apart by the returned request code.
		cameraLauncher = registerForActivityResult(
				new StartActivityForResult(),
				result -> onCameraResult(result)
		);
	}

	// ======================================
	// ANDROID ACTIVITY METHODS
	// ======================================

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Enabled before super.onCreate so the window is laid out edge to edge from the start;
		// initViews then pads the header and submit button through InsetsUtils.
		EdgeToEdge.enable(this);
		super.onCreate(savedInstanceState);

		this.activity = this;
		this.idImageStore = new IdCardStore();
		initViews();

		// progress dialog
		progressDialog = new ProgressDialog(activity, StyleRes.ProgressDialogStyle);
		// Not cancellable, so the user cannot dismiss it while a request runs; every network
		// callback dismisses it.
		progressDialog.setCancelable(false);

		Drawable drawable = MediaUtils.getTintedDrawable(this, DrawableIds.ic_back_arrow, DimenIds.toolbar_icon_color);
		toolbar.setNavigationIcon(drawable);

		setSupportActionBar(toolbar);

		if(getSupportActionBar() != null) {
			getSupportActionBar().setTitle(null);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		Drawable dropDownArrow = MediaUtils.getTintedDrawable(this, DrawableIds.ic_dropdown_arrow, DimenIds.dropdown_icon_color);
		idTypeInput.setCompoundDrawablesWithIntrinsicBounds(null, null, dropDownArrow, null);

		// Removes photos named in preferences by an earlier visit. The names stay stored, but
		// validateForm checks that the files exist, so stale names fail validation until new
		// photos are taken.
		deleteCapturedFiles();
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	@Override
	public void onBackPressed() {
		// Closes directly, without the confirmation that the cancel button shows.
		finish();
	}

	// ======================================
	// MY METHODS
	// ======================================

	private void initViews() {
		// The binding must be inflated and set as content before the view fields below are read
		// from it.
		binding = ActivityPagibigVerificationStatusBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		toolbar = binding.toolbar;

		idTypeView = binding.idTypeView;
		idTypeInput = binding.idTypeInput;

		frontIdLabel = binding.frontIdLabel;
		frontIdLayout = binding.frontIdLayout;
		frontIdImage = binding.frontIdImage;
		frontIdPlaceholder = binding.frontIdPlaceholder;


		backIdLabel = binding.backIdLabel;
		backIdLayout = binding.backIdLayout;
		backIdImage = binding.backIdImage;
		backIdPlaceholder = binding.backIdPlaceholder;


		// Apply edge-to-edge padding
		InsetsUtils.setupStatusBarTopAndBottom(this, binding.headerLayout, binding.submitButton);






		binding.cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCancelDialog();
			}
		});

		binding.idTypeInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KeyboardUtils.hideKeyboard(activity);
				idTypeView.requestFocus();

				// Dismisses any earlier picker so repeated taps do not stack dialogs.
				if(pickerDialog != null) {
					pickerDialog.dismiss();
				}

				// Read fresh on each tap; validateForm reads the same array to find the matching
				// code.
				final String[] idTypes = getResources().getStringArray(LayoutIds.id_type_names);

				AlertDialog.Builder b = new AlertDialog.Builder(activity);
				b.setTitle(AppResourceIds.select_id_type);

				b.setItems(idTypes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String idType = idTypes[which];
						// Case-insensitive match, so an entry spelled passport in any case gets
						// passport labels for both sides; every other type gets the generic ID
						// labels.
						if(idType.equalsIgnoreCase("passport")) {
							frontIdLabel.setText(activity.getString(AppResourceIds.passport_front_label));
							backIdLabel.setText(activity.getString(AppResourceIds.passport_back_label));
						} else {
							frontIdLabel.setText(activity.getString(AppResourceIds.id_front_label));
							backIdLabel.setText(activity.getString(AppResourceIds.id_back_label));
						}

						// The shown name is later looked up in id_type_names by validateForm, so
						// it must equal an array entry exactly.
						idTypeInput.setText(idType);
					}
				});

				pickerDialog = b.create();
				pickerDialog.show();
			}
		});

		binding.frontIdLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(activity, CameraxActivity.class);
				// The request code travels in the intent and must come back in the result data
				// under extra_request_code, because onCameraResult reads it from there.
				intent.putExtra("extra_filename", "verificationstatusidfront");
				intent.putExtra("extra_request_code", 1020);
				intent.putExtra("extra_camera_position", 1);
				cameraLauncher.launch(intent);
			}
		});

		binding.backIdLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(activity, CameraxActivity.class);
				intent.putExtra("extra_filename", "verificationstatusidback");
				intent.putExtra("extra_request_code", 1021);
				intent.putExtra("extra_camera_position", 1);
				cameraLauncher.launch(intent);
			}
		});


		binding.submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(validateForm()) {
					// Only the first step starts here; each later step is started from the
					// previous step's success callback.
					uploadFrontId();
				}
			}
		});
	}

	private void onCameraResult(ActivityResult result) {
		// Cancelled or failed captures leave the current photo and its stored name unchanged.
		if(result.getResultCode() == Activity.RESULT_OK) {
			Intent data = result.getData();
			String filePath = data.getStringExtra("extra_file_path");
			String[] stringBreakDown = filePath.split("/");
			// Keeps only the last path segment; for example, a path a/b/front.jpg stores
			// front.jpg, which later reads turn back into a file through MediaUtils.getFilesFile.
			String fileName = stringBreakDown[stringBreakDown.length - 1];
			// A missing code reads as 0, which matches neither side, so such a result changes
			// nothing.
			int requestCode = data.getIntExtra("extra_request_code", 0);
			if(requestCode == 1020) {
				IdDocument idDocument = new IdDocument("verificationstatusidfront", "verificationstatusidfront.jpg", filePath);
				idImageStore.setFrontId(idDocument);

				frontIdPlaceholder.setVisibility(View.GONE);
				loadImage(filePath, frontIdImage);

				frontIdLayout.setBackground(androidx.core.content.ContextCompat.getDrawable(activity, DrawableIds.bg_captured_id));

				// save in sharedpref
				MwPreferenceUtil.saveString(activity, "verification_id_front_filename_key", fileName);
			} else if(requestCode == 1021) {
				IdDocument idDocument = new IdDocument("verificationstatusidback", "verificationstatusidback.jpg", filePath);
				idImageStore.setBackId(idDocument);
				backIdPlaceholder.setVisibility(View.GONE);
				loadImage(filePath, backIdImage);

				backIdLayout.setBackground(androidx.core.content.ContextCompat.getDrawable(activity, DrawableIds.bg_captured_id));

				// persist in sharedpref
				MwPreferenceUtil.saveString(activity, "verification_id_back_filename_key", fileName);
			}
		}
	}

	private void loadImage(String path, ImageView container) {
		// Both the disk and memory caches are skipped, so a retake written to the same path shows
		// the new image instead of a cached copy.
		com.bumptech.glide.Glide.with(getApplicationContext())
				.load(path)
				.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
				.skipMemoryCache(true)
				.into(container);
	}

	// only the first failing check shows a message
	private boolean validateForm() {
		// Once false, later checks still run and keep it false, but they skip their dialogs.
		boolean isValid = true;

		String value = idTypeInput.getText().toString();
		if(!Validator2.isNotEmpty(value)) {
			isValid = false;

			idTypeView.requestFocus();

			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(AppResourceIds.error_id_type_required)
					.setPositiveButton(android.R.string.ok, null)
					.create()
					.show();
		}

		String filename = MwPreferenceUtil.getStringWithDefault(activity, "verification_id_front_filename_key", null);
		// Checks the file on disk, not just the stored name, so photos removed by
		// deleteCapturedFiles count as missing.
		if(!MediaUtils.filesFileExists(activity, filename)) {
			if(isValid) {
				frontIdLabel.requestFocus();

				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage(AppResourceIds.error_front_id_required)
						.setPositiveButton(android.R.string.ok, null)
						.create()
						.show();
			}
			isValid = false;
		}

		filename = MwPreferenceUtil.getStringWithDefault(activity, "verification_id_back_filename_key", null);
		if(!MediaUtils.filesFileExists(activity, filename)) {
			if(isValid) {
				backIdLabel.requestFocus();

				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage(AppResourceIds.error_back_id_required)
						.setPositiveButton(android.R.string.ok, null)
						.create()
						.show();
			}
			isValid = false;
		}

		// set idType
		if(isValid) {
			// Maps the shown name to its code by position: the name's index in id_type_names
			// selects the same index in id_type_codes, so the third name gives the third code.
			// Both arrays must keep the same order and length.
			selectedIdType = getResources().getStringArray(LayoutIds.id_type_codes)[Arrays.asList(getResources().getStringArray(LayoutIds.id_type_names)).indexOf(idTypeInput.getText().toString())];

		}

		return isValid;
	}



	public final void uploadFrontId() {
		// Does nothing when isDeviceCompromised reports true or no upload client is available; the
		// progress dialog is not shown in those cases.
		if(!isDeviceCompromised()) {

			Retrofit client = NetworkClients.getUploadClient(activity);
			if(client != null) {
				progressDialog.setMessage(activity.getString(AppResourceIds.uploading_front_id));
				progressDialog.show();

				PagIbigApiService service =
						client.create(PagIbigApiService.class);

				MediaType mediaImageType = MediaType.parse("image/jpeg");
				MediaType mediaTextType = MediaType.parse("text/plain; charset=us-ascii");

				// Do the POST


				File frontIdFile = null;
				// The file is resolved from the stored name at upload time, not from idImageStore.
				String idFilename = MwPreferenceUtil.getStringWithDefault(activity, "verification_id_front_filename_key", null);
				try {
					frontIdFile = MediaUtils.getFilesFile(this.activity, idFilename);
				} catch(Exception e) {
					e.printStackTrace();
				}

				// Sends three parts: the JPEG bytes, the active account number from
				// DrawerSessionState, and the fixed side label IDFront.
				Call<Response> call =
						service.uploadFrontId(
								RequestBody.create(mediaImageType, frontIdFile),
								RequestBody.create(mediaTextType, DrawerSessionState.activeAccountNo),
								RequestBody.create(mediaTextType, "IDFront")
						);

				call.enqueue(new Callback<Response>() {
					@Override
					public void onFailure(Call<Response> call, Throwable error) {
						progressDialog.dismiss();
						DialogUtils.showError(activity, activity.getString(AppResourceIds.connection_error_message));
					}

					@Override
					public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
						progressDialog.dismiss();

						if(response.isSuccessful()) {
							Response t11Response = response.body();
							if(t11Response != null) {
								t11Response.print();

								// A zero code means the front was accepted; only then does the
								// back upload start, so the back is never sent before the front
								// succeeds.
								if(t11Response.getCode() == 0) {
									//continue doing request
									uploadBackId();
								} else {
									DialogUtils.showError(activity, t11Response.getMessage());
								}
							} else {
								DialogUtils.showError(activity, activity.getString(AppResourceIds.empty_response_message));
							}
						} else {
							// Every HTTP error on the front upload goes to handleErrorCode. The
							// back upload instead shows its own retry dialog for codes other than
							// unauthorized.
							handleErrorCode(response.code(), activity);
						}
					}
				});
			}
		}
	}

	public final void uploadBackId() {
		if(!isDeviceCompromised()) {

			Retrofit client = NetworkClients.getUploadClient(activity);
			if(client != null) {
				progressDialog.setMessage(activity.getString(AppResourceIds.uploading_back_id));
				progressDialog.show();

				PagIbigApiService service =
						client.create(PagIbigApiService.class);

				MediaType mediaImageType = MediaType.parse("image/jpeg");
				MediaType mediaTextType = MediaType.parse("text/plain; charset=us-ascii");

				// Do the POST


				File backIdFile = null;
				String idFilename = MwPreferenceUtil.getStringWithDefault(activity, "verification_id_back_filename_key", null);
				try {
					backIdFile = MediaUtils.getFilesFile(this.activity, idFilename);
				} catch(Exception e) {
					e.printStackTrace();
				}

				Call<Response> call =
						service.uploadBackId(
								RequestBody.create(mediaImageType, backIdFile),
								RequestBody.create(mediaTextType, DrawerSessionState.activeAccountNo),
								RequestBody.create(mediaTextType, "IDBack")
						);

				call.enqueue(new Callback<Response>() {
					@Override
					public void onFailure(Call<Response> call, Throwable error) {
						progressDialog.dismiss();
						// Failures here offer a retry that repeats only uploadBackId, so the
						// front, already accepted, is not uploaded again.
						showBackUploadDialog("", activity.getString(AppResourceIds.connection_error_message));
					}

					@Override
					public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
						progressDialog.dismiss();

						if(response.isSuccessful()) {
							Response t11Response = response.body();
							if(t11Response != null) {
								t11Response.print();
								if(t11Response.getCode() == 0) {
									//continue doing request
									checkVerificationStatus();
								} else {
									showBackUploadDialog("", t11Response.getMessage());
								}
							} else {
								showBackUploadDialog("", activity.getString(AppResourceIds.empty_response_message));
							}
						} else {
							if(response.code() == AppConstants.statusUnauthorized) {
								handleErrorCode(response.code(), activity);
							} else {
								// Separates a cancelled request from a server error by its status
								// code; the server error message includes that code.
								if(isNotCancelRequest(response.code())) {
									showBackUploadDialog(activity.getString(AppResourceIds.server_error_title), activity.getString(AppResourceIds.server_error_message, "" + response.code()));
								} else {
									showBackUploadDialog("", activity.getString(AppResourceIds.request_cancelled_message));
								}
							}
						}
					}
				});
			}
		}
	}

	public final void checkVerificationStatus() {
		if(!isDeviceCompromised()) {

			Retrofit client = NetworkClients.getStatusClient(activity);
			if(client != null) {
				// Unlike the uploads, this call needs a bearer token from preferences. A blank or
				// absent token, which reads as the empty default, stops here with an alert before
				// the progress dialog is shown.
				String authToken = MwPreferenceUtil.getStringWithDefault(activity, "pref_bearer_token", "");
				if(TextFormatter.isBlankOrNull(authToken)) {
					DialogUtils.showAlert(activity, activity.getString(AppResourceIds.session_token_missing_title), activity.getString(AppResourceIds.session_token_missing_message));
					return;
				}

				progressDialog.setMessage(activity.getString(AppResourceIds.checking_verification_status));
				progressDialog.show();

				PagIbigApiService service =
						client.create(PagIbigApiService.class);

				Call<Response> call =
						service.checkVerificationStatus();

				call.enqueue(new Callback<Response>() {
					@Override
					public void onFailure(Call<Response> call, Throwable error) {
						progressDialog.dismiss();
						showStatusCheckDialog("", activity.getString(AppResourceIds.connection_error_message));
					}

					@Override
					public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {

						progressDialog.dismiss();

						if(response.isSuccessful()) {
							Response t11Response = response.body();
							if(t11Response != null) {
								t11Response.print();
								if(t11Response.getCode() == 0) {

									// Photos are deleted only after the status check succeeds, so
									// any earlier failure keeps them for a retry.
									deleteCapturedFiles();

									DialogUtils.showActionDialog(activity,
											activity.getString(AppResourceIds.verification_submitted_title),
											activity.getString(AppResourceIds.verification_submitted_message),
											false,
											activity.getString(android.R.string.ok),
											new DialogUtils.DialogCallback() {
												@Override
												public void onNegative() {

												}

												@Override
												public void onPositive() {
													// The screen closes only from this dialog's positive
													// button.
													finish();
												}
											});
								} else {
									showStatusCheckDialog("", t11Response.getMessage());
								}
							} else {
								showStatusCheckDialog("", activity.getString(AppResourceIds.empty_response_message));
							}
						} else {
							if(response.code() == AppConstants.statusUnauthorized) {
								// An unauthorized response here shows the session-expired dialog
								// instead of going through handleErrorCode as the uploads do.
								DialogUtils.showSessionExpiredDialog(activity);
							} else {

								if(isNotCancelRequest(response.code())) {
									showStatusCheckDialog(activity.getString(AppResourceIds.server_error_title), activity.getString(AppResourceIds.server_error_message, "" + response.code()));
								} else {
									showStatusCheckDialog("", activity.getString(AppResourceIds.request_cancelled_message));
								}
							}
						}
					}
				});
			}

		}
	}

	// ======================================
	// DIALOGS
	// ======================================

	public final void showCancelDialog() {
		// Dismisses a previous confirmation so repeated taps leave only one dialog open.
		if(confirmDialog != null) {
			confirmDialog.dismiss();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(Html.fromHtml(activity.getString(AppResourceIds.cancel_verification_message)));
		// The null listener makes OK just close the dialog and keep the user on the form; the
		// negative button is the path to showExitDialog.
		builder.setPositiveButton(android.R.string.ok, null);
		builder.setNegativeButton(activity.getString(AppResourceIds.cancel_verification), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				showExitDialog(activity);
			}
		});
		confirmDialog = builder.create();
		confirmDialog.show();
	}

	public final void showStatusCheckDialog(String subTitle, String message) {
		// Callers pass an empty subtitle for most errors, which falls back to the generic
		// status-error title.
		if(!Validator2.isNotEmpty(subTitle)) {
			subTitle = activity.getString(AppResourceIds.verification_status_error_title);
		}
		DialogUtils.showActionDialog(activity, subTitle, message, false, activity.getString(AppResourceIds.retry),
				new DialogUtils.DialogCallback() {
					@Override
					public void onNegative() {

					}

					@Override
					public void onPositive() {
						// Retry repeats only the status check, since both photos were already
						// accepted.
						checkVerificationStatus();
					}
				});

	}

	public final void showBackUploadDialog(String subTitle, String message) {
		if(!Validator2.isNotEmpty(subTitle)) {
			// Same empty-subtitle fallback as the status dialog, with the back-upload error title.
			subTitle = activity.getString(AppResourceIds.upload_back_id_error_title);
		}
		DialogUtils.showActionDialog(activity, subTitle, message, false, activity.getString(AppResourceIds.retry),
				new DialogUtils.DialogCallback() {
					@Override
					public void onNegative() {

					}

					@Override
					public void onPositive() {
						uploadBackId();
					}
				});

	}

	/**
	 * Deletes both photo files named in preferences but leaves the names stored; runs on every
	 * onCreate and after a successful status check.
	 */
	public final void deleteCapturedFiles() {
		String idFilename = MwPreferenceUtil.getStringWithDefault(activity, "verification_id_front_filename_key", null);
		String backIdFilename = MwPreferenceUtil.getStringWithDefault(activity, "verification_id_back_filename_key", null);

		File frontIdFile = MediaUtils.getFilesFile(activity, idFilename);
		File backIdFile = MediaUtils.getFilesFile(activity, backIdFilename);

		// Null results are skipped, and the boolean returned by delete is ignored, so a file that
		// is already gone is not treated as an error.
		if(frontIdFile != null) {
			frontIdFile.delete();
		}

		if(backIdFile != null) {
			backIdFile.delete();
		}
	}
}

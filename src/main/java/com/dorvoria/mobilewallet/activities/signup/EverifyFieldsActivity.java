/*
 * Sign-up screen that checks an applicant's identity against the national ID. After the required
 * fields are checked, it runs SwiftPass as the face check. From that result it takes a document id
 * and a session id and sends the typed name, suffix, birth date and session to PhilSys
 * verifyByNumber. A valid answer is kept in record and shown on PhilSysVerifiedScreenActivity for
 * confirmation. A confirmed result writes the verified values to preferences and moves on to
 * SignUpStep1Activity. docId and record survive recreation through the saved instance state,
 * because results can arrive after the screen is rebuilt.
 */
package com.dorvoria.mobilewallet.activities.signup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.activities.SecureActivity;
import com.dorvoria.mobilewallet.activities.paymerchant.SwiftPassActivity;
import com.dorvoria.mobilewallet.activities.philsys.PhilSysVerifiedScreenActivity;
import com.dorvoria.mobilewallet.network.models.PhilSysVerifyData;
import com.dorvoria.mobilewallet.network.models.PhilSysVerifyRequest;
import com.dorvoria.mobilewallet.network.models.PhilSysVerifyResponse;
import com.dorvoria.mobilewallet.network.models.VerifyRequestDTO;

import java.util.ArrayList;
import java.util.Arrays;

import app.config.AppConstants;
import app.network.api.PhilSysService;
import app.util.DialogUtils;
import app.util.MwPreferenceUtil;
import app.util.NetworkClients;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Sign-up with the national ID: the entry screen that BeforeSignUp and GetReady open for a Filipino
 * applicant. The applicant's name and birth date, the face check (SwiftPass without a name, which
 * hands back its session), the PhilSys check of both, the verified record to confirm, then the
 * sign-up's details step with the verified values locked.
 */
public class EverifyFieldsActivity extends SecureActivity {

    /**
     * Request codes that tell onActivityResult whether the face check or the confirmation
     * finished.
     */
    private static final int FACE_CHECK = 1, CONFIRM = 2;

    private EditText[] fields; // first, middle, last name, suffix, birthday (MM/dd/yyyy)
    private PhilSysVerifyResponse verified;
    private String[] record; // reference, suffix, e-verify date, e-verify ref no of the verified record
    /**
     * The document id from the face check result; it is saved with the other PhilSys values only
     * after confirmation.
     */
    private String docId;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, EverifyFieldsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_everify_fields_p04);
        fields = new EditText[] {findViewById(R.id.firstNameInput), findViewById(R.id.middleNameInput),
                findViewById(R.id.lastNameInput), findViewById(R.id.suffixInput), findViewById(R.id.birthdayInput)};
        findViewById(R.id.actionButton).setOnClickListener(v -> onNext());
        // Restores the values needed by a later CONFIRM result if the screen was recreated while
        // another activity was on top.
        if (savedInstanceState != null) {
            docId = savedInstanceState.getString("everify_doc_id");
            record = savedInstanceState.getStringArray("everify_record");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("everify_doc_id", docId);
        outState.putStringArray("everify_record", record);
    }

    private String text(int i) {
        // Indexes follow the fields array: 0 first, 1 middle, 2 last, 3 suffix, 4 birthday; the
        // value is trimmed, so a field of spaces counts as empty.
        return fields[i].getText().toString().trim();
    }

    private void onNext() {
        // First name, last name and birthday are required, while middle name and suffix may be
        // empty; only the first empty one gets the error.
        for (int i : new int[] {0, 2, 4}) {
            if (text(i).isEmpty()) {
                fields[i].setError(getString(R.string.empty_field_error_message));
                return;
            }
        }
        startActivityForResult(new Intent(this, SwiftPassActivity.class)
                .putExtra("merchant_url_key", AppConstants.getSecondaryPath())
                .putExtra(SwiftPassActivity.payMerchantTitle, ""), FACE_CHECK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, including a cancel, is ignored, and the user can press the
        // button again.
        if (resultCode != RESULT_OK) return;
        // A face check result without data is ignored, so verification never starts.
        if (requestCode == FACE_CHECK && data != null) {
            docId = data.getStringExtra("philsys_verify_document_id_flag");
            // The session id goes to verify as is, even if the extra is missing and the value is
            // null.
            verify(data.getStringExtra("philsys_verify_session_id_flag"));
        } else if (requestCode == CONFIRM) {
            // the verified screen stored the names and birthday; the rest of the sign-up reads these
            MwPreferenceUtil.saveBoolean(this, "aub_card_step_5_philsys_verified", true);
            // record holds the reference, suffix, e-verify date and e-verify reference number from
            // the verified response, not the typed suffix. It is set before CONFIRM is started and
            // kept in the saved state, so it is present here.
            MwPreferenceUtil.saveString(this, "aub_card_step_5_id_pcn", record[0]);
            MwPreferenceUtil.saveString(this, "suffix_name", record[1]);
            MwPreferenceUtil.saveString(this, "aub_card_step_5_philsys_everify_date", record[2]);
            MwPreferenceUtil.saveString(this, "aub_card_step_5_philsys_ref_no", record[3]);
            MwPreferenceUtil.saveString(this, "aub_card_step_5_philsys_document_id_no", docId);
            // Finishing keeps Back from the next step from returning to this form.
            SignUpStep1Activity.launch(this);
            finish();
        }
    }

    private void verify(String sessionId) {
        Retrofit apiClient = NetworkClients.createAuthClient(this);
        // With no client, nothing is sent and no error is shown.
        if (apiClient == null) return;
        // The argument order is first, middle, last, suffix, session id, birthday.
        VerifyRequestDTO dto = new VerifyRequestDTO(text(0), text(1), text(2), text(3), sessionId, text(4));
        apiClient.create(PhilSysService.class).verifyByNumber(new PhilSysVerifyRequest(AppConstants.getSecret(), dto))
                .enqueue(new Callback<PhilSysVerifyResponse>() {
                    @Override
                    public void onResponse(Call<PhilSysVerifyResponse> call, Response<PhilSysVerifyResponse> response) {
                        PhilSysVerifyResponse body = response.body();
                        // Success needs a body, a code equal to 0 and data. For example, code 1
                        // with the message "Mismatch" shows "Mismatch", and with no message the
                        // generic PhilSys error is shown.
                        if (body == null || !Integer.valueOf(0).equals(body.getCode()) || body.getData() == null) {
                            DialogUtils.showErrorDialog(EverifyFieldsActivity.this, body != null && body.getMessage() != null
                                    ? body.getMessage() : getString(R.string.error_philsys_verification));
                            return;
                        }
                        verified = body;
                        PhilSysVerifyData d = body.getData();
                        record = new String[] {d.getReference(), d.getSuffix(), body.getEVerifyDate(), body.getEVerifyRefNo()};
                        // The two lists have four entries each in the same order, one label for
                        // each value; the suffix is not shown for confirmation.
                        startActivityForResult(new Intent(EverifyFieldsActivity.this, PhilSysVerifiedScreenActivity.class)
                                .putStringArrayListExtra("field_names_key", new ArrayList<>(Arrays.asList(
                                        getString(R.string.first_name_label_p04), getString(R.string.hint_middle_name),
                                        getString(R.string.last_name_label_p04), getString(R.string.hint_birthday))))
                                .putStringArrayListExtra("field_values_key", new ArrayList<>(Arrays.asList(
                                        d.getFirst_name(), d.getMiddle_name(), d.getLast_name(), d.getBirth_date()))), CONFIRM);
                    }

                    @Override
                    public void onFailure(Call<PhilSysVerifyResponse> call, Throwable t) {
                        // Network or conversion failures go to the shared request-error dialog,
                        // and the form stays for another try.
                        DialogUtils.handleRequestError(EverifyFieldsActivity.this, t);
                    }
                });
    }
}

/*
 * Provides the settings screen where the user turns biometric login on or off with a single
 * switch. Turning the switch on opens a password dialog, and the password is checked with a
 * network call. When the check succeeds, an AccountViewModel is built around that password,
 * biometric authentication starts, and the view model's one-shot results set the final switch
 * state or open enrollment. Turning the switch off asks for confirmation and then clears the
 * stored login credentials. Every change the code makes to the switch goes through
 * setSwitchChecked, so those changes never re-enter onBiometricToggle.
 */
package com.dorvoria.mobilewallet.activities

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import app.network.api.CheckPasswordApi
import app.model.AccountPresenter
import app.model.AccountViewModel
import app.model.AccountViewModelFactory
import com.dorvoria.mobilewallet.network.models.CheckPasswordRequest
import com.dorvoria.mobilewallet.network.models.CheckPasswordResponse
import com.dorvoria.mobilewallet.network.models.Response
import databinding.BiometricsSettingsBinding
import app.ui.binding.ButtonFormBinding
import com.dorvoria.mobilewallet.R
import retrofit2.Call
import retrofit2.Callback
import app.util.BiometricCipher
import app.util.DeviceUtils
import app.util.DialogUtils
import app.util.InsetsUtils
import app.util.KeyboardUtils
import app.util.MediaUtils
import app.util.MwPreferenceUtil
import app.util.NetworkClients
import app.util.OneShotValue
import app.util.TextFormatter
import app.util.Validator2

/**
 * Screen state lives in lateinit fields, and the order in which they are filled matters: binding
 * fields come first, then the listener, and the view model pieces only after a successful password
 * check.
 */
class BiometricsSettingsActivity : IdleLogoutActivity() {

    private lateinit var binding: BiometricsSettingsBinding

    private lateinit var toolbar : Toolbar

    private lateinit var passwordDialog : Dialog

    /**
     * Stays empty until the server accepts a password, which is then handed to AccountPresenter.
     */
    private var savedPassword = ""
    /**
     * These three are assigned only in the code-0 branch of checkPassword, so touching them
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var repository: AccountPresenter
    private lateinit var factory: AccountViewModelFactory
    private lateinit var viewModel: AccountViewModel

    private lateinit var progressDialog : ProgressDialog

    /**
     * The launch result is ignored; the launcher only serves to show the enrollment screen.
     */
    private lateinit var launcher: ActivityResultLauncher<Intent>

    private lateinit var context : Context

    private lateinit var fingerprintLoginSwitch : SwitchCompat
    /**
     * Kept as a field so setSwitchChecked can reattach it after each programmatic switch update.
     */
    private lateinit var fingerprintListener: CompoundButton.OnCheckedChangeListener
    private lateinit var fingerprintLoginLayout : LinearLayout

    override fun onCreate(savedInstanceState : Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        this.context = this

        // Must run before setSupportActionBar, because initBinding is what assigns toolbar.
        initBinding()

        progressDialog = ProgressDialog(this, R.style.ProgressDialogStyle)
        progressDialog.setCancelable(false)
        progressDialog.setMessage(context.getString(R.string.progress_message))

        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)

            val upArrow = MediaUtils.getTintedDrawable(this@BiometricsSettingsActivity , R.drawable.ic_back_arrow , R.color.up_arrow_tint)
            setHomeAsUpIndicator(upArrow)

        }

        // opens the system biometric enrollment screen
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

        // The listener must exist before updateFingerprintSwitch attaches it; until then the
        // switch has no listener.
        fingerprintListener = CompoundButton.OnCheckedChangeListener(::onFingerprintToggled)
        updateFingerprintSwitch()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId){
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        @JvmStatic
        fun start(activity : Activity){
            Intent(activity , BiometricsSettingsActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                activity.startActivity(this)
            }
        }
    }

    private fun observeViewModel(){
        // Observation is tied to this activity's lifecycle, so updates stop when it is destroyed.
        viewModel.getResult().observe(this){ state ->
            onViewModelState(state)
        }
    }

    /**
     * A null state or a null consume() result ends processing, so each value is acted on at most
     * once. Code 0 keeps the switch on and still shows msg; code 1 resets it and, on Android 11 or
     * newer, opens biometric enrollment; code 2 resets quietly; any other code resets and shows
     * msg.
     */
    private fun onViewModelState(state: OneShotValue<Response>?){
        state ?: return
        state.consume() ?: return
        val event = state.peek()
        val code = event.code
        val msg  = TextFormatter.nullToEmpty(event.message)

        when(code) {
            0 -> {
                setSwitchOn()

                DialogUtils.showErrorDialog(context , msg)
            }
            1 -> {
                resetSwitch()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    launcher.launch( BiometricCipher.biometricEnrollIntent(15) )
                else
                    DialogUtils.showErrorDialog(context ,  "No biometric is enrolled." )
            }
            2 -> {
                resetSwitch()
            }

            else -> {
                resetSwitch()
                DialogUtils.showErrorDialog(context, msg)
            }
        }
    }

    /**
     * Adapts the listener signature; the CompoundButton argument is not used.
     */
    private fun onFingerprintToggled(view: CompoundButton, isChecked: Boolean){
        onBiometricToggle(isChecked)
    }

    private fun initBinding() {
        binding = BiometricsSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        toolbar = binding.toolbar
        fingerprintLoginLayout = binding.fingerprintLoginLayout
        fingerprintLoginSwitch = binding.fingerprintLoginSwitch

        InsetsUtils.setupStatusBar(this@BiometricsSettingsActivity , binding.statusBarTop)
        // Both the top and bottom status bar views get inset handling.
        InsetsUtils.setupStatusBar(this@BiometricsSettingsActivity , null, binding.statusBarBottom)
    }


    /**
     * Builds a new, non-cancellable dialog on every call, so the user can leave it only through
     * submit or cancel.
     */
    private fun showPasswordDialog(){

        KeyboardUtils.hideKeyboard(this)

        with(Dialog(context)) {
            passwordDialog = this
        }

        passwordDialog.dismiss()
        // requestWindowFeature has to come before setContentView, or Android throws.
        passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val dialogBinding = ButtonFormBinding.inflate(layoutInflater)
        passwordDialog.setContentView(dialogBinding.root)

        with(dialogBinding){

            submitButton.setOnClickListener { onConfirmClick(dialogBinding , it) }
            cancelButton.setOnClickListener { onCloseClick(it) }
        }

        passwordDialog.setCancelable(false)
        passwordDialog.show()
    }

    private fun onConfirmClick(dialogBinding : ButtonFormBinding , view : View){
        // Trims every leading and trailing char at or below a space, control characters included,
        // so "  abc\t" becomes "abc".
        val password = dialogBinding.input.text.toString().trim { it <= ' ' }

        val isValid = Validator2.isNotEmpty(password)

        // On an empty password the dialog stays open, so the user can try again.
        if (isValid) {
            passwordDialog.dismiss()

            val username  = MwPreferenceUtil.getStringWithDefault(applicationContext, "account_username", "")
            val deviceId  = DeviceUtils.getDeviceId(context)

            checkPassword(username!!, password, deviceId!!)

        } else
            DialogUtils.showErrorDialog(context, getString(R.string.error_enter_password))
    }
    /**
     * Cancelling puts the switch back off, since the password was never confirmed.
     */
    private fun onCloseClick(view : View){
        passwordDialog.dismiss()
        resetSwitch()
    }

    fun checkPassword(username : String, password  : String, deviceId : String){

        // Stops before any request is made and leaves the switch as it is.
        if (isDeviceCompromised()) return

        // With no client, the switch is reset and no progress dialog is shown.
        val bearerClient = NetworkClients.createBearerClientWithDefaults(context) ?: run{
            resetSwitch()
            return
        }

        // The progress dialog cannot be cancelled and is dismissed first on every callback path.
        progressDialog.show()

        val body = CheckPasswordRequest(username, password, deviceId, "text_password")
        bearerClient.create(CheckPasswordApi::class.java).checkPassword(body).enqueue( object: Callback<CheckPasswordResponse> {

            override fun onResponse(call: Call<CheckPasswordResponse>, response: retrofit2.Response<CheckPasswordResponse>) {
                progressDialog.dismiss()
                if (response.isSuccessful){
                    val checkPasswordResponse = response.body()
                    if (checkPasswordResponse != null){
                        // Code 0 means the password was accepted; any other code shows the
                        // server's message and turns the switch off.
                        when (checkPasswordResponse.code){
                            0 -> {
                                savedPassword = password
                                repository = AccountPresenter(context, this@BiometricsSettingsActivity, false, savedPassword, true)

                                factory = AccountViewModelFactory(repository)
                                // ViewModelProvider calls the factory only when no
                                // AccountViewModel exists yet for this activity. A later
                                // successful check therefore gets the earlier instance back.
                                viewModel = ViewModelProvider(this@BiometricsSettingsActivity, factory).get(AccountViewModel::class.java)
                                observeViewModel()
                                viewModel.startBiometricAuth()

                            }
                            else -> {
                                DialogUtils.showErrorDialog(context , checkPasswordResponse.message )
                                resetSwitch()
                            }
                        }
                    } else {
                        DialogUtils.showErrorDialog(context , getString(R.string.error_empty_response) )
                        resetSwitch()
                    }
                } else {
                    // A non-2xx HTTP status is passed to handleErrorCode, and the switch is turned
                    // off.
                    handleErrorCode(response.code() , this@BiometricsSettingsActivity)
                    resetSwitch()
                }
            }

            // Called when no usable response came back, for example on a network error; the switch
            // is turned off.
            override fun onFailure(call: Call<CheckPasswordResponse>, e: Throwable) {
                progressDialog.dismiss()
                DialogUtils.showErrorDialog(context, getString(R.string.error_request_failed))
                resetSwitch()
            }
        })
    }

    /**
     * Detaches the listener, sets the state, then reattaches the given listener. Passing null
     * leaves the switch with no listener at all.
     */
    fun setSwitchChecked(
        onOffSwitch : SwitchCompat,
        isChecked: Boolean,
        onCheckChangeListener: CompoundButton.OnCheckedChangeListener?
    ) {

        onOffSwitch.setOnCheckedChangeListener( null )//set null so that it won't trigger onCheckedChange
        onOffSwitch.isChecked = isChecked
        onOffSwitch.setOnCheckedChangeListener( onCheckChangeListener )
    }

    fun updateFingerprintSwitch(){
        if (TextFormatter.isBlankOrNull(getBiometricStatusMessage(context))) {
            val email = MwPreferenceUtil.getStringWithDefault(
                applicationContext,
                "account_email", "")
            val mobileNumber = MwPreferenceUtil.getStringWithDefault(
                applicationContext,
                "account_mobile_number", "")

            val preferenceUsername = MwPreferenceUtil.getStringWithDefault(
                applicationContext,
                "preferences_username_key", null)
            val isChecked = email.equals(preferenceUsername, true)
                    || mobileNumber.equals(preferenceUsername, true)
            setSwitchChecked(fingerprintLoginSwitch, isChecked, fingerprintListener)
        } else {
            // device or Android version does not support biometric login: hide the setting
            fingerprintLoginLayout.visibility = View.GONE
        }
    }

    /**
     * Called from the listener only after a user tap, because programmatic changes detach it
     * first.
     */
    fun onBiometricToggle(isChecked: Boolean){
        if (isChecked)
            showPasswordDialog()
        else DialogUtils.showConfirmDialog(
            context,
            "Disable Biometrics Authentication",
            "Are you sure you want to turn off Biometrics authentication?",
            false, "Disable" , "Cancel",
            object : DialogUtils.DialogCallback {
                override fun onNegative() {
                    // Declining puts the switch back on without firing this method again.
                    setSwitchOn()
                }
                override fun onPositive() {
                        // Confirming clears the stored credentials; the switch is already off from
                        // the user's tap.
                        MwPreferenceUtil.clearLoginCredentials(context, false)
                }
            })
    }
    /**
     * Turns the switch off without triggering onBiometricToggle.
     */
    fun resetSwitch(){
        setSwitchChecked(fingerprintLoginSwitch , false, fingerprintListener)
    }
    /**
     * Turns the switch on without triggering onBiometricToggle.
     */
    fun setSwitchOn(){
        setSwitchChecked(fingerprintLoginSwitch , true, fingerprintListener)
    }

}

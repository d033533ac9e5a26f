/*
 * Collects two text inputs, checks that they are filled in, stores their trimmed values in a view
 * model shared with the host activity, and then navigates to a web view whose URL that view model
 * builds. onCreateView calls createLayout, which inflates the binding and wires the info-icon
 * touch handler and the submit button. Submit goes through the companion's onSubmitClicked, then
 * validateInputs and checkRequiredField, and shows at most one error dialog. The binding exists
 * only between createLayout and onDestroyView, so every getBinding call must fall inside that
 * window.
 */
package com.dorvoria.mobilewallet.fragments.mysss

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.ui.binding.LoginFormBinding
import com.dorvoria.mobilewallet.R
import app.util.DialogUtils
import app.util.TextFormatter
import app.util.Validator2
import viewmodel.GenericWebViewViewModel

class MySssCardApplicationFormFragment : Fragment() {

    private var binding: LoginFormBinding? = null
    /**
     * The instance is scoped to the host activity, so the stored values outlive this fragment's
     * view.
     */
    private val viewModel: GenericWebViewViewModel by activityViewModels()

    companion object {

        // Only reads the inputs after validation passes, so the view model never receives a blank
        // value that validation caught.
        fun onSubmitClicked(
            fragment: MySssCardApplicationFormFragment,
            view: View) {

            if (fragment.validateInputs()) {

                var sssNumber: String = fragment.getBinding().sssNumberInput.text.toString()
                fragment.getViewModel().setSssNumber(sssNumber.trim())
                var transactionNumber: String = fragment.getBinding().transactionNumberInput.text.toString()

                fragment.getViewModel().setTransactionNumber(transactionNumber.trim())

                val action = MySssCardApplicationFormDirections.actionToGenericWebView()
                // The URL is built after both setters run, so buildSssUrl sees the freshly trimmed
                // values.
                action.setUrl( fragment.getViewModel().buildSssUrl() )
                fragment.findNavController().navigate(action)
            }
        }
    }
    @JvmName("getFormViewModel")
    private fun getViewModel(): GenericWebViewViewModel {
        return viewModel
    }
    fun getBinding():LoginFormBinding{
        // Throws a NullPointerException if called before createLayout or after onDestroyView.
        return binding!!
    }
    private fun registerBackCallback() {

        // Registered with the fragment as lifecycle owner, so the dispatcher only invokes it while
        // this fragment is active and removes it when the fragment is destroyed.
        var onBackPressedCallBack: OnBackPressedCallback = object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().popBackStack()
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallBack )
    }

    private fun createLayout(inflater: LayoutInflater, container: ViewGroup?): View {
        // Must run before getBinding below, which would otherwise throw.
        binding = LoginFormBinding.inflate(inflater, container, false)


        var formBinding = getBinding()
        formBinding.transactionNumberInput.setOnTouchListener( object: View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {

                event?.let {

                    if(it.action == MotionEvent.ACTION_UP) {
                        // A tap on the trailing drawable opens the info dialog
                        if (it.rawX >= (formBinding.transactionNumberInput.right - formBinding.transactionNumberInput.compoundDrawables[2].bounds.width())) {

                            DialogUtils.showConfirmDialog(
                                requireContext(),
                                resources.getString(R.string.sss_prompt_title),
                                resources.getString(R.string.sss_prompt_message),
                                false,
                                resources.getString(R.string.alert_button_positive),
                                resources.getString(R.string.alert_button_negative),
                                object : DialogUtils.DialogCallback {
                                    override fun onPositive() {
                                        TODO("redirect to sss website")
                                    }

                                    override fun onNegative() {
                                    }
                                }
                            )

                            // Consuming the up event keeps the EditText from handling it, while
                            // returning false lets the field handle the tap as usual.
                            return true
                        }
                    }
                }


                return false
            }
        })

        formBinding.submitButton.setOnClickListener {
            onSubmitClicked(this, it)
        }



        return getBinding().root
    }

    /**
     * Returns the error text for an empty field, or an empty string when the field is filled or
     * isFocused is true. When isFocused is true, an earlier field has already failed, so this one
     * does not take focus or show an error. For example, if both fields are empty, the first call
     * returns the hint plus "is required", and the second call gets true and returns "".
     */
    fun checkRequiredField(isFocused: Boolean, editText: EditText): String {

        if (! Validator2.isNotEmpty(editText.text.toString().trim()) ) {

            if(!isFocused) {
                editText.requestFocus()
                // The message is built from the field's hint, so the hint text must name the
                // field.
                val msg: String = "${editText.hint} is required"
                editText.error = msg
                return msg
            }
        }

        return ""
    }

    /**
     * Runs before each validation, so errors from a previous attempt do not linger on fields that
     * are now filled.
     */
    fun clearErrors() {

        val formBinding = getBinding()
        formBinding.sssNumberInput.error = null
        formBinding.transactionNumberInput.error = null
    }



    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        registerBackCallback()
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        return createLayout(inflater, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy, because the fragment can outlive its view, for example
        // while it sits on the back stack.
        binding = null
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    private fun validateInputs(): Boolean {

        clearErrors()

        val sssNumber: String = checkRequiredField(false, getBinding().sssNumberInput)
        // Passes whether the first field failed, so only the first empty field takes focus and
        // gets an inline error.
        val transactionNumber: String = checkRequiredField(Validator2.isNotEmpty(sssNumber), getBinding().transactionNumberInput)

        // The first field's error wins over the second one
        val errorMsg: String = if (Validator2.isNotEmpty(sssNumber)) sssNumber else transactionNumber

        if (! TextFormatter.isBlankOrNull(errorMsg) ) {
            DialogUtils.showErrorDialog(requireContext(), errorMsg)
            return false
        }

        return true
    }

}

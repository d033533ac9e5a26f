/*
 * Builds a screen with two buttons that each open a small info dialog showing a title and
 * description taken from string resources. Inflation happens in onCreateView, where the scroll
 * view also gets bottom padding equal to the system window inset. Listeners are attached in
 * onViewCreated, once the binding exists. That step also writes the screen title and a false
 * dialog flag into an InvestViewModel shared with the host activity.
 */
package com.dorvoria.mobilewallet.fragments.invest

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.invest.support.InvestSampleFragmentBase
import com.dorvoria.mobilewallet.R
import app.ui.binding.InfoDialogBinding
import app.ui.binding.InvestSampleBinding
import app.util.InsetsUtils
import app.viewmodel.InvestViewModel

class InvestSampleFragment : InvestSampleFragmentBase() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment keeps no reference to a
     * view hierarchy that has been destroyed.
     */
    private var _binding: InvestSampleBinding? = null
    /**
     * Scoped to the host activity, so the title and dialog flag written here are seen by the
     * activity and its other fragments.
     */
    private val viewModel: InvestViewModel by activityViewModels()

    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView.
     */
    val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // The binding is not attached to the container because the fragment machinery adds the
        // returned root view itself.
        _binding = InvestSampleBinding.inflate(inflater, container, false)
        // pad the bottom of the scroll view by the system window inset
        with(InsetsUtils) { binding.nestedScrollView.addSystemWindowInsetToPadding(bottom = true) }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setUpListeners() {
        // Runs on every view creation, so coming back to this screen resets the title and turns
        // the shared dialog flag off again.
        viewModel.setTitle(getString(R.string.investSampleTitle))
        viewModel.setShowDialog(false)
        binding.portfolioButton.setOnClickListener {
            // The description is read with getText, which keeps any styling from the resource;
            // that is why showDialog takes a CharSequence.
            showDialog(
                getString(R.string.portfolioTitle),
                getText(R.string.portfolioDescription)
            )
        }
        binding.marketButton.setOnClickListener {
            showDialog(
                getString(R.string.marketTitle), getText(
                    R.string.marketDescription
                )
            )
        }
    }

    /**
     * Creates a new Dialog on each call and keeps no reference to it. It can be closed by its OK
     * button, by back, or by tapping outside.
     */
    fun showDialog(title: String, description: CharSequence) {
        val infoDialogBinding = InfoDialogBinding.inflate(layoutInflater)
        val infoDialog = Dialog(requireActivity())
        infoDialog.setContentView(infoDialogBinding.root)
        infoDialog.setCancelable(true)
        infoDialogBinding.titleText.text = title
        infoDialogBinding.descriptionText.text = description

        // hide the image
        infoDialogBinding.image.visibility = View.GONE

        // Add action
        infoDialogBinding.actionButton.text =
            getString(R.string.ok)
        infoDialogBinding.actionButton.setOnClickListener {
            infoDialog.dismiss()
        }

        infoDialog.show()
        // The window is nullable, so the full-width, content-height layout is applied only when a
        // window exists.
        val window = infoDialog.window
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}

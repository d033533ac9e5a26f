/*
 * Fragment that shows a web progress layout, with a back handler registered in onCreate and a view
 * binding held only between onCreateView and onDestroyView. It shares GenericWebViewViewModel with
 * its host activity.
 */
package com.dorvoria.mobilewallet.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.ui.binding.WebProgressBinding
import app.util.AppConfig
import viewmodel.GenericWebViewViewModel

class SpecialWebViewFragment (private val secretStrings : AppConfig): Fragment(){
    /**
     * Set in createContentView and cleared in onDestroyView; getBinding throws outside that
     * window.
     */
    private var binding : WebProgressBinding? = null
    companion object {
        const val retryDelay = 8
    }
    /**
     * Scoped to the host activity, so its state is shared with the activity's other fragments.
     */
    private val viewModel : GenericWebViewViewModel by activityViewModels()
    private var inputType : String = "text_input"

    /**
     * Tied to this fragment's lifecycle, so the callback intercepts back presses only while the
     * fragment is at least started.
     */
    private fun registerBackHandler() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                TODO("change url back to card consent form")
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            callback)
    }

    fun getBinding() = binding!!

    /**
     * Inflates without attaching to the container, because the fragment manager adds the returned
     * root itself.
     */
    fun createContentView(inflater: LayoutInflater, container: ViewGroup?) : View {
        binding = WebProgressBinding.inflate(inflater, container, false)
        getBinding()
        return getBinding().root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerBackHandler()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createContentView(inflater, container)
    }

    /**
     * Dropping the binding releases the views, since the fragment instance can outlive its view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TODO("Add philsys attempt count++ to own special web view view model")
    }
}

/*
 * Shows the web page named by the shared view model's target URL in a WebView, with a spinner
 * while loading and a footer whose checkbox enables a continue button. onCreate fetches the config
 * object; onCreateView inflates the binding, wires the footer and calls configureWebView, which
 * applies settings, installs a WebViewClient and starts the first load; onViewCreated then
 * registers back handling and shows the spinner. The client's onPageFinished hides the spinner
 * again. A public-key pin check in onLoadResource can compare the server certificate's key hash
 * against values from the config's header map before loading the target. Flags such as pinVerified
 * live in an activity-scoped view model, and the WebView is destroyed in onDestroyView before the
 * binding is dropped.
 */
package com.dorvoria.mobilewallet.fragments

import android.annotation.SuppressLint
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.ui.binding.WebViewBinding
import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.regex.Pattern
import javax.inject.Inject
import com.dorvoria.mobilewallet.R
import app.util.AppConfig
import app.util.DebugLog
import app.util.DialogUtils
import app.util.Validator2
import viewmodel.GenericWebViewViewModel

/**
 * This fragment displays HTML Content's webpage
 * which is identified by [GenericWebViewViewModel.targetUrl].
 */
class GenericWebViewFragment : Fragment() {

    /**
     * Scoped to the activity, so targetUrl, pinVerified, pinCheckRequired and the other flags are
     * shared with other fragments of that activity and survive this fragment's view being
     * recreated.
     */
    private val viewModel: GenericWebViewViewModel by activityViewModels()
    private var binding: WebViewBinding? = null
    /**
     * Throws when binding is null, so it is only usable between createContentView and the end of
     * onDestroyView.
     */
    private val requireBinding get() = binding!!

    /**
     * Assigned in onCreate; reading it before then throws, so onCreate must run before
     * configureWebView.
     */
    @Inject
    lateinit var secretStrings: AppConfig

    /**
     * While loading, the web view is INVISIBLE rather than GONE, so it keeps its layout size while
     * the page renders behind the spinner. The footer is shown only after loading and only when
     * targetUrl is non-empty.
     */
    private fun applyVisibility(isLoading: Boolean) {
        requireBinding.run {
            if (isLoading) {
                progressBar.visibility = View.VISIBLE
                webView.visibility = View.INVISIBLE
                footerLayout.visibility = View.GONE
            } else {
                progressBar.visibility = View.GONE
                webView.visibility = View.VISIBLE
                footerLayout.visibility = if (Validator2.isNotEmpty(viewModel.targetUrl))
                    View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Tied to viewLifecycleOwner, so the callback is removed automatically when the view is
     * destroyed. Back steps through the web view's history first and only leaves when there is
     * none.
     */
    private fun registerBackCallback() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!requireBinding.webView.canGoBack()) {
                        findNavController().popBackStack() // the first page: back to the form
                        return
                    }
                    requireBinding.webView.goBack()
                }
            }
        )
    }

    /**
     * The binding must exist before configureWebView runs, because that method reads it through
     * requireBinding. The continue button's enabled state simply mirrors the checkbox, so
     * unchecking it disables the button again.
     */
    private fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = WebViewBinding.inflate(inflater, container, false)
        requireBinding.run {
            acceptCheckBox.setOnCheckedChangeListener { _, p1 ->
                continueButton.isEnabled = p1
            }
            continueButton.setOnClickListener {
                viewModel.replaceCard = true
                TODO("Go to Card Replacement Form")
            }
        }
        configureWebView()
        return requireBinding.root
    }

    /**
     * Stops any pending load before destroy, so callbacks for an in-flight page are cancelled
     * first.
     */
    private fun destroyWebView(webView: WebView) {
        webView.stopLoading()
        webView.destroy()
    }

    /**
     * Public, but it needs a live binding and an assigned secretStrings, and it starts a load as
     * its last step.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun configureWebView() {
        requireBinding.run {
            webView.settings.apply {
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                loadWithOverviewMode = true
                allowFileAccess = true
                allowContentAccess = true
                @Suppress("DEPRECATION")
                allowFileAccessFromFileURLs = false
                @Suppress("DEPRECATION")
                allowUniversalAccessFromFileURLs = false
                domStorageEnabled = true
            }

            webView.setBackgroundColor(resources.getColor(R.color.webViewBackground))
            webView.webViewClient = object : WebViewClient() {

                // Called for every resource the page requests. The pin check runs only when the
                // two environment literals compare equal, a check is required and none has yet
                // succeeded, so after one match later resources skip it.
                override fun onLoadResource(webViewL: WebView?, url: String?) {
                    super.onLoadResource(webViewL, url)
                    DebugLog.logKeyValue("[GenericWebViewActivity] - onLoadResource", url)
                    if ("DEV".equals("PROD", ignoreCase = true) &&
                        !viewModel.pinVerified &&
                        viewModel.pinCheckRequired
                    ) {
                        val sslCertificate = webViewL?.certificate
                        if (webViewL != null && sslCertificate != null) {
                            // The saved state bundle holds the certificate's encoded bytes under
                            // the key read on the next line; a missing bundle or missing bytes
                            // leads to the error dialog branches below.
                            val bundle = SslCertificate.saveState(sslCertificate)
                            if (bundle != null) {
                                val x = bundle.getByteArray("x509-certificate")
                                if (x != null) {
                                    try {
                                        val certificateFactory =
                                            CertificateFactory.getInstance("X509")
                                        // On a parse failure the web view is destroyed and the
                                        // trace printed, and the catch yields no certificate.
                                        val parsed = try {
                                            certificateFactory.generateCertificate(
                                                ByteArrayInputStream(x)
                                            ) as X509Certificate
                                        } catch (e: CertificateException) {
                                            destroyWebView(webViewL)
                                            e.printStackTrace()
                                        }
                                        // a failed parse leaves no certificate, so this cast throws
                                        val cert = parsed as X509Certificate
                                        try {
                                            // The pin is the SHA-256 of the public key's encoded
                                            // form, Base64-encoded with line breaks stripped, so
                                            // it can be compared as one string.
                                            val digest =
                                                MessageDigest.getInstance("SHA-256").digest(cert.publicKey.encoded)
                                            val retrievedSha256Pin = Base64.encodeToString(
                                                digest,
                                                Base64.DEFAULT
                                            ).replace("\n", "")
                                            DebugLog.logKeyValue(
                                                "[GenericWebViewActivity] - retrievedSha256Pin",
                                                retrievedSha256Pin
                                            )

                                            // Every value of every entry is checked after removing
                                            // a "sha256/" prefix; for example a value
                                            // "sha256/abc=" is compared as "abc=". Any single
                                            // match sets pinVerified and stops the current load,
                                            // and further matches just set it again.
                                            secretStrings.getHeaderMap().forEach { (_, values) ->
                                                values.forEach { v ->
                                                    if (v.replace(
                                                            "sha256/",
                                                            ""
                                                        ) == retrievedSha256Pin
                                                    ) {
                                                        viewModel.pinVerified = true
                                                        webViewL.stopLoading()
                                                    }
                                                }
                                            }
                                            // On success the target URL is loaded fresh; on
                                            // failure the web view is destroyed and a generic
                                            // request error is shown.
                                            if (viewModel.pinVerified) {
                                                DebugLog.logKeyValue(
                                                    "[GenericWebViewActivity] - Pin",
                                                    "Success"
                                                )
                                                webViewL.loadUrl(viewModel.targetUrl)
                                            } else {
                                                DebugLog.logKeyValue(
                                                    "[GenericWebViewActivity] - Pin",
                                                    "Fail"
                                                )
                                                destroyWebView(webViewL)
                                                DialogUtils.handleRequestError(requireActivity(), Throwable())
                                            }
                                        } catch (e: NoSuchAlgorithmException) {
                                            // The web view is destroyed before the exception is
                                            // rethrown unchecked, so nothing keeps loading after
                                            // the crash path.
                                            destroyWebView(webViewL)
                                            throw RuntimeException(e)
                                        }
                                    } catch (e: CertificateException) {
                                        destroyWebView(webViewL)
                                        e.printStackTrace()
                                    }
                                } else {
                                    // The same error dialog covers both a missing byte array and a
                                    // missing state bundle.
                                    destroyWebView(webViewL)
                                    DialogUtils.showErrorDialog(
                                        requireActivity(),
                                        resources.getString(R.string.certificateError)
                                    )
                                }
                            } else {
                                destroyWebView(webViewL)
                                DialogUtils.showErrorDialog(
                                    requireActivity(),
                                    resources.getString(R.string.certificateError)
                                )
                            }
                        }
                    }
                }

                // Runs after each main-frame load, and every path ends by hiding the spinner.
                override fun onPageFinished(webViewL: WebView?, url: String?) {
                    super.onPageFinished(webViewL, url)
                    DebugLog.logKeyValue("onPageFinished", url)
                    when (url) {
                        viewModel.targetUrl -> {
                            // Clearing history on the target page makes canGoBack false there, so
                            // back from the target page pops navigation instead of returning to
                            // the base or cookie page loaded first.
                            webViewL?.clearHistory()
                        }
                        else -> {
                            // Only the page loaded from cookieHeaderKey, matched
                            // case-insensitively, triggers the follow-up load of the target after
                            // a successful pin check.
                            if (url.equals(secretStrings.cookieHeaderKey, ignoreCase = true) &&
                                viewModel.pinVerified &&
                                viewModel.pinCheckRequired
                            ) {
                                webViewL?.loadUrl(viewModel.targetUrl)
                            }
                        }
                    }
                    applyVisibility(false)
                }

                override fun onReceivedSslError(
                    webViewL: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    // The base WebViewClient implementation cancels the load, so an SSL error
                    // stops the page and is only logged here.
                    super.onReceivedSslError(webViewL, handler, error)
                    DebugLog.logKeyValue("[GenericWebViewActivity] - onReceivedSslError", error.toString())
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    return false // the page's own links open in this web view
                }
            }

            // When the two literals differ, the target URL is loaded directly and none of the pin
            // setup applies.
            if ("DEV".equals("PROD", ignoreCase = true)) {
                val matcher = Pattern.compile("^(https?://[^#?/]+/)").matcher(viewModel.targetUrl)
                if (matcher.find()) {
                    val baseURLString = matcher.group(1)
                    if (Validator2.isNotEmpty(baseURLString)) {
                        DebugLog.logKeyValue("[GenericWebViewActivity] - baseURL got", baseURLString)
                        // baseUrlMatched becomes true if the base URL starts with any key of the
                        // header map; the base URL is loaded whether or not it matched.
                        secretStrings.getHeaderMap().forEach { (key, _) ->
                            if (baseURLString!!.startsWith(key)) {
                                viewModel.baseUrlMatched = true
                            }
                        }

                        webView.loadUrl(baseURLString)
                    } else {
                        webView.loadUrl(secretStrings.cookieHeaderKey)
                    }
                } else {
                    webView.loadUrl(secretStrings.cookieHeaderKey)
                }
            } else {
                webView.loadUrl(viewModel.targetUrl)
            }
        }
    }

    /**
     * Assigning secretStrings here places it ahead of onCreateView, which calls configureWebView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        secretStrings = AppConfig.getInstance() // no component injects this fragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createContentView(inflater, container)
    }

    override fun onDestroyView() {
        // The web view is destroyed while the binding still exists, and the binding is cleared
        // afterwards so nothing keeps a reference to the old view.
        binding?.webView?.let { destroyWebView(it) }
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The back callback and loading state are set here, after configureWebView has already started
     * the load in onCreateView; onPageFinished later hides the spinner.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerBackCallback()
        applyVisibility(true)
    }

    companion object
}

/*
 * Hosts a navigation graph of fragments for device registration, with a view model built by hand
 * from the application component's auth repository. onCreate builds the layout and navigation
 * first, then clears the view model and fills it from four intent extras plus a fixed mode string.
 * The companion start method writes those same extras. The toolbar's up arrow is sent through the
 * back dispatcher, and its icon is re-tinted on every destination change.
 */
package com.dorvoria.mobilewallet.activities.registerdevice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.di.AppComponent
import app.di.BaseApplication
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import com.dorvoria.mobilewallet.activities.BaseActivity
import app.ui.binding.FragmentHostBinding
import app.registration.DeviceRegistrationViewModel
import app.res.DimenIds
import app.res.DrawableIds
import res.ViewIds
import app.util.InsetsUtils
import app.util.MediaUtils

/**
 * Registration activity that hosts all the fragments needed during the registration process
 */
class FeelbioDeviceRegistrationActivity : BaseActivity() {
    // This screen has no Hilt base: its view model comes from the app's DI graph (the fragments share it)
    private val viewModel: DeviceRegistrationViewModel by viewModels { viewModelFactory { initializer {
        // The factory runs only on the first access to viewModel. The instance is then kept in the
        // activity's ViewModelStore across configuration changes, so the factory is not called
        // again on recreation.
        DeviceRegistrationViewModel(((application as BaseApplication).generatedComponent() as AppComponent.AppComponentImpl).authRepositoryProvider.get())
    } } }
    private lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var binding: FragmentHostBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        // Setup navigation
        setupNavigation()

        // This runs before the setters below, so the values they store are the ones left in place.
        viewModel.clearFields()

        if (intent != null) {
            // The extras do not map to setters of the same name. The username extra goes to
            // setStoredDeviceId, email to setStoredName and password to setStoredSelfieUri.
            viewModel.setStoredDeviceId(intent.getStringExtra("username_key")!!)
            viewModel.setStoredName(intent.getStringExtra("email_key")!!)
            viewModel.setStoredSelfieUri(intent.getStringExtra("password_key")!!)
            viewModel.setStoredFlag(intent.getBooleanExtra("is_fingerprint_used_key", false))
        }

        // This is set on every launch whatever the extras hold, after clearFields has run.
        viewModel.setStoredPhone("MODE_REGISTER_DEVICE")

    }

    private fun setupNavigation() {
        // Setup binding and view
        binding = FragmentHostBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Used with enableEdgeToEdge so that the app bar and fragment container get padding for
        // the system bars.
        InsetsUtils.setupStatusBar(this, binding.appBar, binding.fragmentContainer)

        setSupportActionBar(binding.toolbar)

        // Set up navigation
        val navHostFragment =
            supportFragmentManager.findFragmentById(ViewIds.navHostFragment) as NavHostFragment
        navController = navHostFragment.navController

        // If navigateUp finds no destination to go up to, the fallback returns false, so the up
        // action is reported as not handled.
        appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()

        setupActionBarWithNavController(navController, appBarConfiguration)

        // This forces the up arrow on at every destination, including top-level ones where the
        // navigation setup would otherwise hide it.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // setupActionBarWithNavController replaces the navigation icon on each destination change,
        // so the tinted back icon is set again each time.
        navController.addOnDestinationChangedListener { _, _, _ ->
            binding.toolbar.navigationIcon =
                MediaUtils.getTintedDrawable(
                    this,
                    DrawableIds.backIcon,
                    DimenIds.secondaryTint
                )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Back button pressed, use dispatcher
        if (item.itemId == android.R.id.home) {
            // Going through the dispatcher lets any back callbacks registered by fragments run
            // before the default back behaviour.
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onResume() {
        super.onResume()
    }

    companion object {
        /**
         * Starts the registration flow.
         *
         * @param activity [Activity] that will start the registration flow
         */
        @JvmStatic
        fun start(
            activity: Activity,
            username: String,
            email: String,
            password: String,
            isFingerprintUsed: Boolean
        ) {
            // These extra keys must match the ones read in onCreate. A missing string extra there
            // hits the !! operator.
            val intent = Intent(activity, FeelbioDeviceRegistrationActivity::class.java)
            intent.putExtra("username_key", username)
            intent.putExtra("email_key", email)
            intent.putExtra("password_key", password)
            intent.putExtra("is_fingerprint_used_key", isFingerprintUsed)
            activity.startActivity(intent)
        }
    }
}

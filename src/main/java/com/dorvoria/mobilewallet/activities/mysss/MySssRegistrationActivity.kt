/*
 * Shows a navigation-graph screen under a toolbar and sets a shared web-view ViewModel to the card
 * application mode. onCreate enables edge-to-edge drawing and wires the toolbar to the
 * NavController. It then sets the mode, and that first access is what creates the ViewModel.
 */
package com.dorvoria.mobilewallet.activities.mysss

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.ViewModelLazy
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.dorvoria.mobilewallet.activities.BaseActivity
import app.res.DimenIds
import app.res.DrawableIds
import app.res.ResourceIds
import app.ui.binding.FragmentContainerBinding
import app.util.InsetsUtils
import app.util.MediaUtils
import viewmodel.GenericWebViewViewModel

class MySssRegistrationActivity : BaseActivity() {

    private lateinit var binding: FragmentContainerBinding
    private lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration

    /**
     * ViewModelLazy gets this activity's store, default factory and default extras through the
     * three provider objects.
     */
    private val viewModel: GenericWebViewViewModel by ViewModelLazy(
        GenericWebViewViewModel::class,
        ViewModelStoreProvider(this),
        ViewModelFactoryProvider(this),
        CreationExtrasProvider(null, this)
    )

    private fun initViews() {
        binding = FragmentContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // setup status bar
        InsetsUtils.setupStatusBarTopAndBottom(this, binding.toolbar, binding.fragmentContainer)

        setSupportActionBar(binding.toolbar)

        // get nav controller
        val navHost = supportFragmentManager.findFragmentById(ResourceIds.navHostFragment) as NavHostFragment
        navController = navHost.navController

        // With no openable layout and a fallback that returns false, navigating up from the top of
        // the graph reports not handled.
        appBarConfiguration = AppBarConfiguration.Builder(navController.graph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener(AppBarConfiguration.OnNavigateUpListener(FalseSupplier))
            .build()

        // NavigationUI's destination listener is added before the icon listener below, so the
        // tinted arrow is set after NavigationUI's own indicator.
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)

        // add back arrow
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // reapply the tinted navigation icon on every destination change
        navController.addOnDestinationChangedListener { _, _, _ ->
            updateNavigationIcon()
        }
    }

    private fun updateNavigationIcon() {
        val drawable = MediaUtils.getTintedDrawable(this,
            DrawableIds.backArrow, DimenIds.iconSize)

        binding.toolbar.navigationIcon = drawable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        initViews()

        viewModel.mode = "MODE_MY_SSS_CARD_APPLICATION"
    }

    /**
     * Home is sent through the back dispatcher so registered back callbacks see it; the return
     * value still comes from super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }
}

/*
 * Gives InvestSampleFragment its Hilt wiring. Attaching creates one wrapped host context, notes
 * Hilt's getContext flag, and injects the fragment a single time through SampleInjector using a
 * component manager made on first request. Context lookups, inflation and ViewModel creation pass
 * through Hilt wrappers. The two onAttach overloads share the same fields, and the injected flag
 * lets only the first of them inject.
 */
package app.invest.support;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dorvoria.mobilewallet.fragments.invest.InvestSampleFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Super-type of InvestSampleFragment, implemented by Hilt.
 */

public abstract class InvestSampleFragmentBase extends Fragment implements GeneratedComponentManager {

    // Java Data Members.

    public ContextWrapper contextWrapper;
    /**
     * Captured with the wrapper; until then false, so getContext returns null whenever the base
     * context is missing.
     */
    public boolean disableGetContextFix;
    /**
     * Volatile for the double-checked locking in getComponentManager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set to true before injecting, so re-entry or a second attach skips the component call.
     */
    public boolean injected = false;


    // private Helpers.

    /**
     * Creates the context wrapper on first use.
     */
    private void injectIfNecessary() {
        // Runs its body only while no wrapper exists, so the first base context seen is the one
        // wrapped.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }


    /**
     * Gets the embedded component manager.
     * @return  Component manager.
     */
    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Re-tested under componentLock so only one manager is ever stored per instance.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;

    }

    /**
     * Creates the component manager.
     * @return  New component manager.
     */
    public FragmentComponentManager createComponentManager(){
        return new FragmentComponentManager(this);
    }

    /**
     * Injects this instance.
     */
    public void inject() {
        if (!injected) {
            // Throws ClassCastException unless the component implements SampleInjector and this
            // object is an InvestSampleFragment.
            injected = true;
            ((SampleInjector) generatedComponent()).inject(
                    ((InvestSampleFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
        }
    }


    // Public Methods.

    @Override
    public Context getContext() {
        // A null base context gives null here while the fix is active; otherwise the stored
        // wrapper is returned, built on demand.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }

        injectIfNecessary();
        return contextWrapper;

    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory(){
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent(){
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        injectIfNecessary();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle saved){
        LayoutInflater result = super.onGetLayoutInflater(saved);
        // Each call clones the inflater around a newly made wrapper of its own context.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }


    // Constructors.

    public InvestSampleFragmentBase() {
    }

    public InvestSampleFragmentBase(int contentLayoutId){
        super(contentLayoutId);
    }


    // Delegated Methods.

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        // Read before injectIfNecessary so a first attach sees null and passes the check.
        ContextWrapper wrapperContext = contextWrapper;
        // Throws IllegalStateException if the fragment is attached again to a different activity
        // than the one behind the stored wrapper.
        Preconditions.checkState(wrapperContext == null ||
                FragmentComponentManager.findActivity(wrapperContext) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");

        injectIfNecessary();
        inject();

    }

}

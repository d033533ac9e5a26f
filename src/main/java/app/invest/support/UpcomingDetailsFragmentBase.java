/*
 * Connects InvestUpcomingDetailsFragment to Hilt. When attached, it wraps the host context once,
 * records Hilt's getContext flag, and performs a single injection through UpcomingDetailsInjector
 * from a component manager made lazily under componentLock. Contexts, layout inflaters and
 * ViewModel factories given out by the fragment are Hilt-wrapped. The injected flag keeps the two
 * onAttach overloads, which both call injectIfNecessary then inject, from injecting twice.
 */
package app.invest.support;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dorvoria.mobilewallet.fragments.invest.InvestUpcomingDetailsFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Super-type of InvestUpcomingDetailsFragment, implemented by Hilt.
 */

public abstract class UpcomingDetailsFragmentBase extends Fragment implements GeneratedComponentManager {

    // Java Data Members.

    public ContextWrapper contextWrapper;
    /**
     * Filled in with the wrapper; false before that, so getContext answers null when the base
     * context is absent.
     */
    public boolean disableGetContextFix;
    /**
     * Volatile so that a reader skipping the lock never sees a partly constructed manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before the component call, so injection happens at most once per instance even if that
     * call throws.
     */
    public boolean injected = false;


    // private Helpers.

    /**
     * Creates the context wrapper on first use.
     */
    private void injectIfNecessary()  {
        // The first base context seen is wrapped and kept; later calls change nothing.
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
                // Repeated inside the lock because another thread may have filled the field in the
                // meantime.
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
            // Casts require a component implementing UpcomingDetailsInjector and an
            // InvestUpcomingDetailsFragment instance; otherwise ClassCastException.
            injected = true;
            ((UpcomingDetailsInjector) generatedComponent()).inject(
                    ((InvestUpcomingDetailsFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
        }
    }


    // Public Methods.

    @Override
    public Context getContext() {
        // Before any attach the flag is false, so without a base context this returns null.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }

        injectIfNecessary();
        return contextWrapper;

    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory(){
        // The default factory from super is handed to Hilt's factory as the fallback.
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
        // Clones the inflater around a fresh wrapper of its own context on every call.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }


    // Constructors.

    public UpcomingDetailsFragmentBase() {
    }

    public UpcomingDetailsFragmentBase(int contentLayoutId){
        // Fragment inflates the layout with this id as the fragment's view.
        super(contentLayoutId);
    }


    // Delegated Methods.

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        // Must be read before injectIfNecessary, or the check would compare against a wrapper just
        // built for this attach.
        ContextWrapper wrapperContext = contextWrapper;
        // True on first attach, while no wrapper exists; later the activity must be the same
        // object FragmentComponentManager.findActivity gives for the stored wrapper.
        Preconditions.checkState(wrapperContext == null ||
                FragmentComponentManager.findActivity(wrapperContext) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");

        injectIfNecessary();
        inject();

    }

}

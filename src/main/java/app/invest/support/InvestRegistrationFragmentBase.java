/*
 * Makes InvestRegistrationFragment injectable by Hilt. Either onAttach overload builds a wrapped
 * host context once, then asks the lazily created component manager for its component and injects
 * the fragment through RegistrationInjector. The shared fields contextWrapper, componentManager
 * and injected carry this state between calls, and the injected flag keeps the second onAttach
 * from injecting again. getContext, the layout inflater and the ViewModel factory are all routed
 * through Hilt wrappers.
 */
package app.invest.support;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dorvoria.mobilewallet.fragments.invest.InvestRegistrationFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Super-type of InvestRegistrationFragment, implemented by Hilt.
 */

public abstract class InvestRegistrationFragmentBase extends Fragment implements GeneratedComponentManager {

    // Java Data Members.

    public ContextWrapper contextWrapper;
    /**
     * Hilt's FragmentGetContextFix flag, captured when the wrapper is built; false until then,
     * which makes getContext return null without a base context.
     */
    public boolean disableGetContextFix;
    /**
     * Volatile so the lock-free read in getComponentManager cannot observe a half-built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Flipped before injection starts, so inject runs the component call at most once per
     * instance.
     */
    public boolean injected = false;


    // private Helpers.

    /**
     * Creates the context wrapper on first use.
     */
    private void injectIfNecessary()  {
        // Private here and guarded by the null test, so the wrapper and flag are computed only on
        // the first call.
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
                // Checked again inside the lock because another thread may have created the
                // manager while this one waited.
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
            // Casting fails with ClassCastException unless the component implements
            // RegistrationInjector and this is an InvestRegistrationFragment.
            injected = true;
            ((RegistrationInjector) generatedComponent()).inject(
                    ((InvestRegistrationFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
        }
    }


    // Public Methods.

    @Override
    public Context getContext() {
        // Before the first attach the flag is false, so a fragment without a base context yields
        // null rather than a wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }

        injectIfNecessary();
        return contextWrapper;

    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory(){
        // Hilt's factory is given the standard default factory from super as its fallback.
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
        // A new wrapper around the inflater's context is made on every call, separate from
        // contextWrapper.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }


    // Constructors.

    public InvestRegistrationFragmentBase() {
    }

    public InvestRegistrationFragmentBase(int contentLayoutId){
        // Fragment inflates the layout with this id as the fragment's view.
        super(contentLayoutId);
    }


    // Delegated Methods.

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        // Captured before injectIfNecessary runs, so the state check compares against the earlier
        // attach, not the current one.
        ContextWrapper wrapperContext = contextWrapper;
        // True on first attach, while no wrapper exists; afterwards the activity must be the very
        // object FragmentComponentManager.findActivity gives for the stored wrapper.
        Preconditions.checkState(wrapperContext == null ||
                FragmentComponentManager.findActivity(wrapperContext) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");

        injectIfNecessary();
        inject();

    }

}

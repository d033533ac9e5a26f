/*
 * Prepares InvestHomeFragment for Hilt. On attach it wraps the host context, records whether
 * Hilt's getContext fix is off, and injects the fragment once through the HomeInjector taken from
 * a lazily built component manager. getContext, onGetLayoutInflater and the default ViewModel
 * factory all hand out Hilt-wrapped objects. Both onAttach overloads call injectIfNecessary before
 * inject, and the injected flag makes whichever runs second do nothing.
 */
package app.invest.support;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dorvoria.mobilewallet.fragments.invest.InvestHomeFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Super-type of InvestHomeFragment, implemented by Hilt.
 */

public abstract class InvestHomeFragmentBase extends Fragment implements GeneratedComponentManager {

    // Java Data Members.

    public ContextWrapper contextWrapper;
    /**
     * Stays false until injectIfNecessary first runs; while it is false, getContext answers null
     * once the base context is gone.
     */
    public boolean disableGetContextFix;
    /**
     * Volatile, so a thread that passes the unlocked null test in getComponentManager sees a fully
     * built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before the component call, so a repeat call does nothing, even if the first call threw.
     */
    public boolean injected = false;


    /**
     * Creates the context wrapper on first use.
     */
    public final void injectIfNecessary()  {
        // The wrapper and the flag are fixed on first use, and later calls keep them.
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
                // The second test under the lock stops two threads that both saw null from each
                // building a manager.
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
            // The component must implement HomeInjector and this object must be an
            // InvestHomeFragment, or a cast here throws ClassCastException.
            injected = true;
            ((HomeInjector) generatedComponent()).inject(
                    ((InvestHomeFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
        }
    }


    // Public Methods.

    @Override
    public Context getContext() {
        // With no base context and the fix on, this returns null instead of handing out the stored
        // wrapper.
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
        // Wraps the inflater's own context in a fresh wrapper on each call; contextWrapper is not
        // reused here.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }


    // Constructors.

    public InvestHomeFragmentBase() {
    }

    public InvestHomeFragmentBase(int contentLayoutId){
        super(contentLayoutId);
    }


    // Delegated Methods.

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        // Read before injectIfNecessary, so the check sees a wrapper from an earlier attach and
        // not one about to be built.
        ContextWrapper wrapperContext = contextWrapper;
        // Fails with IllegalStateException on re-attach to another activity: after attaching to A
        // and then to B, the stored wrapper still leads to A, not B.
        Preconditions.checkState(wrapperContext == null ||
                FragmentComponentManager.findActivity(wrapperContext) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");

        injectIfNecessary();
        inject();

    }

}

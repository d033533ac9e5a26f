/*
 * Wires InvestStepsFragment into Hilt. Attaching wraps the host context once, records Hilt's
 * getContext flag, and injects the fragment once through StepsInjector, obtained from a component
 * manager built lazily under a lock. getContext, layout inflation and the default ViewModel
 * factory all go through Hilt wrappers. Both attach overloads call injectIfNecessary then inject,
 * and the injected flag ensures only one injection.
 */
package app.invest.support;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dorvoria.mobilewallet.fragments.invest.InvestStepsFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Super-type of InvestStepsFragment, implemented by Hilt.
 */

public abstract class InvestStepsFragmentBase extends Fragment implements GeneratedComponentManager {

    // Java Data Members.

    public ContextWrapper contextWrapper;
    /**
     * Set together with the wrapper; false beforehand, so getContext returns null when no base
     * context exists.
     */
    public boolean disableGetContextFix;
    /**
     * Volatile, needed so the unlocked read in getComponentManager sees a complete object.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Marked before the component call so that neither a second attach nor a failed first call
     * injects again.
     */
    public boolean injected = false;


    // private Helpers.

    /**
     * Creates the context wrapper on first use.
     */
    private void injectIfNecessary()  {
        // Only the first call builds the wrapper and reads the flag; later calls keep both.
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
                // Second null test inside the lock prevents two managers when threads race past
                // the first.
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
            // Needs the component to implement StepsInjector and this to be an
            // InvestStepsFragment, else a cast throws ClassCastException.
            injected = true;
            ((StepsInjector) generatedComponent()).inject(
                    ((InvestStepsFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
        }
    }


    // Public Methods.

    @Override
    public Context getContext() {
        // While the fix is in force, a missing base context makes this return null rather than the
        // wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }

        injectIfNecessary();
        return contextWrapper;

    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory(){
        // Hilt wraps the default factory from super, which it keeps as the fallback.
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
        // Wraps the inflater's context anew on each call, independent of contextWrapper.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }


    // Constructors.

    public InvestStepsFragmentBase() {
    }

    public InvestStepsFragmentBase(int contentLayoutId){
        super(contentLayoutId);
    }


    // Delegated Methods.

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        // Copied before injectIfNecessary, so on the first attach it is still null and the check
        // passes.
        ContextWrapper wrapperContext = contextWrapper;
        // On re-attach to another activity the stored wrapper leads to the old one, so this throws
        // IllegalStateException.
        Preconditions.checkState(wrapperContext == null ||
                FragmentComponentManager.findActivity(wrapperContext) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");

        injectIfNecessary();
        inject();

    }

}

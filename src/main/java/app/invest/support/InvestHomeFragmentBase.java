package app.invest.support;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dorvoria.mobilewallet.fragments.invest.InvestHomeFragment;

import C4.f_2;
import F4.b_2;
import F4.c_2;

/**
 * Super-type of InvestHomeFragment, implemented by Hilt.
 */

public abstract class InvestHomeFragmentBase extends Fragment implements b_2 {

    // Java Data Members.

    public ContextWrapper contextWrapper;
    public boolean disableGetContextFix;
    public volatile f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;


    /**
     * Creates the context wrapper on first use.
     */
    public final void injectIfNecessary()  {
        // Both fields are set together, once, from the first host context; later calls return at
        // once.
        if (contextWrapper == null) {
            contextWrapper = f_2.b(super.getContext(), this);
            disableGetContextFix = y4.a_2.a(super.getContext());
        }
    }


    /**
     * Gets the embedded component manager.
     * @return  Component manager.
     */
    public final f_2 getComponentManager() {
        // Double-checked locking: the volatile field makes the unlocked read safe, and the recheck
        // under the lock stops two racing threads from creating two managers.
        if (componentManager == null) {
            synchronized (componentLock) {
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
    public f_2 createComponentManager(){
        return new f_2(this);
    }

    /**
     * Injects this instance.
     */
    public void inject() {
        if (!injected) {
            // Set before injecting, so a second attach overload or a re-entrant call never injects
            // twice; a failed injection is not retried.
            injected = true;
            ((HomeInjector) k()).inject(
                    ((InvestHomeFragment) F4.d_2.a(this)));
        }
    }


    // Public Methods.

    @Override
    public Context getContext() {
        // Once the host is gone, null is returned unless the flag was set on first attach; then
        // the stored wrapper is returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }

        injectIfNecessary();
        return contextWrapper;

    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory(){
        return B4.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object k(){
        return getComponentManager().k();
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
        // cloneInContext returns a copy, so the parent's inflater is left unchanged.
        return result.cloneInContext(f_2.c(result, this));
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
        ContextWrapper wrapperContext = contextWrapper;
        c_2.c(wrapperContext == null ||
                f_2.d(wrapperContext) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");

        injectIfNecessary();
        inject();

    }

}

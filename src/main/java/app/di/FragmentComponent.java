/*
 * Declares the fragment-scoped injection methods for six invest fragments and routes the
 * inject(...) calls of six injector interfaces to them. Each inject overload forwards to exactly
 * one abstract injectXxxFragment method, and the concrete subclass sets the fragment's members
 * there. Through DefaultViewModelFactories.FragmentEntryPoint, the component also gives fragments
 * their default ViewModel factories.
 */
package app.di;

import app.invest.support.HomeInjector;
import app.invest.support.RegistrationInjector;
import app.invest.support.SampleInjector;
import app.invest.support.StepsInjector;
import app.invest.support.UpcomingDetailsInjector;
import app.invest.support.UpcomingListInjector;

import com.dorvoria.mobilewallet.fragments.invest.InvestHomeFragment;
import com.dorvoria.mobilewallet.fragments.invest.InvestRegistrationFragment;
import com.dorvoria.mobilewallet.fragments.invest.InvestSampleFragment;
import com.dorvoria.mobilewallet.fragments.invest.InvestStepsFragment;
import com.dorvoria.mobilewallet.fragments.invest.InvestUpcomingDetailsFragment;
import com.dorvoria.mobilewallet.fragments.invest.InvestUpcomingListFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Supertype of AppComponent.FragmentComponentImpl, as Hilt would generate it. The injecting
 * fragments call inject(...); the component implements injectXxxFragment(...).
 */
public abstract class FragmentComponent implements HomeInjector, RegistrationInjector,
        SampleInjector, StepsInjector, UpcomingDetailsInjector, UpcomingListInjector,
        DefaultViewModelFactories.FragmentEntryPoint,
        dagger.hilt.android.components.FragmentComponent,
        GeneratedComponent {

    /**
     * Abstract, like each of the six injectXxxFragment methods: the concrete component implements
     * them.
     */
    public abstract void injectInvestUpcomingDetailsFragment(InvestUpcomingDetailsFragment fragment);

    public abstract void injectInvestHomeFragment(InvestHomeFragment fragment);

    public abstract void injectInvestSampleFragment(InvestSampleFragment fragment);

    public abstract void injectInvestStepsFragment(InvestStepsFragment fragment);

    public abstract void injectInvestRegistrationFragment(InvestRegistrationFragment fragment);

    public abstract void injectInvestUpcomingListFragment(InvestUpcomingListFragment fragment);

    /**
     * Each fragment reaches only its own injection method, because the overload is chosen from the
     * argument's static type.
     */
    @Override
    public void inject(InvestHomeFragment fragment) {
        injectInvestHomeFragment(fragment);
    }

    @Override
    public void inject(InvestRegistrationFragment fragment) {
        injectInvestRegistrationFragment(fragment);
    }

    @Override
    public void inject(InvestSampleFragment fragment) {
        injectInvestSampleFragment(fragment);
    }

    @Override
    public void inject(InvestStepsFragment fragment) {
        injectInvestStepsFragment(fragment);
    }

    @Override
    public void inject(InvestUpcomingDetailsFragment fragment) {
        injectInvestUpcomingDetailsFragment(fragment);
    }

    /**
     * This is the last of the six forwarding overloads, one for each injector interface.
     */
    @Override
    public void inject(InvestUpcomingListFragment fragment) {
        injectInvestUpcomingListFragment(fragment);
    }
}

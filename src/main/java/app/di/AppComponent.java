/*
 * Builds and wires the app's object graph: a singleton component created from the application
 * context, from which service, activity-retained, activity, view-model and fragment components are
 * built, each holding references to its parent components. Shared objects are produced lazily by
 * an int-keyed SwitchingProvider whose cases call one another through the singleton's provider
 * fields, so one get() can build a whole chain such as notifications repository, local data
 * source, DAO and database. Those fields are assigned once in initialize(), which must finish
 * before any get(). Activities, fragments and the messaging service receive shared singletons,
 * while view models are built anew on each request from the singleton providers.
 */
package app.di;

import androidx.work.WorkManager;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.location.Geocoder;
import android.telephony.TelephonyManager;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.WorkerParameters;

import app.activity.injection.LandingActivityHelper;
import app.activity.injection.LoginActivityHelper;
import app.jaldetia.JaldeTiaRepository;
import app.jaldetia.JaldeTiaViewModel;
import app.database.dao.NotificationDao;
import app.database.module.AppDatabaseModule;
import app.database.module.NotificationDaoModule;
import app.fusedlocation.FusedLocationDataSource;
import app.fusedlocation.FusedLocationRepository;
import app.invest.support.RegistrationInjections;
import app.location.LocationHelper;
import app.location.LocationRepository;
import app.location.TopicSubscriptionHelper;
import app.messaging.MessagingHandlerSetter;
import app.messaging.NotificationHelper;
import app.modules.AuthApiModule;
import app.modules.CommonModule;
import app.modules.GeocoderModule;
import app.modules.LocationApiModule;
import app.modules.LocationServiceModule;
import app.modules.SecureStorageModule;
import app.modules.SecurityServiceModule;
import app.modules.TelephonyManagerModule;
import app.modules.WorkerModule;
import app.network.api.AuthApi;
import app.network.api.ApiService;
import app.network.api.BearerService;
import app.network.api.RegistrationService;
import app.notifications.data.NotificationsLocalDataSource;
import app.notifications.data.NotificationsRepository;
import app.notifications.injection.NotificationMainActivityHelper;
import app.notifications.viewmodel.NotificationViewModel;
import app.notifications.viewmodel.NotificationViewModelBindsKey;
import app.notifications.viewmodel.NotificationViewModelKeyModule;
import app.notifications.viewmodel.NotificationViewModelProvideKey;
import app.registration.DeviceRegistrationViewModel;
import app.registration.DeviceRegistrationViewModelBindsKey;
import app.registration.DeviceRegistrationViewModelKeyModule;
import app.registration.DeviceRegistrationViewModelProvideKey;
import app.registration.FeelbioDeviceRegistrationRepository;
import app.services.FirebaseModule;
import app.services.FusedLocationModule;
import app.subscription.SubscriptionManager;
import app.telephony.TelephonyDataSource;
import app.telephony.TelephonyRepository;
import app.transfer.TransferRepository;
import app.transfer.TransferViewModel;
import app.transfer.TransferViewModelBindsKey;
import app.transfer.TransferViewModelKeyModule;
import app.transfer.TransferViewModelProvideKey;
import app.user.UserDataSource;
import app.user.UserRepository;
import app.viewmodel.InvestViewModel;
import app.viewmodel.SavedStateViewModel;
import app.viewmodels.InvestRepository;
import app.wallet.WalletViewModel;
import app.wallet.WalletViewModelBindsKey;
import app.wallet.WalletViewModelKeyModule;
import app.wallet.WalletViewModelProvideKey;
import valrotra.ValroTraRepository;

import com.dorvoria.mobilewallet.activities.CameraxActivity;
import com.dorvoria.mobilewallet.activities.LandingActivity;
import com.dorvoria.mobilewallet.activities.LoginActivity;
import com.dorvoria.mobilewallet.activities.SplashActivity;
import com.dorvoria.mobilewallet.activities.jaldetia.JaldeTiaActivity;
import com.dorvoria.mobilewallet.activities.invest.InvestActivity;
import com.dorvoria.mobilewallet.activities.mysss.MySssRegistrationActivity;
import com.dorvoria.mobilewallet.activities.notifications.NotificationMainActivity;
import com.dorvoria.mobilewallet.activities.registerdevice.FeelbioDeviceRegistrationActivity;
import com.dorvoria.mobilewallet.application.ApplicationClass;
import com.dorvoria.mobilewallet.data.database.AppDatabase;
import com.dorvoria.mobilewallet.data.worker.ValroTraWorker;
import com.dorvoria.mobilewallet.fragments.invest.InvestHomeFragment;
import com.dorvoria.mobilewallet.fragments.invest.InvestRegistrationFragment;
import com.dorvoria.mobilewallet.fragments.invest.InvestSampleFragment;
import com.dorvoria.mobilewallet.fragments.invest.InvestStepsFragment;
import com.dorvoria.mobilewallet.fragments.invest.InvestUpcomingDetailsFragment;
import com.dorvoria.mobilewallet.fragments.invest.InvestUpcomingListFragment;
import com.dorvoria.mobilewallet.services.MyFirebaseMessagingService;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Map;
import java.util.Set;

/**
 * Dependency graph of the application: the singleton component and its service,
 * activity-retained, view model, activity and fragment subcomponents.
 */
public final class AppComponent {
    /**
     * Entry point for building the singleton component; the returned Builder must be given an
     * ApplicationContextModule before build(), or build() throws IllegalStateException.
     */
    public static Builder builder() { return new Builder(); }

    /**
     * Singleton component: holds one memoized provider per shared object, creates the worker
     * factory and API clients, and hands out the child component builders that read back into it.
     */
    public static final class AppComponentImpl extends SingletonComponent {
        /**
         * Source of both the Application and the Context that the provider cases and the create
         * methods below pass to modules and constructors.
         */
        public final dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule;
        /**
         * Self reference passed to each SwitchingProvider and child builder so they can read this
         * component's provider fields.
         */
        public final AppComponentImpl appComponentImpl = this;

        /**
         * Provider fields are set once by initialize(); each wraps a SwitchingProvider id, so a
         * field's declared type must match what that id's case returns or a ClassCastException
         * surfaces at the use site.
         */
        public dagger.internal.Provider<AppDatabase> appDatabaseProvider;
        public dagger.internal.Provider<NotificationDao> databaseDaoProvider;
        public dagger.internal.Provider<NotificationsLocalDataSource> localDataSourceProvider;
        public dagger.internal.Provider<NotificationsRepository> notificationsRepositoryProvider;
        /**
         * Declared as Object and raw-cast in workerFactoryMap(); its get() returns the
         * WorkerAssistedFactory built by case 0.
         */
        public dagger.internal.Provider<Object> workerFactoryMapProvider;

        public dagger.internal.Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider;
        public dagger.internal.Provider<FusedLocationDataSource> locationDataSourceProvider;
        public dagger.internal.Provider<FusedLocationRepository> locationRepositoryProvider;
        public dagger.internal.Provider<FirebaseMessaging> firebaseMessagingProvider;
        public dagger.internal.Provider<TelephonyDataSource> telephonyDataSourceProvider;
        public dagger.internal.Provider<TelephonyManager> telephonyManagerProvider;
        public dagger.internal.Provider<Geocoder> geocoderProvider;
        /**
         * Holds the ValroTraRepository from case 1; being memoized, case 1 runs at most once per
         * component.
         */
        public dagger.internal.Provider<ValroTraRepository> addressRepositoryProvider;
        /**
         * Left unwrapped, so get() on this field builds a new SubscriptionManager each time;
         * countryRepositoryProvider wraps it in DoubleCheck and is the one the worker reads,
         * giving that path a single shared instance.
         */
        public dagger.internal.Provider<SubscriptionManager> subscriptionManagerProvider;
        public dagger.internal.Provider<SubscriptionManager> countryRepositoryProvider;
        /**
         * Go by the declared type, not the field name: this one yields the JaldeTiaRepository of
         * case 14, read by JaldeTiaViewModel.
         */
        public dagger.internal.Provider<JaldeTiaRepository> securityServiceProvider;
        /**
         * Yields the FeelbioDeviceRegistrationRepository of case 15, read by
         * DeviceRegistrationViewModel.
         */
        public dagger.internal.Provider<FeelbioDeviceRegistrationRepository> authRepositoryProvider;
        /**
         * Yields the InvestRepository of case 16, read by InvestViewModel.
         */
        public dagger.internal.Provider<InvestRepository> cryptoProvider;
        public dagger.internal.Provider<UserDataSource> userDataSourceProvider;
        /**
         * Yields the TransferRepository of case 17, read by TransferViewModel.
         */
        public dagger.internal.Provider<TransferRepository> keyStoreProvider;
        /**
         * Yields the WorkManager-typed object from SecureStorageModule (case 20) that
         * UserDataSource is built on.
         */
        public dagger.internal.Provider<WorkManager> secureStorageProvider;
        public dagger.internal.Provider<UserRepository> userRepositoryProvider;

        /**
         * Calls initialize() before returning, so every provider field is set before the component
         * can be used.
         */
        public AppComponentImpl(dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = applicationContextModule;
            initialize(applicationContextModule);
        }

        /**
         * Only wraps providers; nothing is built here. Each SwitchingProvider reads the
         * component's fields when get() runs, so the assignment order mostly does not matter,
         * provided all of them finish before the first get(). DoubleCheck memoizes the first
         * result under a lock, giving one instance per component even when threads race; for
         * example the first locationRepositoryProvider.get() runs case 2, which asks case 3, which
         * asks case 4 for the FusedLocationProviderClient.
         */
        @SuppressWarnings("unchecked")
        public final void initialize(final dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule) {
            this.fusedLocationProviderClientProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponentImpl, 4));
            this.locationDataSourceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponentImpl, 3));
            this.locationRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponentImpl, 2));
            this.firebaseMessagingProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponentImpl, 5));
            this.telephonyManagerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponentImpl, 7));
            this.telephonyDataSourceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponentImpl, 6));
            this.geocoderProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponentImpl, 8));
            this.addressRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponentImpl, 1));
            this.subscriptionManagerProvider = new SwitchingProvider<>(appComponentImpl, 9);
            // Captures the current value of subscriptionManagerProvider at assignment, unlike the
            // lazy lookups elsewhere, so it must stay after that field is set; wrapping a
            // still-null field would fail.
            this.countryRepositoryProvider = dagger.internal.DoubleCheck.provider(this.subscriptionManagerProvider);
            // Ids 13, 12, 11 and 10 form one chain: the first
            // notificationsRepositoryProvider.get() runs case 10, which asks
            // localDataSourceProvider (11), which asks databaseDaoProvider (12), which asks
            // appDatabaseProvider (13) for the AppDatabase; each result is then cached by its own
            // DoubleCheck.
            this.appDatabaseProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponentImpl, 13));
            this.databaseDaoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponentImpl, 12));
            this.localDataSourceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponentImpl, 11));
            this.notificationsRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponentImpl, 10));
            // The worker factory binding is wrapped with dagger.internal.SingleCheck.provider, not dagger.internal.DoubleCheck.provider like the other
            // bindings here. Keep that distinction if the binding is moved.
            this.workerFactoryMapProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider<Object>(appComponentImpl, 0));
            this.securityServiceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponentImpl, 14));
            this.authRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponentImpl, 15));
            this.cryptoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponentImpl, 16));
            this.keyStoreProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponentImpl, 17));
            // Ids 20, 19 and 18 chain the same way: case 18's UserRepository takes case 19's
            // UserDataSource, which takes case 20's secure storage object.
            this.secureStorageProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponentImpl, 20));
            this.userDataSourceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponentImpl, 19));
            this.userRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponentImpl, 18));
        }

        /**
         * Gives the application a new HiltWorkerFactory on each call, though the assisted factory
         * inside its map is the same memoized one; returns the same instance so calls can be
         * chained.
         */
        @CanIgnoreReturnValue
        public final ApplicationClass injectApplication(ApplicationClass instance) {
            ApplicationClassMembersInjector.injectWorkerFactory(instance, createWorkerFactory());
            return instance;
        }

        /**
         * Reached from BaseApplication.injectIfNecessary(), which guards it so it normally runs
         * once per process.
         */
        @Override
        public void injectApplicationClass(ApplicationClass instance) {
            injectApplication(instance);
        }

        /**
         * Builds a new HiltWorkerFactory over workerFactoryMap() on every call; that map has a
         * single entry, for ValroTraWorker.
         */
        public final androidx.hilt.work.HiltWorkerFactory createWorkerFactory() {
            return androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactoryMap());
        }

        /**
         * This and the next three create an API client from the application Context on each call,
         * without caching; each is called from one memoized repository case (14 to 17), so along
         * those paths a client is built once per component.
         */
        public final BearerService createLocationApi() {
            return LocationApiModule.provideLocationApi(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        public final ApiService createLocationService() {
            return LocationServiceModule.provideLocationService(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        public final RegistrationService createSecurityService() {
            return SecurityServiceModule.provideSecurityService(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        public final AuthApi createAuthApi() {
            return AuthApiModule.provideAuthApi(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        /**
         * Built from the Application rather than the plain Context; a new helper on every call.
         */
        public final LocationHelper createLocationHelper() {
            return new LocationHelper(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule));
        }

        /**
         * The helper is new on every call, but the FirebaseMessaging it wraps is the memoized case
         * 5 instance.
         */
        public final TopicSubscriptionHelper createTopicSubscriptionHelper() {
            return new TopicSubscriptionHelper(firebaseMessagingProvider.get());
        }

        /**
         * Wraps the memoized TelephonyDataSource (case 6, itself built on the case 7
         * TelephonyManager) in a new TelephonyRepository on each call.
         */
        public final TelephonyRepository createLocationSource() {
            return new TelephonyRepository(telephonyDataSourceProvider.get());
        }

        /**
         * Assembles a new LocationRepository from a new LocationHelper and a new
         * TopicSubscriptionHelper; the only shared piece is FirebaseMessaging.
         */
        public final LocationRepository createLocationRepository() {
            return new LocationRepository(createLocationHelper(), createTopicSubscriptionHelper());
        }

        /**
         * The raw cast bridges the Object-typed provider field to the map's value type; get() on
         * it returns the case 0 assisted factory, and SingleCheck keeps returning that same
         * factory after the first call.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public final Map<String, javax.inject.Provider<androidx.hilt.work.WorkerAssistedFactory<? extends androidx.work.ListenableWorker>>> workerFactoryMap() {
            // The key is the fully qualified name of ValroTraWorker, written as a
            // literal string. Renaming or moving that class leaves this key naming the old class
            // unless the string is changed too.
            return ImmutableMap.<String, javax.inject.Provider<androidx.hilt.work.WorkerAssistedFactory<? extends androidx.work.ListenableWorker>>>of(
                    "com.dorvoria.mobilewallet.data.worker.ValroTraWorker", (javax.inject.Provider) workerFactoryMapProvider);
        }

        /** Creates the singleton binding selected by {@code id}. */
        public static final class SwitchingProvider<T> implements dagger.internal.Provider<T> {
            /**
             * The singleton whose provider fields the cases read lazily at get() time.
             */
            public final AppComponentImpl componentImpl;
            /**
             * Selects the case in get(); initialize() uses every value from 0 to 20.
             */
            public final int id;

            public SwitchingProvider(AppComponentImpl componentImpl, int id) {
                this.componentImpl = componentImpl;
                this.id = id;
            }

            /**
             * Builds a new object for its id on every call; any caching comes from the DoubleCheck
             * or SingleCheck wrapper set in initialize(). Dependencies are fetched through the
             * component's providers, so memoized ones are shared rather than rebuilt.
             */
            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (id) {
                    case 0: {
                        // Returns a factory, not a worker. Each call to a(...) builds a new
                        // ValroTraWorker with the given context and parameters.
                        return (T) new androidx.hilt.work.WorkerAssistedFactory() {
                            @Override
                            public ValroTraWorker create(Context context, WorkerParameters parameters) {
                                // Context and parameters come with each run; the three
                                // repositories are read from providers at create time and so are
                                // the component's shared instances, while
                                // WorkerModule.provideWorkerDependency() is called anew for every
                                // worker.
                                return new ValroTraWorker(
                                        context,
                                        parameters,
                                        WorkerModule.provideWorkerDependency(),
                                        componentImpl.addressRepositoryProvider.get(),
                                        componentImpl.countryRepositoryProvider.get(),
                                        componentImpl.notificationsRepositoryProvider.get()
                                );
                            }
                        };
                    }
                    // The MessagingRepository, its two data sources and the CountryRepository are
                    // built inline for this ValroTraRepository rather than taken from providers;
                    // FirebaseMessaging and Geocoder are the memoized instances.
                    case 1: {
                        // The country check's repository (ValroTraRepository, which the worker takes
                        // as CountryLocationRepository). The Geocoder and FirebaseMessaging come from
                        // providers; the LocationRepository is rebuilt each time this case runs.
                        return (T) new ValroTraRepository(
                                componentImpl.createLocationRepository(),
                                new app.messaging.repository.MessagingRepository(
                                        new app.messaging.repository.MessagingLocalDataSource(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(componentImpl.applicationContextModule)),
                                        new app.messaging.repository.MessagingRemoteDataSource(componentImpl.firebaseMessagingProvider.get())),
                                new app.country.CountryRepository(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(componentImpl.applicationContextModule)),
                                componentImpl.geocoderProvider.get()
                        );
                    }
                    // Cases 2 to 4 form the fused-location chain: FusedLocationRepository over
                    // FusedLocationDataSource over the provider client made from the Application.
                    case 2: {
                        return (T) new FusedLocationRepository(componentImpl.locationDataSourceProvider.get());
                    }
                    case 3: {
                        return (T) new FusedLocationDataSource(componentImpl.fusedLocationProviderClientProvider.get());
                    }
                    case 4: {
                        return (T) FusedLocationModule.provideFusedLocationProviderClient(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(componentImpl.applicationContextModule));
                    }
                    // Needs no Context; memoized, so TopicSubscriptionHelper and the messaging
                    // remote data source share one FirebaseMessaging.
                    case 5: {
                        return (T) FirebaseModule.provideFirebaseMessaging();
                    }
                    // Takes the Application and the memoized TelephonyManager of case 7.
                    case 6: {
                        return (T) new TelephonyDataSource(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(componentImpl.applicationContextModule), componentImpl.telephonyManagerProvider.get());
                    }
                    case 7: {
                        return (T) TelephonyManagerModule.provideTelephonyManager(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(componentImpl.applicationContextModule));
                    }
                    // Memoized, so every ValroTraRepository built by case 1 in this component gets
                    // the same Geocoder.
                    case 8: {
                        return (T) GeocoderModule.provideGeocoder(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(componentImpl.applicationContextModule));
                    }
                    // No dependencies; how many exist depends on which field is used, as the
                    // provider fields describe.
                    case 9: {
                        return (T) new SubscriptionManager();
                    }
                    case 10: {
                        return (T) new NotificationsRepository(componentImpl.localDataSourceProvider.get());
                    }
                    case 11: {
                        return (T) new NotificationsLocalDataSource(componentImpl.databaseDaoProvider.get());
                    }
                    case 12: {
                        return (T) NotificationDaoModule.provideNotificationDao(componentImpl.appDatabaseProvider.get());
                    }
                    case 13: {
                        // Root of the notifications chain; built once from the Application through
                        // appDatabaseProvider.
                        return (T) AppDatabaseModule.provideAppDatabase(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(componentImpl.applicationContextModule));
                    }
                    // Cases 14 to 17 each take a freshly created API client; 15 to 17 also take
                    // CommonModule.provideCommonDependency(), called once per repository build.
                    case 14: {
                        return (T) new JaldeTiaRepository(componentImpl.createLocationApi());
                    }
                    case 15: {
                        return (T) new FeelbioDeviceRegistrationRepository(
                                componentImpl.createLocationService(), CommonModule.provideCommonDependency());
                    }
                    // Besides the API client and common dependency, InvestRepository is the only
                    // repository here that takes the Context directly.
                    case 16: {
                        return (T) new InvestRepository(
                                componentImpl.createSecurityService(),
                                CommonModule.provideCommonDependency(),
                                dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(componentImpl.applicationContextModule));
                    }
                    case 17: {
                        return (T) new TransferRepository(componentImpl.createAuthApi(), CommonModule.provideCommonDependency());
                    }
                    case 18: {
                        return (T) new UserRepository(componentImpl.userDataSourceProvider.get());
                    }
                    case 19: {
                        return (T) new UserDataSource(componentImpl.secureStorageProvider.get());
                    }
                    case 20: {
                        return (T) SecureStorageModule.provideSecureStorage(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(componentImpl.applicationContextModule));
                    }
                    // Reached only for an id outside 0 to 20 and fails at once with
                    // AssertionError.
                    default: {
                        throw new AssertionError(id);
                    }
                }
            }
        }

        /**
         * Each call returns a new builder bound to this singleton; a Service must be set before
         * its build().
         */
        @Override
        public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
            return new ServiceComponentBuilder(appComponentImpl);
        }

        /**
         * Returns an empty set, so no value is contributed for this Hilt option.
         */
        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            return ImmutableSet.of();
        }

        /**
         * New builder on each call; it needs a SavedStateHandleHolder before build().
         */
        @Override
        public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return new ActivityRetainedComponentBuilder(appComponentImpl);
        }
    }

    /**
     * Collects the one required module; the setter rejects null with NullPointerException, and
     * build() throws IllegalStateException if the setter was never called.
     */
    public static final class Builder {
        public dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule;

        public Builder() {}
        public Builder applicationContextModule(dagger.hilt.android.internal.modules.ApplicationContextModule module) {
            this.applicationContextModule = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }
        /**
         * Returns a new component on every call, so calling build() twice gives two separate
         * singleton graphs.
         */
        public SingletonComponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(applicationContextModule, dagger.hilt.android.internal.modules.ApplicationContextModule.class);
            return new AppComponentImpl(applicationContextModule);
        }
    }

    /**
     * Service-level component; it keeps only its parent and injects from the singleton providers.
     */
    public static final class ServiceComponentImpl extends ServiceComponent {
        public final AppComponentImpl componentImpl;
        public final ServiceComponentImpl serviceComponentImpl = this;

        public ServiceComponentImpl(AppComponentImpl componentImpl, Service service) {
            this.componentImpl = componentImpl;
        }

        /**
         * Hands the service the singleton NotificationsRepository through MessagingHandlerSetter,
         * the same instance that the activities and NotificationViewModel receive.
         */
        @CanIgnoreReturnValue
        public final MyFirebaseMessagingService injectMessagingService(MyFirebaseMessagingService instance) {
            MessagingHandlerSetter.setHandler(instance, componentImpl.notificationsRepositoryProvider.get());
            return instance;
        }

        @Override
        public void injectMyFirebaseMessagingService(MyFirebaseMessagingService instance) {
            injectMessagingService(instance);
        }
    }

    /**
     * Collects the required Service; the setter rejects null, and build() throws
     * IllegalStateException if no service was set.
     */
    public static final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
        public final AppComponentImpl componentImpl;
        public Service service;

        public ServiceComponentBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
        @Override
        public ServiceComponentBuilder service(Service service) {
            this.service = dagger.internal.Preconditions.checkNotNull(service);
            return this;
        }
        @Override
        public ServiceComponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(service, Service.class);
            return new ServiceComponentImpl(componentImpl, service);
        }
    }

    /**
     * Activity-retained component; its one binding is the retained lifecycle, and activity
     * builders made from it share that scope.
     */
    public static final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {
        public dagger.internal.Provider<dagger.hilt.android.ActivityRetainedLifecycle> activityRetainedLifecycleProvider;
        public final AppComponentImpl componentImpl;
        public final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

        public ActivityRetainedComponentImpl(AppComponentImpl componentImpl, dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandle) {
            this.componentImpl = componentImpl;
            initialize(savedStateHandle);
        }

        /**
         * New activity builder on each call, tied to this retained component, so activities built
         * from it share its lifecycle object.
         */
        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityComponentBuilder(componentImpl, activityRetainedComponentImpl);
        }

        /**
         * Memoized by DoubleCheck, so repeated calls return one lifecycle per retained component.
         */
        @Override
        public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return activityRetainedLifecycleProvider.get();
        }

        /**
         * Must run before getActivityRetainedLifecycle(), which the constructor ensures by calling
         * it.
         */
        public final void initialize(dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandle) {
            this.activityRetainedLifecycleProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(componentImpl, activityRetainedComponentImpl, 0));
        }

        public static final class SwitchingProvider<T> implements dagger.internal.Provider<T> {
            public final AppComponentImpl componentImpl;
            public final ActivityRetainedComponentImpl activityRetainedComponentImpl;
            public final int id;

            public SwitchingProvider(AppComponentImpl componentImpl, ActivityRetainedComponentImpl arc, int id) {
                this.componentImpl = componentImpl;
                this.activityRetainedComponentImpl = arc;
                this.id = id;
            }
            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Only id 0 is valid here; any other value fails with AssertionError.
                if (id != 0) {
                    throw new AssertionError(id);
                }
                return (T) dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
            }
        }
    }

    /**
     * Needs a SavedStateHandleHolder; the setter rejects null, and build() throws
     * IllegalStateException if it was never set.
     */
    public static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
        public final AppComponentImpl componentImpl;
        public dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandle;

        public ActivityRetainedComponentBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }

        @Override
        public ActivityRetainedComponentBuilder savedStateHandleHolder(dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandle) {
            this.savedStateHandle = dagger.internal.Preconditions.checkNotNull(savedStateHandle);
            return this;
        }
        @Override
        public ActivityRetainedComponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(savedStateHandle, dagger.hilt.android.internal.managers.SavedStateHandleHolder.class);
            return new ActivityRetainedComponentImpl(componentImpl, savedStateHandle);
        }
    }

    /**
     * Per-view-model component; its seven providers are not memoized, so each get() builds a new
     * view model over the singleton repositories.
     */
    public static final class ViewModelComponentImpl extends ViewModelComponent {
        public final AppComponentImpl componentImpl;
        public final ActivityRetainedComponentImpl activityRetainedComponentImpl;
        public final ViewModelComponentImpl viewModelComponentImpl = this;

        public dagger.internal.Provider<JaldeTiaViewModel> jaldeTiaProvider;
        public dagger.internal.Provider<SavedStateViewModel> savedStateProvider;
        public dagger.internal.Provider<DeviceRegistrationViewModel> registrationProvider;
        public dagger.internal.Provider<InvestViewModel> investProvider;
        public dagger.internal.Provider<NotificationViewModel> notificationProvider;
        public dagger.internal.Provider<TransferViewModel> transferProvider;
        public dagger.internal.Provider<WalletViewModel> walletProvider;

        public ViewModelComponentImpl(
                AppComponentImpl componentImpl,
                ActivityRetainedComponentImpl arc,
                SavedStateHandle owner,
                dagger.hilt.android.ViewModelLifecycle savedStateRegistryOwner) {
            this.componentImpl = componentImpl;
            this.activityRetainedComponentImpl = arc;
            initialize(owner, savedStateRegistryOwner);
        }

        /**
         * Maps seven view-model names to their providers; three keys come from Class.getName() and
         * four from BindsKey constants. ImmutableMap.Builder.build() throws on duplicate keys, so
         * two entries holding the same string would fail here.
         */
        @Override
        public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
            return dagger.internal.LazyClassKeyMap.of(((ImmutableMap.Builder) ImmutableMap.builderWithExpectedSize(7))
                    .put(JaldeTiaViewModel.class.getName(), jaldeTiaProvider)
                    .put(SavedStateViewModel.class.getName(), savedStateProvider)
                    .put(DeviceRegistrationViewModelBindsKey.name, registrationProvider)
                    .put(InvestViewModel.class.getName(), investProvider)
                    .put(NotificationViewModelBindsKey.name, notificationProvider)
                    .put(TransferViewModelBindsKey.name, transferProvider)
                    .put(WalletViewModelBindsKey.name, walletProvider)
                    .build());
        }

        /**
         * No view model here takes assisted arguments, so the assisted map is empty.
         */
        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            return ImmutableMap.of();
        }

        /**
         * Ids 0 to 6 match the cases in SwitchingProvider.get(); none is wrapped in DoubleCheck.
         */
        @SuppressWarnings("unchecked")
        public final void initialize(SavedStateHandle owner, dagger.hilt.android.ViewModelLifecycle savedStateRegistryOwner) {
            this.jaldeTiaProvider = new SwitchingProvider<>(componentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 0);
            this.savedStateProvider = new SwitchingProvider<>(componentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 1);
            this.registrationProvider = new SwitchingProvider<>(componentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 2);
            this.investProvider = new SwitchingProvider<>(componentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 3);
            this.notificationProvider = new SwitchingProvider<>(componentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 4);
            this.transferProvider = new SwitchingProvider<>(componentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 5);
            this.walletProvider = new SwitchingProvider<>(componentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 6);
        }

        /** Creates the view model selected by {@code id}. */
        public static final class SwitchingProvider<T> implements dagger.internal.Provider<T> {
            public final AppComponentImpl componentImpl;
            public final ActivityRetainedComponentImpl activityRetainedComponentImpl;
            public final ViewModelComponentImpl viewModelComponentImpl;
            public final int id;

            public SwitchingProvider(AppComponentImpl componentImpl, ActivityRetainedComponentImpl ar, ViewModelComponentImpl vm, int id) {
                this.componentImpl = componentImpl;
                this.activityRetainedComponentImpl = ar;
                this.viewModelComponentImpl = vm;
                this.id = id;
            }
            /**
             * Each case fetches its repositories from the singleton providers, so view models
             * built for different screens share those repositories; any id above 6 throws
             * AssertionError.
             */
            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (id) {
                    case 0: return (T) new JaldeTiaViewModel(componentImpl.securityServiceProvider.get());
                    // SavedStateViewModel is given the Application, not a SavedStateHandle.
                    case 1: return (T) new SavedStateViewModel(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication(componentImpl.applicationContextModule));
                    case 2: return (T) new DeviceRegistrationViewModel(componentImpl.authRepositoryProvider.get());
                    // Takes the memoized InvestRepository plus the Context, the same Context the
                    // repository itself was built with.
                    case 3: return (T) new InvestViewModel(componentImpl.cryptoProvider.get(),
                            dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(componentImpl.applicationContextModule));
                    case 4: return (T) new NotificationViewModel(componentImpl.notificationsRepositoryProvider.get());
                    case 5: return (T) new TransferViewModel(componentImpl.keyStoreProvider.get());
                    // WalletViewModel shares the country check's repository with the worker,
                    // because both are drawn from addressRepositoryProvider.
                    case 6: return (T) new WalletViewModel(
                            componentImpl.userRepositoryProvider.get(),
                            componentImpl.locationRepositoryProvider.get(),
                            componentImpl.addressRepositoryProvider.get());
                    default: throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Needs both a SavedStateHandle and a ViewModelLifecycle; each setter rejects null, and
     * build() throws IllegalStateException if either was never set.
     */
    public static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
        public SavedStateHandle lifecycleOwner;
        public dagger.hilt.android.ViewModelLifecycle savedStateRegistryOwner;
        public final AppComponentImpl componentImpl;
        public final ActivityRetainedComponentImpl arc;

        public ViewModelComponentBuilder(AppComponentImpl componentImpl, ActivityRetainedComponentImpl arc) {
            this.componentImpl = componentImpl;
            this.arc = arc;
        }
        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle owner) {
            this.lifecycleOwner = dagger.internal.Preconditions.checkNotNull(owner);
            return this;
        }
        @Override
        public ViewModelComponentBuilder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle owner) {
            this.savedStateRegistryOwner = dagger.internal.Preconditions.checkNotNull(owner);
            return this;
        }
        @Override
        public ViewModelComponent build() {
            // Both requirements are checked before construction, so a half-filled builder never
            // yields a component.
            dagger.internal.Preconditions.checkBuilderRequirement(lifecycleOwner, SavedStateHandle.class);
            dagger.internal.Preconditions.checkBuilderRequirement(savedStateRegistryOwner, dagger.hilt.android.ViewModelLifecycle.class);
            return new ViewModelComponentImpl(componentImpl, arc, lifecycleOwner, savedStateRegistryOwner);
        }
    }

    /**
     * Activity-level component: supplies fragment builders, the view-model factory, and injection
     * for the activities listed below.
     */
    public static final class ActivityComponentImpl extends ActivityComponent {
        public final AppComponentImpl componentImpl;
        public final ActivityRetainedComponentImpl arc;
        public final ActivityComponentImpl activityComponentImpl = this;

        public ActivityComponentImpl(AppComponentImpl componentImpl, ActivityRetainedComponentImpl arc, Activity activity) {
            this.componentImpl = componentImpl;
            this.arc = arc;
        }

        /**
         * New fragment builder on each call, carrying this component so its fragments reuse this
         * activity's view-model factory.
         */
        @Override
        public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
            return new FragmentComponentBuilder(componentImpl, arc, activityComponentImpl);
        }

        /**
         * Creates a factory from the key map and a new ViewModelComponentBuilder on every call;
         * that builder then yields one ViewModelComponentImpl per build().
         */
        @Override
        public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilder(componentImpl, arc));
        }

        /**
         * Names the same seven view models as getHiltViewModelMap, but four keys come from
         * ProvideKey constants instead of BindsKey ones; the Boolean values are recomputed on each
         * call from feature-flag and key-module methods.
         */
        public Map<Class<?>, Boolean> getViewModelKeys() {
            return dagger.internal.LazyClassKeyMap.of(((ImmutableMap.Builder) ImmutableMap.builderWithExpectedSize(7))
                    .put(JaldeTiaViewModel.class.getName(),
                            app.jaldetia.FeatureFlags.isEnabled())
                    .put(SavedStateViewModel.class.getName(),
                            app.viewmodel.FeatureFlags.isEnabled())
                    .put(DeviceRegistrationViewModelProvideKey.name,
                            DeviceRegistrationViewModelKeyModule.provide())
                    .put(InvestViewModel.class.getName(),
                            app.viewmodel.ToggleFlags.isToggleOn())
                    .put(NotificationViewModelProvideKey.name,
                            NotificationViewModelKeyModule.provide())
                    .put(TransferViewModelProvideKey.name,
                            TransferViewModelKeyModule.provide())
                    .put(WalletViewModelProvideKey.name,
                            WalletViewModelKeyModule.provide())
                    .build());
        }

        /**
         * Activities with empty inject methods receive nothing; only Landing, NotificationMain and
         * Login are injected, each with the singleton NotificationsRepository as listener.
         */
        @Override public void injectInvestActivity(InvestActivity activity) {}
        @Override public void injectSplashActivity(SplashActivity activity) {}
        @Override public void injectCameraxActivity(CameraxActivity activity) {}
        @Override public void injectFeelbioDeviceRegistrationActivity(FeelbioDeviceRegistrationActivity activity) {}
        @Override public void injectLandingActivity(LandingActivity landingActivity) {
            injectLanding(landingActivity);
        }
        @Override public void injectNotificationMainActivity(NotificationMainActivity notificationMainActivity) {
            injectNotificationMain(notificationMainActivity);
        }
        @Override public void injectLoginActivity(LoginActivity loginActivity) {
            injectLogin(loginActivity);
        }
        @Override public void injectMySssRegistrationActivity(MySssRegistrationActivity activity) {}
        @Override public void injectJaldeTiaActivity(JaldeTiaActivity activity) {}

        @CanIgnoreReturnValue
        public final LandingActivity injectLanding(LandingActivity instance) {
            LandingActivityHelper.setListener(instance, componentImpl.notificationsRepositoryProvider.get());
            return instance;
        }

        @CanIgnoreReturnValue
        public final LoginActivity injectLogin(LoginActivity instance) {
            LoginActivityHelper.setListener(instance, componentImpl.notificationsRepositoryProvider.get());
            return instance;
        }

        @CanIgnoreReturnValue
        public final NotificationMainActivity injectNotificationMain(NotificationMainActivity instance) {
            NotificationMainActivityHelper.setListener(instance, componentImpl.notificationsRepositoryProvider.get());
            return instance;
        }
    }

    /**
     * Needs the Activity; the setter rejects null, and build() throws IllegalStateException if
     * none was set.
     */
    public static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
        public Activity activity;
        public final AppComponentImpl componentImpl;
        public final ActivityRetainedComponentImpl arc;

        public ActivityComponentBuilder(AppComponentImpl componentImpl, ActivityRetainedComponentImpl arc) {
            this.componentImpl = componentImpl;
            this.arc = arc;
        }
        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            this.activity = dagger.internal.Preconditions.checkNotNull(activity);
            return this;
        }
        @Override
        public ActivityComponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityComponentImpl(componentImpl, arc, activity);
        }
    }

    /**
     * Fragment-level component; it reuses its activity component's view-model factory and injects
     * only InvestRegistrationFragment.
     */
    public static final class FragmentComponentImpl extends FragmentComponent {
        public final AppComponentImpl componentImpl;
        public final ActivityRetainedComponentImpl arc;
        public final ActivityComponentImpl activityComponentImpl;
        public final FragmentComponentImpl fragmentComponentImpl = this;

        public FragmentComponentImpl(AppComponentImpl componentImpl, ActivityRetainedComponentImpl arc, ActivityComponentImpl ac, Fragment fragment) {
            this.componentImpl = componentImpl;
            this.arc = arc;
            this.activityComponentImpl = ac;
        }

        /**
         * Delegates, so fragments use the same key map as their activity, with a new
         * ViewModelComponentBuilder on each call.
         */
        @Override
        public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return activityComponentImpl.getHiltInternalFactoryFactory();
        }

        @Override public void injectInvestUpcomingDetailsFragment(InvestUpcomingDetailsFragment fragment) {}
        @Override public void injectInvestHomeFragment(InvestHomeFragment fragment) {}
        @Override public void injectInvestSampleFragment(InvestSampleFragment fragment) {}
        @Override public void injectInvestStepsFragment(InvestStepsFragment fragment) {}
        @Override
        public void injectInvestRegistrationFragment(InvestRegistrationFragment instance) {
            injectInvestRegistration(instance);
        }
        @Override public void injectInvestUpcomingListFragment(InvestUpcomingListFragment fragment) {}

        /**
         * Passes CommonModule.provideCommonDependency(), called anew on each injection, to
         * RegistrationInjections as the fragment's view-model factory.
         */
        @CanIgnoreReturnValue
        public final InvestRegistrationFragment injectInvestRegistration(InvestRegistrationFragment instance) {
            RegistrationInjections.injectViewModelFactory(instance, CommonModule.provideCommonDependency());
            return instance;
        }
    }

    /**
     * Needs the Fragment; the setter rejects null, and build() throws IllegalStateException if
     * none was set.
     */
    public static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
        public Fragment fragment;
        public final AppComponentImpl componentImpl;
        public final ActivityRetainedComponentImpl arc;
        public final ActivityComponentImpl activityComponentImpl;

        public FragmentComponentBuilder(AppComponentImpl componentImpl, ActivityRetainedComponentImpl arc, ActivityComponentImpl ac) {
            this.componentImpl = componentImpl;
            this.arc = arc;
            this.activityComponentImpl = ac;
        }
        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
            this.fragment = dagger.internal.Preconditions.checkNotNull(fragment);
            return this;
        }
        @Override
        public FragmentComponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentComponentImpl(componentImpl, arc, activityComponentImpl, fragment);
        }
    }
}

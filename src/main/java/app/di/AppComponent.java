package app.di;

import E1.y_2;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.location.Geocoder;
import android.telephony.TelephonyManager;

import androidx.fragment.app.o_2;
import androidx.lifecycle.T_2;
import androidx.lifecycle.e0_2;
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
import app.network.api.LocationApi;
import app.network.api.LocationService;
import app.network.api.SecurityService;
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
import countrylocation.CountryLocationRepository;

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
    public static Builder builder() { return new Builder(); }

    /**
     * App-wide graph. All providers are built once in initialize, and each SwitchingProvider reads
     * the component's fields only inside get(), so no binding is resolved while the component is
     * being constructed.
     */
    public static final class AppComponentImpl extends SingletonComponent {
        public final D4.a_2 applicationContextModule;
        /**
         * A field initializer runs before the constructor body, so this self-reference is already
         * set when initialize hands it to every SwitchingProvider.
         */
        public final AppComponentImpl appComponentImpl = this;

        public G4.d_2<AppDatabase> appDatabaseProvider;
        public G4.d_2<NotificationDao> databaseDaoProvider;
        public G4.d_2<NotificationsLocalDataSource> localDataSourceProvider;
        public G4.d_2<NotificationsRepository> notificationsRepositoryProvider;
        public G4.d_2<Object> workerFactoryMapProvider;

        public G4.d_2<FusedLocationProviderClient> fusedLocationProviderClientProvider;
        public G4.d_2<FusedLocationDataSource> locationDataSourceProvider;
        public G4.d_2<FusedLocationRepository> locationRepositoryProvider;
        public G4.d_2<FirebaseMessaging> firebaseMessagingProvider;
        public G4.d_2<TelephonyDataSource> telephonyDataSourceProvider;
        public G4.d_2<TelephonyManager> telephonyManagerProvider;
        public G4.d_2<Geocoder> geocoderProvider;
        public G4.d_2<CountryLocationRepository> addressRepositoryProvider;
        public G4.d_2<SubscriptionManager> subscriptionManagerProvider;
        public G4.d_2<NotificationHelper> countryRepositoryProvider;
        public G4.d_2<JaldeTiaRepository> securityServiceProvider;
        public G4.d_2<FeelbioDeviceRegistrationRepository> authRepositoryProvider;
        public G4.d_2<InvestRepository> cryptoProvider;
        public G4.d_2<UserDataSource> userDataSourceProvider;
        public G4.d_2<TransferRepository> keyStoreProvider;
        public G4.d_2<y_2> secureStorageProvider;
        public G4.d_2<UserRepository> userRepositoryProvider;

        public AppComponentImpl(D4.a_2 applicationContextModule) {
            this.applicationContextModule = applicationContextModule;
            // Every provider field must be assigned before anything calls get(). A
            // SwitchingProvider that reads a field still null would throw a NullPointerException.
            // Calling initialize from the constructor guarantees this before the component is
            // returned.
            initialize(applicationContextModule);
        }

        @SuppressWarnings("unchecked")
        public final void initialize(final D4.a_2 applicationContextModule) {
            this.fusedLocationProviderClientProvider = G4.a_2.b(new SwitchingProvider<>(appComponentImpl, 4));
            this.locationDataSourceProvider = G4.a_2.b(new SwitchingProvider<>(appComponentImpl, 3));
            this.locationRepositoryProvider = G4.a_2.b(new SwitchingProvider<>(appComponentImpl, 2));
            this.firebaseMessagingProvider = G4.a_2.b(new SwitchingProvider<>(appComponentImpl, 5));
            this.telephonyManagerProvider = G4.a_2.b(new SwitchingProvider<>(appComponentImpl, 7));
            this.telephonyDataSourceProvider = G4.a_2.b(new SwitchingProvider<>(appComponentImpl, 6));
            this.geocoderProvider = G4.a_2.b(new SwitchingProvider<>(appComponentImpl, 8));
            this.addressRepositoryProvider = G4.a_2.b(new SwitchingProvider<>(appComponentImpl, 1));
            // Unlike its neighbours, this field holds the bare SwitchingProvider, and its get()
            // builds a new SubscriptionManager on every call. Only countryRepositoryProvider wraps
            // it.
            this.subscriptionManagerProvider = new SwitchingProvider<>(appComponentImpl, 9);
            this.countryRepositoryProvider = G4.a_2.b(this.subscriptionManagerProvider);
            this.appDatabaseProvider = G4.a_2.b(new SwitchingProvider<>(appComponentImpl, 13));
            this.databaseDaoProvider = G4.a_2.b(new SwitchingProvider<>(appComponentImpl, 12));
            this.localDataSourceProvider = G4.a_2.b(new SwitchingProvider<>(appComponentImpl, 11));
            this.notificationsRepositoryProvider = G4.a_2.b(new SwitchingProvider<>(appComponentImpl, 10));
            // The worker factory binding is wrapped with G4.e_2.a, not G4.a_2.b like the other
            // bindings here. Keep that distinction if the binding is moved.
            this.workerFactoryMapProvider = G4.e_2.a(new SwitchingProvider<Object>(appComponentImpl, 0));
            this.securityServiceProvider = G4.a_2.b(new SwitchingProvider<>(appComponentImpl, 14));
            this.authRepositoryProvider = G4.a_2.b(new SwitchingProvider<>(appComponentImpl, 15));
            this.cryptoProvider = G4.a_2.b(new SwitchingProvider<>(appComponentImpl, 16));
            this.keyStoreProvider = G4.a_2.b(new SwitchingProvider<>(appComponentImpl, 17));
            // secureStorageProvider is assigned before userDataSourceProvider and
            // userRepositoryProvider, which are ids 19 and 18 and depend on it through get().
            this.secureStorageProvider = G4.a_2.b(new SwitchingProvider<>(appComponentImpl, 20));
            this.userDataSourceProvider = G4.a_2.b(new SwitchingProvider<>(appComponentImpl, 19));
            this.userRepositoryProvider = G4.a_2.b(new SwitchingProvider<>(appComponentImpl, 18));
        }

        @CanIgnoreReturnValue
        public final ApplicationClass injectApplication(ApplicationClass instance) {
            // A new worker factory is built for each call, from the single map entry in
            // workerFactoryMap.
            ApplicationClassMembersInjector.injectWorkerFactory(instance, createWorkerFactory());
            return instance;
        }

        @Override
        public void injectApplicationClass(ApplicationClass instance) {
            injectApplication(instance);
        }

        /**
         * Not cached. Each call wraps a freshly built map.
         */
        public final Q0.a_2 createWorkerFactory() {
            return Q0.d_2.a(workerFactoryMap());
        }

        /**
         * The four create* API methods are unwrapped, so each call returns a new object. A
         * repository built once from a wrapped provider keeps the API instance it was given.
         */
        public final LocationApi createLocationApi() {
            return LocationApiModule.provideLocationApi(D4.c_2.a(applicationContextModule));
        }

        public final LocationService createLocationService() {
            return LocationServiceModule.provideLocationService(D4.c_2.a(applicationContextModule));
        }

        public final SecurityService createSecurityService() {
            return SecurityServiceModule.provideSecurityService(D4.c_2.a(applicationContextModule));
        }

        public final AuthApi createAuthApi() {
            return AuthApiModule.provideAuthApi(D4.c_2.a(applicationContextModule));
        }

        /**
         * Each call creates a new LocationHelper. createLocationRepository therefore never shares
         * one between repositories.
         */
        public final LocationHelper createLocationHelper() {
            return new LocationHelper(D4.b_2.a(applicationContextModule));
        }

        public final TopicSubscriptionHelper createTopicSubscriptionHelper() {
            return new TopicSubscriptionHelper(firebaseMessagingProvider.get());
        }

        public final TelephonyRepository createLocationSource() {
            return new TelephonyRepository(telephonyDataSourceProvider.get());
        }

        /**
         * Builds a new LocationRepository, LocationHelper and TopicSubscriptionHelper on every
         * call. The FirebaseMessaging inside comes from the shared provider.
         */
        public final LocationRepository createLocationRepository() {
            return new LocationRepository(createLocationHelper(), createTopicSubscriptionHelper());
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public final Map<String, I4.a_2<Q0.b_2<? extends androidx.work.c_2>>> workerFactoryMap() {
            // The key is the fully qualified name of ValroTraWorker, written as a
            // literal string. Renaming or moving that class leaves this key naming the old class
            // unless the string is changed too.
            return ImmutableMap.<String, I4.a_2<Q0.b_2<? extends androidx.work.c_2>>>of(
                    "com.dorvoria.mobilewallet.data.worker.ValroTraWorker", (I4.a_2) workerFactoryMapProvider);
        }

        /** Creates the singleton binding selected by {@code id}. */
        public static final class SwitchingProvider<T> implements G4.d_2<T> {
            public final AppComponentImpl componentImpl;
            public final int id;

            public SwitchingProvider(AppComponentImpl componentImpl, int id) {
                this.componentImpl = componentImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Ids 0 to 20 are the only valid ones. Any other id reaches the default branch and
                // throws an AssertionError carrying the id.
                switch (id) {
                    case 0: {
                        // Returns a factory, not a worker. Each call to a(...) builds a new
                        // ValroTraWorker with the given context and parameters.
                        return (T) new Q0.b_2() {
                            @Override
                            public ValroTraWorker a(Context context, WorkerParameters parameters) {
                                // The three repositories are fetched when the worker is created,
                                // not when the factory is made.
                                // WorkerModule.provideWorkerDependency() is called once per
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
                    case 1: {
                        // Mixes shared and per-call parts. The fused location repository and the
                        // Geocoder come from providers, while LocationRepository and
                        // TelephonyRepository are rebuilt through the create* methods each time
                        // this case runs.
                        return (T) new CountryLocationRepository(
                                componentImpl.locationRepositoryProvider.get(),
                                componentImpl.createLocationRepository(),
                                componentImpl.createLocationSource(),
                                componentImpl.geocoderProvider.get()
                        );
                    }
                    case 2: {
                        return (T) new FusedLocationRepository(componentImpl.locationDataSourceProvider.get());
                    }
                    case 3: {
                        return (T) new FusedLocationDataSource(componentImpl.fusedLocationProviderClientProvider.get());
                    }
                    case 4: {
                        return (T) FusedLocationModule.provideFusedLocationProviderClient(D4.b_2.a(componentImpl.applicationContextModule));
                    }
                    case 5: {
                        return (T) FirebaseModule.provideFirebaseMessaging();
                    }
                    case 6: {
                        return (T) new TelephonyDataSource(D4.b_2.a(componentImpl.applicationContextModule), componentImpl.telephonyManagerProvider.get());
                    }
                    case 7: {
                        return (T) TelephonyManagerModule.provideTelephonyManager(D4.b_2.a(componentImpl.applicationContextModule));
                    }
                    case 8: {
                        return (T) GeocoderModule.provideGeocoder(D4.b_2.a(componentImpl.applicationContextModule));
                    }
                    case 9: {
                        // Has no dependencies. Each call builds a new instance; see
                        // subscriptionManagerProvider.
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
                        // The database is the root of the notification chain: 13 feeds the DAO
                        // (12), which feeds the local data source (11), which feeds the repository
                        // (10).
                        return (T) AppDatabaseModule.provideAppDatabase(D4.b_2.a(componentImpl.applicationContextModule));
                    }
                    case 14: {
                        return (T) new JaldeTiaRepository(componentImpl.createLocationApi());
                    }
                    case 15: {
                        return (T) new FeelbioDeviceRegistrationRepository(
                                componentImpl.createLocationService(), CommonModule.provideCommonDependency());
                    }
                    case 16: {
                        return (T) new InvestRepository(
                                componentImpl.createSecurityService(),
                                CommonModule.provideCommonDependency(),
                                D4.c_2.a(componentImpl.applicationContextModule));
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
                        return (T) SecureStorageModule.provideSecureStorage(D4.b_2.a(componentImpl.applicationContextModule));
                    }
                    default: {
                        throw new AssertionError(id);
                    }
                }
            }
        }

        @Override
        public A4.d_2 a() {
            // Returns a new builder on every call. The builder needs a Service before build().
            return new ServiceComponentBuilder(appComponentImpl);
        }

        @Override
        public Set<Boolean> c() {
            // This component contributes no entries to this set.
            return ImmutableSet.of();
        }

        @Override
        public A4.b_2 d() {
            // A new builder on every call. Each retained component built from it gets its own
            // activityRetainedLifecycleProvider.
            return new ActivityRetainedComponentBuilder(appComponentImpl);
        }
    }

    public static final class Builder {
        public D4.a_2 applicationContextModule;

        public Builder() {}
        public Builder applicationContextModule(D4.a_2 module) {
            this.applicationContextModule = G4.c_2.b(module);
            return this;
        }
        /**
         * Every build() constructs a new AppComponentImpl with its own providers, so two builds do
         * not share any instances.
         */
        public SingletonComponent build() {
            G4.c_2.a(applicationContextModule, D4.a_2.class);
            return new AppComponentImpl(applicationContextModule);
        }
    }

    public static final class ServiceComponentImpl extends ServiceComponent {
        public final AppComponentImpl componentImpl;
        public final ServiceComponentImpl serviceComponentImpl = this;

        /**
         * The service is not stored. Nothing injected here depends on which service asked.
         */
        public ServiceComponentImpl(AppComponentImpl componentImpl, Service service) {
            this.componentImpl = componentImpl;
        }

        @CanIgnoreReturnValue
        public final MyFirebaseMessagingService injectMessagingService(MyFirebaseMessagingService instance) {
            // The messaging service receives the notifications repository from the same provider
            // used by the worker, the activities and NotificationViewModel.
            MessagingHandlerSetter.setHandler(instance, componentImpl.notificationsRepositoryProvider.get());
            return instance;
        }

        @Override
        public void injectMyFirebaseMessagingService(MyFirebaseMessagingService instance) {
            injectMessagingService(instance);
        }
    }

    public static final class ServiceComponentBuilder implements A4.d_2 {
        public final AppComponentImpl componentImpl;
        public Service service;

        public ServiceComponentBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }
        @Override
        public ServiceComponentBuilder a(Service service) {
            this.service = G4.c_2.b(service);
            return this;
        }
        @Override
        public ServiceComponent build() {
            G4.c_2.a(service, Service.class);
            return new ServiceComponentImpl(componentImpl, service);
        }
    }

    public static final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {
        public G4.d_2<w4.a_2> activityRetainedLifecycleProvider;
        public final AppComponentImpl componentImpl;
        public final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

        public ActivityRetainedComponentImpl(AppComponentImpl componentImpl, C4.g_2 savedStateHandle) {
            this.componentImpl = componentImpl;
            initialize(savedStateHandle);
        }

        @Override
        public A4.a_2 a() {
            return new ActivityComponentBuilder(componentImpl, activityRetainedComponentImpl);
        }

        @Override
        public w4.a_2 b() {
            return activityRetainedLifecycleProvider.get();
        }

        public final void initialize(C4.g_2 savedStateHandle) {
            // The only binding in this scope, id 0.
            this.activityRetainedLifecycleProvider = G4.a_2.b(new SwitchingProvider<>(componentImpl, activityRetainedComponentImpl, 0));
        }

        public static final class SwitchingProvider<T> implements G4.d_2<T> {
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
                // Any id other than 0 is rejected with an AssertionError.
                if (id != 0) {
                    throw new AssertionError(id);
                }
                return (T) C4.c_2.a();
            }
        }
    }

    public static final class ActivityRetainedComponentBuilder implements A4.b_2 {
        public final AppComponentImpl componentImpl;
        public C4.g_2 savedStateHandle;

        public ActivityRetainedComponentBuilder(AppComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }

        @Override
        public ActivityRetainedComponentBuilder a(C4.g_2 savedStateHandle) {
            this.savedStateHandle = G4.c_2.b(savedStateHandle);
            return this;
        }
        @Override
        public ActivityRetainedComponent build() {
            G4.c_2.a(savedStateHandle, C4.g_2.class);
            return new ActivityRetainedComponentImpl(componentImpl, savedStateHandle);
        }
    }

    /**
     * View model scope. Its providers are bare SwitchingProviders, so each get() builds a new view
     * model. The repositories inside come from the app component's providers.
     */
    public static final class ViewModelComponentImpl extends ViewModelComponent {
        public final AppComponentImpl componentImpl;
        public final ActivityRetainedComponentImpl activityRetainedComponentImpl;
        public final ViewModelComponentImpl viewModelComponentImpl = this;

        public G4.d_2<JaldeTiaViewModel> jaldeTiaProvider;
        public G4.d_2<SavedStateViewModel> savedStateProvider;
        public G4.d_2<DeviceRegistrationViewModel> registrationProvider;
        public G4.d_2<InvestViewModel> investProvider;
        public G4.d_2<NotificationViewModel> notificationProvider;
        public G4.d_2<TransferViewModel> transferProvider;
        public G4.d_2<WalletViewModel> walletProvider;

        public ViewModelComponentImpl(
                AppComponentImpl componentImpl,
                ActivityRetainedComponentImpl arc,
                T_2 owner,
                w4.c_2 savedStateRegistryOwner) {
            this.componentImpl = componentImpl;
            this.activityRetainedComponentImpl = arc;
            initialize(owner, savedStateRegistryOwner);
        }

        @Override
        public Map<Class<?>, I4.a_2<e0_2>> a() {
            // The size 7 is only a hint for the seven entries. Guava's build() throws
            // IllegalArgumentException if two keys are equal, so every key must be distinct.
            return G4.b_2.a(ImmutableMap.builderWithExpectedSize(7)
                    .put(app.jaldetia.PrefsKeys.primaryKey, jaldeTiaProvider)
                    .put(app.viewmodel.NotificationTags.TAG, savedStateProvider)
                    .put(DeviceRegistrationViewModelBindsKey.name, registrationProvider)
                    .put(app.viewmodel.ToggleTags.TAG, investProvider)
                    .put(NotificationViewModelBindsKey.name, notificationProvider)
                    .put(TransferViewModelBindsKey.name, transferProvider)
                    .put(WalletViewModelBindsKey.name, walletProvider)
                    .build());
        }

        @Override
        public Map<Class<?>, Object> b() {
            // This component supplies no entries for this map.
            return ImmutableMap.of();
        }

        @SuppressWarnings("unchecked")
        public final void initialize(T_2 owner, w4.c_2 savedStateRegistryOwner) {
            // Ids 0 to 6 here must match the cases in SwitchingProvider.get() below. Each id must
            // also pair with its own entry in a().
            this.jaldeTiaProvider = new SwitchingProvider<>(componentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 0);
            this.savedStateProvider = new SwitchingProvider<>(componentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 1);
            this.registrationProvider = new SwitchingProvider<>(componentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 2);
            this.investProvider = new SwitchingProvider<>(componentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 3);
            this.notificationProvider = new SwitchingProvider<>(componentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 4);
            this.transferProvider = new SwitchingProvider<>(componentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 5);
            this.walletProvider = new SwitchingProvider<>(componentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 6);
        }

        /** Creates the view model selected by {@code id}. */
        public static final class SwitchingProvider<T> implements G4.d_2<T> {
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
            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Only ids 0 to 6 are valid. Any other id throws an AssertionError.
                switch (id) {
                    case 0: return (T) new JaldeTiaViewModel(componentImpl.securityServiceProvider.get());
                    case 1: return (T) new SavedStateViewModel(D4.b_2.a(componentImpl.applicationContextModule));
                    case 2: return (T) new DeviceRegistrationViewModel(componentImpl.authRepositoryProvider.get());
                    case 3: return (T) new InvestViewModel(componentImpl.cryptoProvider.get(),
                            D4.c_2.a(componentImpl.applicationContextModule));
                    case 4: return (T) new NotificationViewModel(componentImpl.notificationsRepositoryProvider.get());
                    case 5: return (T) new TransferViewModel(componentImpl.keyStoreProvider.get());
                    // WalletViewModel shares the FusedLocationRepository with
                    // CountryLocationRepository, because both are drawn from
                    // locationRepositoryProvider.
                    case 6: return (T) new WalletViewModel(
                            componentImpl.userRepositoryProvider.get(),
                            componentImpl.locationRepositoryProvider.get(),
                            componentImpl.addressRepositoryProvider.get());
                    default: throw new AssertionError(id);
                }
            }
        }
    }

    public static final class ViewModelComponentBuilder implements A4.e_2 {
        public T_2 lifecycleOwner;
        public w4.c_2 savedStateRegistryOwner;
        public final AppComponentImpl componentImpl;
        public final ActivityRetainedComponentImpl arc;

        public ViewModelComponentBuilder(AppComponentImpl componentImpl, ActivityRetainedComponentImpl arc) {
            this.componentImpl = componentImpl;
            this.arc = arc;
        }
        @Override
        public ViewModelComponentBuilder a(T_2 owner) {
            this.lifecycleOwner = G4.c_2.b(owner);
            return this;
        }
        @Override
        public ViewModelComponentBuilder b(w4.c_2 owner) {
            this.savedStateRegistryOwner = G4.c_2.b(owner);
            return this;
        }
        @Override
        public ViewModelComponent build() {
            // Both owners are required before a view model component is built.
            G4.c_2.a(lifecycleOwner, T_2.class);
            G4.c_2.a(savedStateRegistryOwner, w4.c_2.class);
            return new ViewModelComponentImpl(componentImpl, arc, lifecycleOwner, savedStateRegistryOwner);
        }
    }

    /**
     * The activity is not stored. Only LandingActivity, LoginActivity and NotificationMainActivity
     * receive members here; the other inject methods leave their activity untouched.
     */
    public static final class ActivityComponentImpl extends ActivityComponent {
        public final AppComponentImpl componentImpl;
        public final ActivityRetainedComponentImpl arc;
        public final ActivityComponentImpl activityComponentImpl = this;

        public ActivityComponentImpl(AppComponentImpl componentImpl, ActivityRetainedComponentImpl arc, Activity activity) {
            this.componentImpl = componentImpl;
            this.arc = arc;
        }

        @Override
        public A4.c_2 k() {
            return new FragmentComponentBuilder(componentImpl, arc, activityComponentImpl);
        }

        @Override
        public B4.a_2.c_2 a() {
            // Builds a new key map and a new ViewModelComponentBuilder on each call.
            return B4.b_2.a(getViewModelKeys(), new ViewModelComponentBuilder(componentImpl, arc));
        }

        public Map<Class<?>, Boolean> getViewModelKeys() {
            // Seven entries with a size hint of 7. As in ViewModelComponentImpl.a(), duplicate
            // keys make build() throw.
            return G4.b_2.a(ImmutableMap.builderWithExpectedSize(7)
                    .put(app.jaldetia.ConfigKeys.secondaryKey,
                            app.jaldetia.FeatureFlags.isEnabled())
                    .put(app.viewmodel.PaymentTags.TAG,
                            app.viewmodel.FeatureFlags.isEnabled())
                    .put(DeviceRegistrationViewModelProvideKey.name,
                            DeviceRegistrationViewModelKeyModule.provide())
                    .put(app.viewmodel.ToggleTagsBackup.TAG,
                            app.viewmodel.ToggleFlags.isToggleOn())
                    .put(NotificationViewModelProvideKey.name,
                            NotificationViewModelKeyModule.provide())
                    .put(TransferViewModelProvideKey.name,
                            TransferViewModelKeyModule.provide())
                    .put(WalletViewModelProvideKey.name,
                            WalletViewModelKeyModule.provide())
                    .build());
        }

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
            // The three activity injectors pass the notifications repository from the same
            // app-level provider.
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

    public static final class ActivityComponentBuilder implements A4.a_2 {
        public Activity activity;
        public final AppComponentImpl componentImpl;
        public final ActivityRetainedComponentImpl arc;

        public ActivityComponentBuilder(AppComponentImpl componentImpl, ActivityRetainedComponentImpl arc) {
            this.componentImpl = componentImpl;
            this.arc = arc;
        }
        @Override
        public ActivityComponentBuilder a(Activity activity) {
            this.activity = G4.c_2.b(activity);
            return this;
        }
        @Override
        public ActivityComponent build() {
            G4.c_2.a(activity, Activity.class);
            return new ActivityComponentImpl(componentImpl, arc, activity);
        }
    }

    public static final class FragmentComponentImpl extends FragmentComponent {
        public final AppComponentImpl componentImpl;
        public final ActivityRetainedComponentImpl arc;
        public final ActivityComponentImpl activityComponentImpl;
        public final FragmentComponentImpl fragmentComponentImpl = this;

        /**
         * The fragment is not stored. Only InvestRegistrationFragment receives members.
         */
        public FragmentComponentImpl(AppComponentImpl componentImpl, ActivityRetainedComponentImpl arc, ActivityComponentImpl ac, o_2 fragment) {
            this.componentImpl = componentImpl;
            this.arc = arc;
            this.activityComponentImpl = ac;
        }

        @Override
        public B4.a_2.c_2 a() {
            // Delegates to the parent activity component, so a fragment sees the same view model
            // keys as its activity.
            return activityComponentImpl.a();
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

        @CanIgnoreReturnValue
        public final InvestRegistrationFragment injectInvestRegistration(InvestRegistrationFragment instance) {
            // Takes a value straight from CommonModule on each injection, not from a provider
            // field.
            RegistrationInjections.injectViewModelFactory(instance, CommonModule.provideCommonDependency());
            return instance;
        }
    }

    public static final class FragmentComponentBuilder implements A4.c_2 {
        public o_2 fragment;
        public final AppComponentImpl componentImpl;
        public final ActivityRetainedComponentImpl arc;
        public final ActivityComponentImpl activityComponentImpl;

        public FragmentComponentBuilder(AppComponentImpl componentImpl, ActivityRetainedComponentImpl arc, ActivityComponentImpl ac) {
            this.componentImpl = componentImpl;
            this.arc = arc;
            this.activityComponentImpl = ac;
        }
        @Override
        public FragmentComponentBuilder a(o_2 fragment) {
            this.fragment = G4.c_2.b(fragment);
            return this;
        }
        @Override
        public FragmentComponent build() {
            G4.c_2.a(fragment, o_2.class);
            return new FragmentComponentImpl(componentImpl, arc, activityComponentImpl, fragment);
        }
    }
}

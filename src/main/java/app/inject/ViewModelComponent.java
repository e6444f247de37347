/*
 * Assembles the view-model layer of the object graph on top of a parent AppMainComponent. Nested
 * adapter classes forward each parent dependency on every get(). The constructor combines those
 * adapters with the module objects, the plain AppConfig and the search repository into factories,
 * and caches the shared ones per component. Seventeen view-model factories end up in a map keyed
 * by view-model Class, and that map backs one cached ViewModelFactory. myLibraryController() is
 * the only component method here, and it draws on both the cached library repository and the
 * parent.
 */
package app.inject;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.braze.Braze;
import com.google.gson.Gson;

import app.about.AboutViewModel;
import app.about.AboutViewModelFactory;
import app.access.AccessChecker;
import app.access.AccessCheckerFactory;
import app.ads.AdsConfiguration;
import app.ads.AdsManager;
import app.analytics.AnalyticsTracker;
import app.api.ApiService;
import app.billing.BillingManager;
import app.catalog.CatalogRepository;
import app.catalog.NetworkChecker;
import app.catalog.NetworkCheckerFactory;
import app.catalog.TrialEligibilityRepository;
import app.catalog.TrialEligibilityRepositoryFactory;
import app.config.AppConfiguration;
import app.config.AppEnvironment;
import app.config.UserManager;
import app.content.ContentService;
import app.deeplinks.DeepLinkHandlerFactory;
import app.downloads.DownloadsCache;
import app.downloads.DownloadsQueue;
import app.downloads.DownloadsStore;
import app.events.EventsViewModel;
import app.events.EventsViewModelFactory;
import app.fonts.FontManager;
import app.fonts.FontManagerFactory;
import app.help.HelpViewModel;
import app.help.HelpViewModelFactory;
import app.home.MainViewModelFactory;
import app.http.HttpClient;
import app.images.ImageCache;
import app.images.ImageCacheFactory;
import app.info.InfoViewModel;
import app.info.InfoViewModelFactory;
import app.library.LibraryLocalDataSource;
import app.library.LibraryRemoteDataSource;
import app.library.LibraryRemoteDataSourceFactory;
import app.localization.LocalizationManager;

import app.main.ConnectionManagerFactory;
import app.main.DeviceInfo;
import app.main.ResourceProvider;
import app.main.SessionManagerFactory;

import app.marketing.BrazeManager;
import app.marketing.BrazeManagerFactory;
import app.marketing.MarketingCardsRepository;
import app.marketing.MarketingCardsSource;
import app.marketing.PromotionsRepository;
import app.mylibrary.MyLibraryController;
import app.mylibrary.MyLibraryProvidersFactory;
import app.mylibrary.tools.MyLibraryActions;
import app.mylibrary.tools.MyLibraryFilter;
import app.mylibrary.tools.MyLibraryFilterFactory;
import app.mylibrary.tools.MyLibrarySorter;
import app.mylibrary.tools.MyLibrarySorterFactory;
import app.catalog.callbacks.MyLibraryViewModel;
import app.mylibrary.ui.MyLibraryViewModelFactory;
import app.navigation.Navigator;
import app.network.ServiceModule;
import app.network.providers.ApiServiceFactory;
import app.network.providers.GsonFactory;
import app.network.providers.HttpClientFactory;
import app.network.providers.SharedProvidersFactory;
import app.onboarding.OnboardingViewModel;
import app.onboarding.OnboardingViewModelFactory;
import app.payments.PaymentsApi;
import app.payments.data.PaymentsRepositoryFactory;
import app.preferences.UserPreferences;
import app.products.ProductCatalog;
import app.profile.ProfileApi;
import app.profile.data.ProfileRepository;
import app.promotions.PromotionsViewModel;
import app.promotions.PromotionsViewModelFactory;
import app.publications.PublicationsLoader;
import app.publications.PublicationsLoaderFactory;
import app.purchase.PurchaseService;
import app.purchase.flow.PurchaseFlowFactory;
import app.purchase.ui.PurchaseViewModel;
import app.purchase.ui.PurchaseViewModelFactory;
import app.reading.ReaderResources;
import app.reading.ReaderResourcesFactory;
import app.reading.ReaderState;
import app.repository.LibraryRepository;
import app.services.ContentRepository;
import app.services.ServicesFactory;
import app.settings.SettingsViewModel;
import app.settings.SettingsViewModelFactory;
import app.status.StatusViewModel;
import app.status.StatusViewModelFactory;
import app.subscription.SubscriptionStatus;
import app.text.LocalizedText;
import app.text.inject.LocalizedTextFactory;

import com.evsanor.pressreader.android.core.ConnectionManager;
import com.evsanor.pressreader.android.core.ServiceManager;
import com.evsanor.pressreader.android.core.SessionManager;
import com.evsanor.pressreader.android.deeplinking.DeepLinkHandler;
import com.evsanor.pressreader.android.ui.MainViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Provider;

import java.util.Objects;

import publications.hub.CatalogViewModel;
import publications.hub.CatalogViewModelFactory;
import publications.hub.HubFilterViewModel;
import publications.hub.HubFilterViewModelFactory;
import publications.hub.HubViewModel;
import publications.hub.HubViewModelFactory;
import publications.hub.PublicationsListViewModel;
import publications.hub.PublicationsListViewModelFactory;
import publications.hub.SearchViewModel;
import publications.hub.SearchViewModel2;
import publications.hub.SearchViewModel2Factory;
import publications.hub.SearchViewModelFactory;

/**
 * Wires the application's dependency graph; shared instances are wrapped in {@link DoubleCheck}.
 */
public final class ViewModelComponent implements AppSingletonComponent {
    /**
     * Parent component. Every nested *Provider class below reads its dependency from here on each
     * get().
     */
    public final AppMainComponent component;
    /**
     * Reads component.context() on each get(). The About view model, HTTP client, Braze,
     * user-preferences and content-repository bindings all take their Context through this one
     * adapter.
     */
    public ContextProvider contextProvider;
    public AboutViewModelFactory aboutViewModelFactory;
    /**
     * Resources reach the settings, deep-link, hub, second search, catalog, hub-filter and
     * publications-list bindings only through this adapter. None of those seven factories is
     * wrapped, so resources are never cached in this class.
     */
    public ResourceProviderProvider resourceProviderProvider;
    public SettingsViewModelFactory settingsViewModelFactory;
    public AppConfigurationProvider appConfigurationProvider;
    /**
     * This adapter is handed to more bindings here than any other. Its consumers run from the
     * network checker and the library local data source, through most hub, search and promotions
     * view models, to the main view model.
     */
    public AppEnvironmentProvider appEnvironmentProvider;
    public InfoViewModelFactory infoViewModelFactory;
    public ServiceManagerProvider serviceManagerProvider;
    public StatusViewModelFactory statusViewModelFactory;
    /**
     * Fields typed Provider<...> hold DoubleCheck wrappers: the wrapped factory runs at most once
     * and later get() calls return that same instance. Fields typed by their factory class are not
     * wrapped, so nothing in this class caches what they produce.
     */
    public Provider<Gson> gsonProvider;
    public Provider<HttpClient> httpClientProvider;
    public Provider<ApiService> apiServiceProvider;
    public Provider<NetworkChecker> networkCheckerProvider;
    public Provider<ConnectionManager> connectionManagerProvider;
    public TrialEligibilityRepositoryFactory trialEligibilityRepositoryFactory;
    public LibraryRemoteDataSourceFactory libraryRemoteDataSourceFactory;
    public UserManagerProvider userManagerProvider;
    public DeviceInfoProvider deviceInfoProvider;
    public AdsConfigurationFactory adsConfigurationFactory;
    public Provider<LibraryLocalDataSource> libraryLocalDataSourceProvider;
    public Provider<DownloadsStore> downloadsStoreProvider;
    public Provider<DownloadsQueue> downloadsQueueProvider;
    public Provider<DownloadsCache> downloadsCacheProvider;
    public Provider<LibraryRepository> libraryRepositoryProvider;
    public MyLibraryProvidersFactory myLibraryItemsFactory;
    public MyLibraryFilterFactory myLibraryFilterFactory;
    public MyLibrarySorterFactory myLibrarySorterFactory;
    public NavigatorProvider navigatorProvider;
    public Provider<MyLibraryActions> myLibraryActionsProvider;
    public MyLibraryViewModelFactory myLibraryViewModelFactory;
    public ViewModelComponent.AnalyticsTrackerProvider analyticsTrackerProvider;
    public Provider<PaymentsApi> paymentsApiProvider;
    public PaymentsRepositoryFactory paymentsRepositoryFactory;
    public BillingManagerProvider billingManagerProvider;
    public Provider<PurchaseService> purchaseServiceProvider;
    public PurchaseFlowFactory purchaseFlowFactory;
    public PurchaseViewModelFactory purchaseViewModelFactory;
    public SearchViewModelFactory searchViewModelFactory;
    public SubscriptionStatusProvider subscriptionStatusProvider;
    public Provider<Braze> brazeProvider;
    public Provider<BrazeManager> brazeManagerProvider;
    public DeepLinkHandlerFactory deepLinkHandlerFactory;
    public AccessCheckerFactory accessCheckerFactory;
    public UserPreferencesFactory userPreferencesFactory;
    public CatalogRepositoryProvider catalogRepositoryProvider;
    public PublicationsLoaderFactory publicationsLoaderFactory;
    public Provider<ProductCatalog> productCatalogProvider;
    public Provider<ProfileApi> profileApiProvider;
    public MyLibraryProvidersFactory profileSourceFactory;
    public Provider<ProfileRepository> profileRepositoryProvider;
    public HubViewModelFactory hubViewModelFactory;
    public MarketingCardsSourceFactory marketingCardsSourceFactory;
    public MarketingCardsRepositoryFactory marketingCardsRepositoryFactory;
    public SearchViewModel2Factory searchViewModel2Factory;
    public PromotionsRepositoryFactory promotionsRepositoryFactory;
    public PromotionsViewModelFactory promotionsViewModelFactory;
    public CatalogViewModelFactory catalogViewModelFactory;
    public ContentServiceProvider contentServiceProvider;
    public Provider<ContentRepository> contentRepositoryProvider;
    public HubFilterViewModelFactory hubFilterViewModelFactory;
    public PublicationsListViewModelFactory publicationsListViewModelFactory;
    public LocalizationManagerProvider localizationManagerProvider;
    public Provider<LocalizedText> localizedTextProvider;
    public Provider<FontManager> fontManagerProvider;
    public Provider<ImageCache> imageCacheProvider;
    public Provider<ReaderResources> readerResourcesProvider;
    public ReaderStateProvider readerStateProvider;
    public AdsManagerProvider adsManagerProvider;
    public MainViewModelFactory mainViewModelFactory;
    /**
     * Maps each view-model Class to that view model's factory, built from the seventeen put calls
     * in the constructor. The cached ViewModelFactory is its only consumer.
     */
    public MapProviderFactory viewModelMapFactory;
    /**
     * Typed as the ViewModelFactory binding and cached, so each call on this provider returns the
     * one factory built over the map.
     */
    public Provider<ViewModelFactory> viewModelFactoryProvider;
    public Provider<SessionManager> sessionManagerProvider;

    /**
     * Builds every provider eagerly, but creates no dependency until some get() runs. The
     * statements are in dependency order: each provider is assigned before any constructor that
     * takes it, because passing a field before its assignment hands that factory null. Keep this
     * order when adding a binding.
     */
    public ViewModelComponent(ServiceModule serviceModule, AppConfig appConfig, SettingsModule settingsModule,
            PublicationsSearchRepository searchRepository, CoreModule coreModule, AppMainComponent component) {
        // Kept for myLibraryController(). The adapters built below take the constructor parameter,
        // so they do not rely on this assignment happening first.
        this.component = component;
        // Built first among the adapters, because the About factory on the next line and the HTTP
        // client factory further down both take it.
        contextProvider = new ContextProvider(component);
        // Not wrapped in DoubleCheck. The map below stores this factory itself, so every request
        // for AboutViewModel goes through it and nothing in this class keeps the result.
        aboutViewModelFactory = new AboutViewModelFactory(contextProvider);
        resourceProviderProvider = new ResourceProviderProvider(component);
        // The settings view model depends on the resource adapter alone, with no module object
        // involved.
        settingsViewModelFactory = new SettingsViewModelFactory(resourceProviderProvider);
        appConfigurationProvider = new AppConfigurationProvider(component);
        appEnvironmentProvider = new AppEnvironmentProvider(component);
        // The info view model combines the app configuration and environment adapters, both
        // created on the two lines above.
        infoViewModelFactory = new InfoViewModelFactory(appConfigurationProvider, appEnvironmentProvider);
        // Created ahead of the status factory and, further down, the connection manager, the
        // trial-eligibility repository, the remote library source and the three downloads
        // bindings, among others that take it.
        serviceManagerProvider = new ServiceManagerProvider(component);
        // The status view model reads only the ServiceManager adapter, so each of its factory
        // calls reaches the parent directly.
        statusViewModelFactory = new StatusViewModelFactory(serviceManagerProvider);
        // Gson and HttpClient are shared, so every client built from httpClientProvider below uses
        // the same instance.
        gsonProvider = DoubleCheck.provider(new GsonFactory(serviceModule));
        // Cached once per component and built from the Context, app configuration and shared Gson.
        // The API service, payments API and profile API bindings all take this provider, so all
        // three share one client.
        httpClientProvider = DoubleCheck.provider(
                new HttpClientFactory(serviceModule, contextProvider, appConfigurationProvider, gsonProvider));
        // The last argument selects the binding this shared factory provides.
        apiServiceProvider = DoubleCheck.provider(new ApiServiceFactory(serviceModule, httpClientProvider, 0));
        // The network checker sees only the app environment, and only the connection manager on
        // the next line consumes it.
        networkCheckerProvider = DoubleCheck.provider(new NetworkCheckerFactory(appEnvironmentProvider));
        // Cached, so the trial-eligibility repository and the main view model, the two bindings
        // that take it, share one connection manager.
        connectionManagerProvider = DoubleCheck.provider(
                new ConnectionManagerFactory(networkCheckerProvider, serviceManagerProvider));
        // Left unwrapped, so this class caches nothing from it. The remote library source, the
        // payments repository and the profile source each call it directly, and the last two take
        // it without the provider cast.
        trialEligibilityRepositoryFactory = new TrialEligibilityRepositoryFactory(serviceManagerProvider,
                connectionManagerProvider);
        // The double cast through raw javax.inject.Provider retypes a factory to the provider type
        // the constructor declares. It is unchecked: generics are erased, so a factory of the
        // wrong type still compiles and only fails with ClassCastException where the value is
        // used. The same pattern recurs below.
        libraryRemoteDataSourceFactory = new LibraryRemoteDataSourceFactory(serviceManagerProvider, apiServiceProvider,
                (javax.inject.Provider<TrialEligibilityRepository>) (javax.inject.Provider) trialEligibilityRepositoryFactory);
        // The library local data source, the access checker and the main view model read the user
        // manager through this adapter.
        userManagerProvider = new UserManagerProvider(component);
        deviceInfoProvider = new DeviceInfoProvider(component);
        // appConfig is a plain object passed by reference. This factory, the library local and
        // remote-combining factories and the three downloads factories therefore all hold the same
        // AppConfig. Device info is this factory's only provider input.
        adsConfigurationFactory = new AdsConfigurationFactory(appConfig, deviceInfoProvider);
        // The local data source is cached, but adsConfigurationFactory is not wrapped, so it is
        // not cached here.
        libraryLocalDataSourceProvider = DoubleCheck.provider(new LibraryLocalDataSourceFactory(appConfig,
                appEnvironmentProvider, userManagerProvider,
                (javax.inject.Provider<AdsConfiguration>) (javax.inject.Provider) adsConfigurationFactory));
        // Each of the three downloads bindings caches its own instance. All three take appConfig
        // and the ServiceManager adapter; the store adds the app configuration, and the cache adds
        // the shared Gson.
        downloadsStoreProvider = DoubleCheck.provider(
                new DownloadsStoreFactory(appConfig, serviceManagerProvider, appConfigurationProvider));
        // Unlike the store, the queue needs no third input, and it is cached independently of the
        // store and the cache.
        downloadsQueueProvider = DoubleCheck.provider(new DownloadsQueueFactory(appConfig, serviceManagerProvider));
        downloadsCacheProvider = DoubleCheck.provider(
                new DownloadsCacheFactory(appConfig, serviceManagerProvider, gsonProvider));
        // One LibraryRepository serves the library, purchase, hub, search and publications-list
        // view models. It combines the remote, local and three downloads sources built above, so
        // all of them must exist first.
        libraryRepositoryProvider = DoubleCheck.provider(new LibraryRepositoryFactory(appConfig,
                (javax.inject.Provider<LibraryRemoteDataSource>) (javax.inject.Provider) libraryRemoteDataSourceFactory,
                libraryLocalDataSourceProvider, downloadsStoreProvider, downloadsQueueProvider, downloadsCacheProvider));
        // This and profileSourceFactory share a class but take different arguments and feed
        // different consumers. The two fields are not interchangeable.
        myLibraryItemsFactory = new MyLibraryProvidersFactory(libraryRepositoryProvider, serviceManagerProvider, 0);
        // The filter and sorter stay unwrapped and read the cached library repository. The
        // my-library view model takes them further down through the provider cast.
        myLibraryFilterFactory = new MyLibraryFilterFactory(libraryRepositoryProvider);
        myLibrarySorterFactory = new MyLibrarySorterFactory(libraryRepositoryProvider);
        // The Navigator adapter is created here, just before the library actions, which are its
        // first consumer.
        navigatorProvider = new NavigatorProvider(component);
        // SharedProvidersFactory also backs paymentsApiProvider with other arguments. Each field
        // is its own cached instance.
        myLibraryActionsProvider = DoubleCheck.provider(
                new SharedProvidersFactory(libraryRepositoryProvider, navigatorProvider));
        // Takes the items factory and the cached repository and actions as they are, the filter
        // and sorter through casts, and the Navigator adapter. The result is the map's entry for
        // MyLibraryViewModel.
        myLibraryViewModelFactory = new MyLibraryViewModelFactory(myLibraryItemsFactory, libraryRepositoryProvider,
                (javax.inject.Provider<MyLibraryFilter>) (javax.inject.Provider) myLibraryFilterFactory,
                (javax.inject.Provider<MyLibrarySorter>) (javax.inject.Provider) myLibrarySorterFactory,
                myLibraryActionsProvider, navigatorProvider);
        analyticsTrackerProvider = new ViewModelComponent.AnalyticsTrackerProvider(component);
        // Shares the cached HTTP client with the API service and the profile API. Its only
        // consumer is the payments repository on the next line.
        paymentsApiProvider = DoubleCheck.provider(new SharedProvidersFactory(serviceModule, httpClientProvider));
        // Unwrapped. Only the purchase service factory two statements down consumes it, alongside
        // the billing adapter.
        paymentsRepositoryFactory = new PaymentsRepositoryFactory(paymentsApiProvider,
                trialEligibilityRepositoryFactory);
        // Created before the purchase service, so that PurchaseServiceFactory, the purchase flow
        // and, later, the product catalog, profile repository and main view model can all take it.
        billingManagerProvider = new BillingManagerProvider(component);
        // PurchaseService is cached. purchaseFlowFactory, built from it, is not wrapped and is
        // passed to four view-model factories.
        purchaseServiceProvider = DoubleCheck.provider(
                new PurchaseServiceFactory(coreModule, paymentsRepositoryFactory, billingManagerProvider));
        // The four view-model factories that take this are the purchase, hub, publications-list
        // and main ones. Each reaches the single cached PurchaseService through it.
        purchaseFlowFactory = new PurchaseFlowFactory(purchaseServiceProvider, billingManagerProvider);
        // Reuses the items factory that also feeds the my-library view model, together with the
        // cached library repository and the analytics adapter.
        purchaseViewModelFactory = new PurchaseViewModelFactory(libraryRepositoryProvider, myLibraryItemsFactory,
                analyticsTrackerProvider, purchaseFlowFactory);
        // The first search view model needs only the app environment.
        searchViewModelFactory = new SearchViewModelFactory(appEnvironmentProvider);
        subscriptionStatusProvider = new SubscriptionStatusProvider(component);
        // BrazeManager wraps this one cached Braze instance.
        brazeProvider = DoubleCheck.provider(new BrazeFactory(coreModule, contextProvider));
        // The hub view model is the only consumer.
        brazeManagerProvider = DoubleCheck.provider(new BrazeManagerFactory(brazeProvider));
        // Unwrapped and passed only to the hub view model, behind a cast. It resolves the
        // environment, the Navigator and resources through their adapters.
        deepLinkHandlerFactory = new DeepLinkHandlerFactory(appEnvironmentProvider, navigatorProvider,
                resourceProviderProvider);
        // Combines the user, subscription and environment adapters. Both the hub and hub-filter
        // view models take this unwrapped checker through a cast.
        accessCheckerFactory = new AccessCheckerFactory(userManagerProvider, subscriptionStatusProvider,
                appEnvironmentProvider);
        // settingsModule is used only here, together with the Context adapter. This factory is
        // unwrapped, and the publications loader and main view model take it through a cast.
        userPreferencesFactory = new UserPreferencesFactory(settingsModule, contextProvider);
        catalogRepositoryProvider = new CatalogRepositoryProvider(component);
        publicationsLoaderFactory = new PublicationsLoaderFactory(
                (javax.inject.Provider<UserPreferences>) (javax.inject.Provider) userPreferencesFactory,
                catalogRepositoryProvider);
        // Cached per component from the core module and the billing adapter; only the hub view
        // model takes it.
        productCatalogProvider = DoubleCheck.provider(new ProductCatalogFactory(coreModule, billingManagerProvider));
        // ServicesFactory also backs contentRepositoryProvider with other arguments, so the two
        // are separate bindings.
        profileApiProvider = DoubleCheck.provider(new ServicesFactory(coreModule, httpClientProvider));
        // Feeds only the profile repository below. Its inputs are the cached profile API and the
        // unwrapped trial-eligibility factory, with 1 as the last argument where
        // myLibraryItemsFactory has 0.
        profileSourceFactory = new MyLibraryProvidersFactory(profileApiProvider, trialEligibilityRepositoryFactory, 1);
        // The single ProfileRepository is shared by the hub, marketing cards, promotions and
        // publications-list bindings.
        profileRepositoryProvider = DoubleCheck.provider(new ProfileRepositoryFactory(coreModule, profileSourceFactory,
                appEnvironmentProvider, billingManagerProvider));
        // Takes eleven inputs: cached providers, uncached adapters, three factories behind casts,
        // and the purchase flow as is. Every one is assigned above, which is why this statement
        // follows the profile repository.
        hubViewModelFactory = new HubViewModelFactory(appEnvironmentProvider, libraryRepositoryProvider,
                resourceProviderProvider, subscriptionStatusProvider, brazeManagerProvider,
                (javax.inject.Provider<DeepLinkHandler>) (javax.inject.Provider) deepLinkHandlerFactory,
                (javax.inject.Provider<AccessChecker>) (javax.inject.Provider) accessCheckerFactory,
                (javax.inject.Provider<PublicationsLoader>) (javax.inject.Provider) publicationsLoaderFactory,
                productCatalogProvider, purchaseFlowFactory, profileRepositoryProvider);
        // searchRepository is a plain constructor argument, not a provider, so every factory that
        // takes it receives the same object.
        marketingCardsSourceFactory = new MarketingCardsSourceFactory(searchRepository);
        // Unwrapped. It combines the shared search repository, the marketing-cards source behind a
        // cast, and the cached profile repository. The second search view model is its only
        // consumer.
        marketingCardsRepositoryFactory = new MarketingCardsRepositoryFactory(searchRepository,
                (javax.inject.Provider<MarketingCardsSource>) (javax.inject.Provider) marketingCardsSourceFactory,
                profileRepositoryProvider);
        // Joins the unwrapped marketing-cards repository, reached through a cast, with the cached
        // library repository and the environment and resource adapters.
        searchViewModel2Factory = new SearchViewModel2Factory(
                (javax.inject.Provider<MarketingCardsRepository>) (javax.inject.Provider) marketingCardsRepositoryFactory,
                libraryRepositoryProvider, appEnvironmentProvider, resourceProviderProvider);
        // Unwrapped, and taken through a cast by three view models: promotions, catalog and
        // publications list. Its inputs are the shared search repository and the cached profile
        // repository.
        promotionsRepositoryFactory = new PromotionsRepositoryFactory(searchRepository, profileRepositoryProvider);
        promotionsViewModelFactory = new PromotionsViewModelFactory(
                (javax.inject.Provider<PromotionsRepository>) (javax.inject.Provider) promotionsRepositoryFactory,
                appEnvironmentProvider);
        // The catalog view model takes the same unwrapped promotions-repository factory as the
        // promotions view model, so this class gives the two no shared instance from it.
        catalogViewModelFactory = new CatalogViewModelFactory(resourceProviderProvider,
                (javax.inject.Provider<PromotionsRepository>) (javax.inject.Provider) promotionsRepositoryFactory);
        contentServiceProvider = new ContentServiceProvider(component);
        // A cached content repository built from the Context and content-service adapters. The
        // hub-filter view model is its only consumer.
        contentRepositoryProvider = DoubleCheck.provider(new ServicesFactory(contextProvider, contentServiceProvider));
        hubFilterViewModelFactory = new HubFilterViewModelFactory(contentRepositoryProvider, resourceProviderProvider,
                appEnvironmentProvider,
                (javax.inject.Provider<AccessChecker>) (javax.inject.Provider) accessCheckerFactory,
                serviceManagerProvider);
        // Draws on inputs already shared elsewhere: the purchase flow with the hub, purchase and
        // main view models, the promotions repository with the promotions and catalog view models,
        // and the profile repository with the hub and marketing cards.
        publicationsListViewModelFactory = new PublicationsListViewModelFactory(libraryRepositoryProvider,
                resourceProviderProvider, purchaseFlowFactory,
                (javax.inject.Provider<PromotionsRepository>) (javax.inject.Provider) promotionsRepositoryFactory,
                profileRepositoryProvider, appEnvironmentProvider);
        localizationManagerProvider = new LocalizationManagerProvider(component);
        // The factories from create() or InstanceHolder.INSTANCE are static, but each
        // AppComponent's DoubleCheck caches its own instance.
        localizedTextProvider = DoubleCheck.provider(LocalizedTextFactory.create(localizationManagerProvider));
        fontManagerProvider = DoubleCheck.provider(FontManagerFactory.InstanceHolder.INSTANCE);
        imageCacheProvider = DoubleCheck.provider(ImageCacheFactory.InstanceHolder.INSTANCE);
        // Cached. It combines the localized-text, font-manager and image-cache providers cached
        // just above with the catalog-repository and environment adapters, and only the main view
        // model takes it.
        readerResourcesProvider = DoubleCheck.provider(ReaderResourcesFactory.create(localizedTextProvider,
                fontManagerProvider, catalogRepositoryProvider, imageCacheProvider, appEnvironmentProvider));
        readerStateProvider = new ReaderStateProvider(component);
        adsManagerProvider = new AdsManagerProvider(component);
        // The last view-model factory built, since it needs the reader resources, user
        // preferences, connection manager and purchase flow from earlier steps. It takes eleven
        // inputs.
        mainViewModelFactory = new MainViewModelFactory(connectionManagerProvider, serviceManagerProvider,
                readerResourcesProvider,
                (javax.inject.Provider<UserPreferences>) (javax.inject.Provider) userPreferencesFactory,
                readerStateProvider, adsManagerProvider, billingManagerProvider, analyticsTrackerProvider,
                appEnvironmentProvider, userManagerProvider, purchaseFlowFactory);
        // The capacity 17 equals the 17 put calls below, so adding or removing a view model means
        // changing both. A class with no put has no entry in the map.
        MapProviderFactory.Builder viewModels = MapProviderFactory.builder(17);
        // Lookup goes by Class key, so insertion order here has no bearing on which factory a
        // request gets. Each value is a provider, so a view model is created only when its entry's
        // provider is called.
        viewModels.put(AboutViewModel.class, aboutViewModelFactory);
        // Factories with no constructor dependencies come from their InstanceHolder and need no
        // field.
        viewModels.put(HelpViewModel.class, HelpViewModelFactory.InstanceHolder.INSTANCE);
        viewModels.put(SettingsViewModel.class, settingsViewModelFactory);
        viewModels.put(EventsViewModel.class, EventsViewModelFactory.InstanceHolder.INSTANCE);
        viewModels.put(InfoViewModel.class, infoViewModelFactory);
        viewModels.put(OnboardingViewModel.class, OnboardingViewModelFactory.InstanceHolder.INSTANCE);
        viewModels.put(StatusViewModel.class, statusViewModelFactory);
        // Keys are Class objects, so each key must be the exact class callers request. This
        // MyLibraryViewModel comes from app.catalog.callbacks.
        viewModels.put(MyLibraryViewModel.class, myLibraryViewModelFactory);
        viewModels.put(PurchaseViewModel.class, purchaseViewModelFactory);
        viewModels.put(SearchViewModel.class, searchViewModelFactory);
        viewModels.put(HubViewModel.class, hubViewModelFactory);
        viewModels.put(SearchViewModel2.class, searchViewModel2Factory);
        viewModels.put(PromotionsViewModel.class, promotionsViewModelFactory);
        viewModels.put(CatalogViewModel.class, catalogViewModelFactory);
        viewModels.put(HubFilterViewModel.class, hubFilterViewModelFactory);
        viewModels.put(PublicationsListViewModel.class, publicationsListViewModelFactory);
        viewModels.put(MainViewModel.class, mainViewModelFactory);
        viewModelMapFactory = viewModels.build();
        // One ViewModelFactory per component, holding the map built above.
        viewModelFactoryProvider = DoubleCheck.provider(new ProviderMapFactory(viewModelMapFactory));
        // Built last, because nothing in this constructor depends on it.
        sessionManagerProvider = DoubleCheck.provider(SessionManagerFactory.InstanceHolder.INSTANCE);
    }

    /**
     * Returns a new MyLibraryController on every call, over the shared LibraryRepository. The
     * ServiceManager is fetched from the parent each time, and a null one throws
     * NullPointerException instead of being passed on.
     */
    @Override
    public final MyLibraryController myLibraryController() {
        // The repository is fetched first, so its cached instance and every source behind it exist
        // before the parent is asked for a ServiceManager. If that request then throws, the
        // repository stays cached for the next call.
        LibraryRepository libraryRepository = libraryRepositoryProvider.get();
        ServiceManager serviceManager = component.serviceManager();
        Objects.requireNonNull(serviceManager, "Cannot return null from a non-@Nullable component method");
        return new MyLibraryController(libraryRepository, serviceManager);
    }

    // The providers below expose dependencies of the parent component.

    public static final class ContextProvider implements Provider {
        public final AppMainComponent component;

        public ContextProvider(AppMainComponent component) {
            this.component = component;
        }

        /**
         * Asks the parent on every call, with no caching. If the parent returns null, this throws
         * NullPointerException. Because Provider is raw, callers receive Object and rely on the
         * casts in the constructor.
         */
        @Override
        public final Object get() {
            Context context = component.context();
            Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
            return context;
        }
    }

    /**
     * Same pattern as ContextProvider: there is no caching, and a null from the parent throws.
     */
    public static final class ResourceProviderProvider implements Provider {
        public final AppMainComponent component;

        public ResourceProviderProvider(AppMainComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            ResourceProvider resourceProvider = component.resourceProvider();
            Objects.requireNonNull(resourceProvider, "Cannot return null from a non-@Nullable component method");
            return resourceProvider;
        }
    }

    /**
     * Each get() calls component.appConfiguration(). The info view model, HTTP client and
     * downloads store factories read it through this adapter.
     */
    public static final class AppConfigurationProvider implements Provider {
        public final AppMainComponent component;

        public AppConfigurationProvider(AppMainComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            AppConfiguration appConfiguration = component.appConfiguration();
            // The check runs on each call, so a parent that starts returning null later fails at
            // the next get() rather than at construction.
            Objects.requireNonNull(appConfiguration, "Cannot return null from a non-@Nullable component method");
            return appConfiguration;
        }
    }

    /**
     * Like the others, this adapter never caches, so each get() returns whatever
     * component.appEnvironment() yields at that moment to whichever hub, search or promotions
     * binding asked.
     */
    public static final class AppEnvironmentProvider implements Provider {
        public final AppMainComponent component;

        public AppEnvironmentProvider(AppMainComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            AppEnvironment appEnvironment = component.appEnvironment();
            Objects.requireNonNull(appEnvironment, "Cannot return null from a non-@Nullable component method");
            return appEnvironment;
        }
    }

    /**
     * This is passed to more factories than any other provider. Each get() goes back to the
     * parent, so the parent decides whether the ServiceManager is shared.
     */
    public static final class ServiceManagerProvider implements Provider {
        public final AppMainComponent component;

        public ServiceManagerProvider(AppMainComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            ServiceManager serviceManager = component.serviceManager();
            Objects.requireNonNull(serviceManager, "Cannot return null from a non-@Nullable component method");
            return serviceManager;
        }
    }

    /**
     * Each get() calls component.userManager(); the library local data source, access checker and
     * main view model are the three bindings that read it.
     */
    public static final class UserManagerProvider implements Provider {
        public final AppMainComponent component;

        public UserManagerProvider(AppMainComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            UserManager userManager = component.userManager();
            Objects.requireNonNull(userManager, "Cannot return null from a non-@Nullable component method");
            return userManager;
        }
    }

    /**
     * Only the ads configuration factory reads device info. Since that factory is unwrapped too,
     * this class adds no caching between the parent and its consumer.
     */
    public static final class DeviceInfoProvider implements Provider {
        public final AppMainComponent component;

        public DeviceInfoProvider(AppMainComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            DeviceInfo deviceInfo = component.deviceInfo();
            Objects.requireNonNull(deviceInfo, "Cannot return null from a non-@Nullable component method");
            return deviceInfo;
        }
    }

    /**
     * The library actions and deep-link bindings read the Navigator through this provider on each
     * get().
     */
    public static final class NavigatorProvider implements Provider {
        public final AppMainComponent component;

        public NavigatorProvider(AppMainComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            Navigator navigator = component.navigator();
            Objects.requireNonNull(navigator, "Cannot return null from a non-@Nullable component method");
            return navigator;
        }
    }

    /**
     * Like every adapter here, get() calls component.analyticsTracker() each time, so the parent
     * decides which tracker the purchase and main view models receive.
     */
    public static final class AnalyticsTrackerProvider implements Provider {
        public final AppMainComponent component;

        public AnalyticsTrackerProvider(AppMainComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            AnalyticsTracker analyticsTracker = component.analyticsTracker();
            Objects.requireNonNull(analyticsTracker, "Cannot return null from a non-@Nullable component method");
            return analyticsTracker;
        }
    }

    /**
     * The purchase, product-catalog, profile and main bindings all reach the BillingManager
     * through this uncached provider.
     */
    public static final class BillingManagerProvider implements Provider {
        public final AppMainComponent component;

        public BillingManagerProvider(AppMainComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            BillingManager billingManager = component.billingManager();
            Objects.requireNonNull(billingManager, "Cannot return null from a non-@Nullable component method");
            return billingManager;
        }
    }

    /**
     * Subscription status is read from the parent on every get(), so the access checker and the
     * hub view model never see a copy cached by this class.
     */
    public static final class SubscriptionStatusProvider implements Provider {
        public final AppMainComponent component;

        public SubscriptionStatusProvider(AppMainComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            SubscriptionStatus subscriptionStatus = component.subscriptionStatus();
            Objects.requireNonNull(subscriptionStatus, "Cannot return null from a non-@Nullable component method");
            return subscriptionStatus;
        }
    }

    /**
     * The publications loader and reader resources both use this provider. The reader resources
     * keep the value they receive, since they are cached.
     */
    public static final class CatalogRepositoryProvider implements Provider {
        public final AppMainComponent component;

        public CatalogRepositoryProvider(AppMainComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            CatalogRepository catalogRepository = component.catalogRepository();
            Objects.requireNonNull(catalogRepository, "Cannot return null from a non-@Nullable component method");
            return catalogRepository;
        }
    }

    /**
     * The cached content repository is the only binding built on this adapter.
     */
    public static final class ContentServiceProvider implements Provider {
        public final AppMainComponent component;

        public ContentServiceProvider(AppMainComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            ContentService contentService = component.contentService();
            Objects.requireNonNull(contentService, "Cannot return null from a non-@Nullable component method");
            return contentService;
        }
    }

    /**
     * Read only by the localized-text binding, through LocalizedTextFactory.create. DoubleCheck
     * caches that binding's result per component.
     */
    public static final class LocalizationManagerProvider implements Provider {
        public final AppMainComponent component;

        public LocalizationManagerProvider(AppMainComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            LocalizationManager localizationManager = component.localizationManager();
            Objects.requireNonNull(localizationManager, "Cannot return null from a non-@Nullable component method");
            return localizationManager;
        }
    }

    /**
     * Passed only to the main view model; each get() asks component.readerState() again.
     */
    public static final class ReaderStateProvider implements Provider {
        public final AppMainComponent component;

        public ReaderStateProvider(AppMainComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            ReaderState readerState = component.readerState();
            Objects.requireNonNull(readerState, "Cannot return null from a non-@Nullable component method");
            return readerState;
        }
    }

    /**
     * Passed only to the main view model, which reaches the ads manager through the parent on each
     * get() of this adapter.
     */
    public static final class AdsManagerProvider implements Provider {
        public final AppMainComponent component;

        public AdsManagerProvider(AppMainComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            AdsManager adsManager = component.adsManager();
            Objects.requireNonNull(adsManager, "Cannot return null from a non-@Nullable component method");
            return adsManager;
        }
    }
}

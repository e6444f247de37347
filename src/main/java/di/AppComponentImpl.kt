/*
 * Builds the application's shared objects and hands them out as an AppComponent. The init block
 * creates one provider per dependency, each from providers assigned before it, so contextProvider
 * and the configuration providers sit at the root and repositories, controllers and the navigator
 * sit downstream. Most providers are wrapped with CachingProviders.cached and read through get(),
 * either by the one-line accessors that return a single dependency or by the inject methods that
 * fill fields on views, fragments and other objects passed in. A few methods, such as
 * issuesRepository, trialEligibilityRepository, shareOptions and injectDeepLinkActivity, construct
 * new objects on each call instead of reading a stored provider. Every field is assigned during
 * construction, so any method may be called once the constructor returns.
 */
package di

import android.content.Context
import ae.ServicesModule
import ai.Publications
import ai.PublicationsFactory
import ai.PublicationsSourceFactory
import bj.SearchResultsFactory
import app.reading.Reader
import app.reading.ReaderFactory
import app.reading.ReadingController
import app.reading.ReadingControllerFactory
import cj.SearchServiceFactory
import cm.NavigationHelper
import cm.Navigator
import com.google.gson.Gson
import com.evsanor.pressreader.android.core.AppSettings
import com.evsanor.pressreader.android.core.CoreWrapper
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.analytics.customprofiles.CustomProfileManager
import com.evsanor.pressreader.android.core.analytics.customprofiles.CustomProfileManagerFactory
import com.evsanor.pressreader.android.core.catalog.CatalogRepository
import com.evsanor.pressreader.android.deeplinking.DeepLinkRouter
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock
import di.BundleStore
import di.SwitchingStoreFactory
import app.xml.AppLocks
import app.xml.AppLocksFactory
import fm.PreferenceStore
import g7.DataModule
import ge.ActivityModule
import gj.AppConfiguration
import gj.AppConfigurationFactory
import gj.AppPreferences
import gj.AppPreferencesFactory
import gj.AuthConfig
import gj.AuthConfigFactory
import gj.AuthSettings
import gj.AuthSettingsFactory
import gj.DeviceInfo
import gj.DeviceInfoFactory
import gj.ServiceConfigFactory
import gl.DeepLinkRouterFactory
import app.authorization.AuthChecker
import app.authorization.RegistrationClient as RegistrationController
import app.authorization.RegistrationFragment
import app.authorization.RegistrationProvider
import app.catalog.CrashlyticsReporter as CrashReporter
import app.callbacks.CrashReporterFactory
import app.callbacks.ErrorHandler
import app.catalog.NetworkChecker
import app.catalog.NetworkCheckerFactory
import app.catalog.NetworkClientProvider
import app.catalog.TrialEligibilityRepository
import hm.RequestHelper
import hm.SearchService
import ho.AdManager
import app.search.SearchResults
import ik.AccountRepository
import jk.DownloadDataSource
import jk.DqDataSource
import jk.ProfileDataSource
import jk.ProfileDataSourceFactory
import app.inject.AppComponent
import app.inject.AppConfigModule
import app.inject.AppInitializer
import app.inject.AppModule
import app.inject.BannerModule
import app.inject.ConnectionStatusFactory
import app.inject.ContextFactory
import app.inject.ContextHolderFactory
import app.inject.ContextModule
import app.inject.ErrorHandlerFactory
import app.inject.LayoutManagerFactory
import app.inject.NativeFlowLayoutManagerFactory
import app.inject.NetworkModule
import app.inject.PreferenceStoreFactory
import app.inject.ResourceFactory
import app.inject.ServiceLoadingCacheFactory
import app.inject.SubscriptionSourceFactory
import jt.CachingProviders
import jt.InstanceProvider
import jt.SetProvider
import kk.DownloadCache
import kk.DownloadCacheFactory
import kk.ProfileMapper
import kk.ProfileMapperFactory
import lk.AccountRepositoryFactory
import lk.AccountStorageFactory
import lk.GsonFactory
import lk.ShareOptionsFactory
import lk.SwitchingModuleFactory
import ok.AccountNodeMapper
import ok.AccountNodeMapperFactory
import ok.DownloadNodeMapper
import ok.DownloadNodeMapperFactory
import ok.ProfileNodeMapper
import ok.ProfileNodeMapperFactory
import ok.SubscriptionNodeMapper
import ok.SubscriptionNodeMapperFactory
import ok.XmlNodeToGetIssuesMapper
import ok.XmlNodeToIssueAccessStatusMapper
import pb.NavigationModule
import app.catalog.titles.CatalogRepositoryFactory
import app.catalog.titles.CatalogServiceFactory
import qk.AccountStorage
import qq.MirovikView
import qq.LayoutManager
import rh.ProfileFragment
import rj.MirovikController
import rj.MirovikControllerFactory
import userprofile.DownloadRepository
import userprofile.DownloadRepositoryFactory
import userprofile.IssuesRepository
import userprofile.ProfileRepository
import userprofile.ProfileRepositoryFactory
import cache.ResponseCache
import mapper.CcDataUpdateMapper
import mapper.SparseArrayMapper
import app.articledetails.ReaderMenu
import actions.DeepLinkParser
import homefeed.BookmarksFeedView
import homefeed.CategoryFeedView
import homefeed.DeviceListView
import homefeed.IssueArticlesView
import homefeed.TopNewsFeedView
import sr.DeepLinkActivity
import up.ShareOptions
import app.bundles.CommentsModule
import app.bundles.CommentsModuleFactory
import app.books.AccountModuleFactory
import app.books.ArticleDisplaySettings
import app.books.ExternalAccountManager
import app.books.ServiceLoadingCache
import app.books.UserAccountManager
import app.books.UserAccountManagerFactory
import app.main.CatalogViewModel
import app.main.CatalogViewModelFactory
import app.main.ConnectionStatus
import app.main.ContextHolder
import app.main.CoreModuleFactory
import app.main.CoreServiceFactory
import app.main.SettingsFactory
import app.main.VersionChecker
import yi.CatalogSource
import yi.CatalogSourceFactory
import yi.CatalogStore
import yi.CatalogStoreFactory
import yi.PageRepository
import yi.PageRepositoryFactory
import yi.RequestHelperFactory
import yi.TocRepository
import yi.TocRepositoryFactory
import yk.Library
import yk.LibraryFactory
import yp.CommentsService
import yp.CommentsServiceFactory
import yp.MirovikHandler
import yp.MirovikHandlerFactory
import yp.ReviewController
import yp.ReviewControllerFactory
import yq.ReviewDialog
import yq.ReviewPromptView
import zh.ThumbnailLoader
import zh.ThumbnailLoaderFactory
import zk.SubscriptionStore
import zk.SubscriptionStoreFactory

/**
 * appModule, appConfigModule, activityModule and networkModule are kept as fields; methods outside
 * init still read appModule for the context and networkModule for shareOptions. navigationModule
 * and the banner, context, services and data modules are only passed to factories inside init and
 * are not kept.
 */
class AppComponentImpl(
        @JvmField val appModule: AppModule,
        @JvmField val appConfigModule: AppConfigModule,
        @JvmField val activityModule: ActivityModule,
        navigationModule: NavigationModule,
        @JvmField val networkModule: NetworkModule,
        appModule2: BannerModule,
        contextModule: ContextModule,
        appModule3: ServicesModule,
        appModule4: DataModule)
    : AppComponent {

    /**
     * Root of the graph: built straight from appModule, stored without a caching wrapper, and
     * passed as the context source to most factories below. Methods outside init that need a
     * Context call ContextFactory.provideContext(appModule) directly instead of reading this
     * field.
     */
    @JvmField var contextProvider: ContextFactory
    /**
     * Assigned right after contextProvider because nearly every later factory takes it, and it
     * needs nothing but the context.
     */
    @JvmField var appConfigProvider: InstanceProvider<AppConfiguration>
    @JvmField var authSettingsProvider: InstanceProvider<AuthSettings>
    @JvmField var appPreferencesProvider: InstanceProvider<AppPreferences>
    @JvmField var catalogViewModelProvider: InstanceProvider<CatalogViewModel>
    @JvmField var downloadCacheProvider: InstanceProvider<DownloadCache>
    @JvmField var serviceManagerProvider: InstanceProvider<ServiceManager>
    @JvmField var gsonProvider: InstanceProvider<Gson>
    /**
     * Stored as the bare factory; it reaches consumers only through catalogRepositoryProvider,
     * which is wrapped.
     */
    @JvmField var catalogServiceProvider: CatalogServiceFactory
    @JvmField var catalogRepositoryProvider: InstanceProvider<CatalogRepository>
    @JvmField var catalogSourceProvider: InstanceProvider<CatalogSource>
    @JvmField var catalogStoreProvider: InstanceProvider<CatalogStore>
    @JvmField var networkCheckerProvider: InstanceProvider<NetworkChecker>
    @JvmField var coreWrapperProvider: InstanceProvider<CoreWrapper>
    @JvmField var externalAccountManagerProvider: InstanceProvider<ExternalAccountManager>
    @JvmField var navigatorProvider: InstanceProvider<Navigator>
    @JvmField var navigationHelperProvider: InstanceProvider<NavigationHelper>
    /**
     * Bare factory built from appModule; its only consumer here is the registration controller's
     * provider.
     */
    @JvmField var resourceProvider: ResourceFactory
    @JvmField var registrationControllerProvider: InstanceProvider<RegistrationController>
    @JvmField var appSettingsProvider: InstanceProvider<AppSettings>
    @JvmField var deviceInfoProvider: InstanceProvider<DeviceInfo>
    @JvmField var mirovikControllerProvider: InstanceProvider<MirovikController>
    /**
     * Bare factory that only feeds accountPublicationsSourceProvider, which in turn feeds the
     * publications set.
     */
    @JvmField var publicationsSourceProvider: PublicationsSourceFactory
    @JvmField var accountPublicationsSourceProvider: AccountModuleFactory
    /**
     * Star-projected because the set is assembled untyped in init; PublicationsFactory is its only
     * consumer here.
     */
    @JvmField var publicationsSourcesProvider: SetProvider<*>
    @JvmField var publicationsProvider: InstanceProvider<Publications>
    @JvmField var readerProvider: InstanceProvider<Reader>
    @JvmField var searchServiceProvider: InstanceProvider<SearchService>
    @JvmField var libraryProvider: InstanceProvider<Library>
    @JvmField var contextHolderProvider: InstanceProvider<ContextHolder>
    @JvmField var adManagerProvider: InstanceProvider<AdManager>
    @JvmField var connectionStatusProvider: InstanceProvider<ConnectionStatus>
    @JvmField var searchResultsProvider: InstanceProvider<SearchResults>
    @JvmField var crashReporterProvider: InstanceProvider<CrashReporter>
    @JvmField var errorHandlerProvider: InstanceProvider<ErrorHandler>
    @JvmField var serviceLoadingCacheProvider: InstanceProvider<ServiceLoadingCache>
    @JvmField var preferenceStoreProvider: InstanceProvider<PreferenceStore>
    @JvmField var requestHelperProvider: InstanceProvider<RequestHelper>
    @JvmField var thumbnailLoaderProvider: InstanceProvider<ThumbnailLoader>
    @JvmField var subscriptionSourceProvider: SubscriptionSourceFactory
    @JvmField var subscriptionStoreProvider: InstanceProvider<SubscriptionStore>
    @JvmField var serviceConfigProvider: ServiceConfigFactory
    @JvmField var accountStorageProvider: InstanceProvider<AccountStorage>
    @JvmField var accountRepositoryProvider: InstanceProvider<AccountRepository>
    /**
     * The same factory object is wrapped into userAccountManagerProvider; the accessors and inject
     * methods here read only the wrapper.
     */
    @JvmField var userAccountManagerFactory: UserAccountManagerFactory
    @JvmField var userAccountManagerProvider: InstanceProvider<UserAccountManager>
    @JvmField var appLocksProvider: InstanceProvider<AppLocks>
    /**
     * Two providers of the same LayoutManager type come from different factories. The feed views
     * and IssueArticlesProvider receive nativeFlowLayoutManagerProvider, while layoutManager()
     * returns this one, so the two cannot be told apart by type alone.
     */
    @JvmField var layoutManagerProvider: InstanceProvider<LayoutManager>
    @JvmField var nativeFlowLayoutManagerProvider: InstanceProvider<LayoutManager>
    @JvmField var commentsModuleProvider: InstanceProvider<CommentsModule>
    /**
     * Bare provider wrapping serviceManagerProvider; the bundle store reaches the service manager
     * only through it.
     */
    @JvmField var networkClientProvider: NetworkClientProvider
    @JvmField var bundleStoreProvider: InstanceProvider<BundleStore>
    @JvmField var readingControllerProvider: InstanceProvider<ReadingController>
    @JvmField var reviewControllerProvider: InstanceProvider<ReviewController>
    @JvmField var commentsServiceProvider: InstanceProvider<CommentsService>
    @JvmField var mirovikHandlerProvider: InstanceProvider<MirovikHandler>
    /**
     * Bare factory: injectAppInitializer wraps it with CachingProviders.lazy, while shareOptions()
     * never reads it and calls ShareOptionsFactory.provide itself.
     */
    @JvmField var shareOptionsProvider: ShareOptionsFactory
    /** The app's identity as a shared article names it. */
    @JvmField val newspaperInfoProvider = app.inject.ArticleShareProvider(appModule)
    @JvmField var pageRepositoryProvider: InstanceProvider<PageRepository>
    @JvmField var tocRepositoryProvider: InstanceProvider<TocRepository>
    @JvmField var customProfileManagerProvider: InstanceProvider<CustomProfileManager>
    @JvmField var profileDataSourceProvider: InstanceProvider<ProfileDataSource>
    @JvmField var profileMapperProvider: InstanceProvider<ProfileMapper>
    @JvmField var profileNodeMapperProvider: InstanceProvider<ProfileNodeMapper>
    @JvmField var subscriptionNodeMapperProvider: InstanceProvider<SubscriptionNodeMapper>
    @JvmField var accountNodeMapperProvider: InstanceProvider<AccountNodeMapper>
    @JvmField var profileRepositoryProvider: InstanceProvider<ProfileRepository>
    @JvmField var authConfigProvider: InstanceProvider<AuthConfig>
    /**
     * Read only by injectAppInitializer, as a lazy wrapper. injectDeepLinkActivity builds its own
     * DeepLinkRouter and does not use this factory.
     */
    @JvmField var deepLinkRouterProvider: DeepLinkRouterFactory
    @JvmField var downloadDataSourceProvider: InstanceProvider<DownloadDataSource>
    /**
     * Typed as SwitchingModuleFactory, the same class that backs adManagerProvider, but built here
     * from activityModule and serviceManagerProvider.
     */
    @JvmField var downloadServiceProvider: SwitchingModuleFactory
    @JvmField var downloadNodeMapperProvider: InstanceProvider<DownloadNodeMapper>
    /**
     * Assigned last because its factory takes five providers assigned above it.
     */
    @JvmField var downloadRepositoryProvider: InstanceProvider<DownloadRepository>

    /**
     * Order matters: every provider passed to a factory must already be assigned, because Kotlin
     * rejects reading a property inside an initializer before it is initialized, so a new provider
     * has to go below all of its dependencies. Most results are wrapped with
     * CachingProviders.cached before being stored. Each one stored bare is either passed into a
     * wrapped provider or wrapped by a caller, as injectAppInitializer does for
     * shareOptionsProvider and deepLinkRouterProvider.
     */
    init {
        contextProvider = ContextFactory(appModule)
        // Configuration and auth settings take only the context, so they head the chain;
        // appPreferences on the next line combines both.
        appConfigProvider = CachingProviders.cached(AppConfigurationFactory(contextProvider))
        authSettingsProvider = CachingProviders.cached(AuthSettingsFactory(contextProvider))
        appPreferencesProvider = CachingProviders.cached(AppPreferencesFactory(contextProvider, appConfigProvider, authSettingsProvider))
        // The catalog view model joins context, preferences, auth settings and configuration. The
        // service manager, catalog source and search results below all take this provider.
        catalogViewModelProvider = CachingProviders.cached(CatalogViewModelFactory(contextProvider, appPreferencesProvider, authSettingsProvider, appConfigProvider))
        // Built from a shared no-argument factory instance. The same cached download cache goes to
        // the service manager here and to downloadRepositoryProvider at the end of init, so both
        // receive the same provider.
        downloadCacheProvider = CachingProviders.cached(DownloadCacheFactory.InstanceHolder.INSTANCE)
        // The most widely shared provider: many later factories take it, from the catalog store,
        // core wrapper and navigator down to comments, locks and downloads.
        serviceManagerProvider = CachingProviders.cached(CoreServiceFactory(contextProvider, catalogViewModelProvider, authSettingsProvider, appConfigProvider, downloadCacheProvider))
        // Gson comes from the data module and is shared by the catalog service and account
        // storage.
        gsonProvider = CachingProviders.cached(GsonFactory(appModule4))
        catalogServiceProvider = CatalogServiceFactory(contextProvider, gsonProvider)
        catalogRepositoryProvider = CachingProviders.cached(CatalogRepositoryFactory(catalogServiceProvider, 0))
        catalogSourceProvider = CachingProviders.cached(CatalogSourceFactory(catalogViewModelProvider))
        // The catalog store joins the service manager, the catalog repository, configuration and
        // the catalog source, so all four must be assigned above it.
        catalogStoreProvider = CachingProviders.cached(CatalogStoreFactory(serviceManagerProvider, catalogRepositoryProvider, appConfigProvider, catalogSourceProvider))
        networkCheckerProvider = CachingProviders.cached(NetworkCheckerFactory(appConfigProvider))
        // The core wrapper pairs the network checker with the service manager. The navigator,
        // mirovik controller, user account manager and reading controller all take it.
        coreWrapperProvider = CachingProviders.cached(CoreModuleFactory(networkCheckerProvider, serviceManagerProvider))
        externalAccountManagerProvider = CachingProviders.cached(AccountModuleFactory(contextProvider, serviceManagerProvider))
        // The navigator needs seven inputs, including the catalog store, core wrapper and external
        // account manager. navigationHelperProvider takes navigatorProvider, so it must stay below
        // this line.
        navigatorProvider = CachingProviders.cached(NavigatorFactory(navigationModule, contextProvider, appConfigProvider, serviceManagerProvider, catalogStoreProvider, coreWrapperProvider, externalAccountManagerProvider))
        navigationHelperProvider = CachingProviders.cached(NavigationHelperFactory(navigationModule, appConfigProvider, navigatorProvider))
        resourceProvider = ResourceFactory(appModule)
        // Registration takes the bare resourceProvider built on the line before, along with
        // preferences, auth settings and the service manager.
        registrationControllerProvider = CachingProviders.cached(RegistrationProvider(appPreferencesProvider, authSettingsProvider, serviceManagerProvider, resourceProvider))
        appSettingsProvider = CachingProviders.cached(SettingsFactory.InstanceHolder.INSTANCE)
        deviceInfoProvider = CachingProviders.cached(DeviceInfoFactory(contextProvider, serviceManagerProvider))
        // The mirovik controller is the start of the publications chain: it feeds
        // PublicationsSourceFactory next, and readingControllerProvider also takes it.
        mirovikControllerProvider = CachingProviders.cached(MirovikControllerFactory(contextProvider, coreWrapperProvider, appConfigProvider, appPreferencesProvider, appSettingsProvider, deviceInfoProvider))
        publicationsSourceProvider = PublicationsSourceFactory(mirovikControllerProvider)
        // A two-argument AccountModuleFactory keyed by appModule, not the
        // context-and-service-manager form used for externalAccountManagerProvider above.
        accountPublicationsSourceProvider = AccountModuleFactory(appModule, publicationsSourceProvider)
        val initialSize = SetProvider.initialSize
        // No single provider is added, only accountPublicationsSourceProvider as a collection
        // contributor, so the set's contents come from what that provider yields.
        val builder = SetProvider.Builder<Any>()
        builder.collectionProviders.add(accountPublicationsSourceProvider)
        publicationsSourcesProvider = SetProvider<Any>(builder.singleProviders, builder.collectionProviders, null)
        // Publications draw from the whole set. The reader, the subscription store, VersionChecker
        // and AppInitializer depend on this provider.
        publicationsProvider = CachingProviders.cached(PublicationsFactory(publicationsSourcesProvider))
        readerProvider = CachingProviders.cached(ReaderFactory(appConfigProvider, appPreferencesProvider, publicationsProvider))
        searchServiceProvider = CachingProviders.cached(SearchServiceFactory(appModule, contextProvider))
        libraryProvider = CachingProviders.cached(LibraryFactory(contextProvider, authSettingsProvider, serviceManagerProvider))
        contextHolderProvider = CachingProviders.cached(ContextHolderFactory(appModule3, contextProvider))
        adManagerProvider = CachingProviders.cached(SwitchingModuleFactory(appModule3, contextProvider, 1))
        connectionStatusProvider = CachingProviders.cached(ConnectionStatusFactory(appModule3, contextProvider))
        searchResultsProvider = CachingProviders.cached(SearchResultsFactory(appModule, catalogViewModelProvider))
        // The crash reporter needs only configuration, and the error handler on the next line
        // wraps it with appModule.
        crashReporterProvider = CachingProviders.cached(CrashReporterFactory(appConfigProvider))
        errorHandlerProvider = CachingProviders.cached(ErrorHandlerFactory(appModule, crashReporterProvider))
        serviceLoadingCacheProvider = CachingProviders.cached(ServiceLoadingCacheFactory(appModule, contextProvider, serviceManagerProvider))
        preferenceStoreProvider = CachingProviders.cached(PreferenceStoreFactory(appModule))
        // The request helper joins the preference store and the search service. It later feeds the
        // profile data source, the DqDataSource built by issuesRepository and
        // profileRepositoryProvider, and the download data source.
        requestHelperProvider = CachingProviders.cached(RequestHelperFactory(appModule, contextProvider, preferenceStoreProvider, searchServiceProvider))
        thumbnailLoaderProvider = CachingProviders.cached(ThumbnailLoaderFactory(contextProvider, appConfigProvider, serviceManagerProvider))
        subscriptionSourceProvider = SubscriptionSourceFactory(appModule2, appConfigProvider)
        subscriptionStoreProvider = CachingProviders.cached(SubscriptionStoreFactory(subscriptionSourceProvider, catalogStoreProvider, publicationsProvider))
        serviceConfigProvider = ServiceConfigFactory(contextProvider)
        // The account chain runs storage, then repository, then user account manager. Storage
        // takes the data module, context, auth settings and gson; the manager adds the service
        // config, the service manager and the core wrapper.
        accountStorageProvider = CachingProviders.cached(AccountStorageFactory(appModule4, contextProvider, authSettingsProvider, gsonProvider))
        accountRepositoryProvider = CachingProviders.cached(AccountRepositoryFactory(appModule4, accountStorageProvider))
        userAccountManagerFactory = UserAccountManagerFactory(serviceConfigProvider, accountRepositoryProvider, serviceManagerProvider, coreWrapperProvider)
        userAccountManagerProvider = CachingProviders.cached(userAccountManagerFactory)
        appLocksProvider = CachingProviders.cached(AppLocksFactory(serviceManagerProvider))
        layoutManagerProvider = CachingProviders.cached(LayoutManagerFactory(contextModule, contextProvider))
        nativeFlowLayoutManagerProvider = CachingProviders.cached(NativeFlowLayoutManagerFactory(contextModule, contextProvider))
        // The comments module reuses the cached service loading cache rather than taking its own.
        commentsModuleProvider = CachingProviders.cached(CommentsModuleFactory(contextProvider, serviceLoadingCacheProvider))
        networkClientProvider = NetworkClientProvider(serviceManagerProvider)
        // The bundle store reaches the service manager only through the bare networkClientProvider
        // built just above.
        bundleStoreProvider = CachingProviders.cached(SwitchingStoreFactory(networkClientProvider, 0))
        // The reading controller joins the core wrapper, mirovik controller, configuration and
        // reader, so it must sit below readerProvider.
        readingControllerProvider = CachingProviders.cached(ReadingControllerFactory(coreWrapperProvider, mirovikControllerProvider, appConfigProvider, readerProvider))
        // Built from a shared no-argument factory instance, as are the mirovik handler, page and
        // TOC repositories, and the profile, subscription, account and download node mappers.
        reviewControllerProvider = CachingProviders.cached(ReviewControllerFactory.InstanceHolder.INSTANCE)
        commentsServiceProvider = CachingProviders.cached(CommentsServiceFactory(serviceManagerProvider))
        mirovikHandlerProvider = CachingProviders.cached(MirovikHandlerFactory.InstanceHolder.INSTANCE)
        shareOptionsProvider = ShareOptionsFactory(networkModule, appConfigProvider, 1)
        pageRepositoryProvider = CachingProviders.cached(PageRepositoryFactory.InstanceHolder.INSTANCE)
        tocRepositoryProvider = CachingProviders.cached(TocRepositoryFactory.InstanceHolder.INSTANCE)
        customProfileManagerProvider = CachingProviders.cached(CustomProfileManagerFactory(contextProvider))
        profileDataSourceProvider = CachingProviders.cached(ProfileDataSourceFactory(requestHelperProvider, preferenceStoreProvider))
        profileMapperProvider = CachingProviders.cached(ProfileMapperFactory.InstanceHolder.INSTANCE)
        profileNodeMapperProvider = CachingProviders.cached(ProfileNodeMapperFactory.InstanceHolder.INSTANCE)
        subscriptionNodeMapperProvider = CachingProviders.cached(SubscriptionNodeMapperFactory.InstanceHolder.INSTANCE)
        accountNodeMapperProvider = CachingProviders.cached(AccountNodeMapperFactory.InstanceHolder.INSTANCE)
        // Unlike the other entries, the data source, response cache and two extra mappers are
        // passed as lambdas. Each lambda calls get() on its providers only when invoked, so the
        // DqDataSource is built from whatever configuration, request helper, auth settings and
        // context those providers return at that moment. These are the same four inputs
        // issuesRepository uses.
        profileRepositoryProvider = CachingProviders.cached(ProfileRepositoryFactory.create({ DqDataSource(appConfigProvider.get(), requestHelperProvider.get(), authSettingsProvider.get(), contextProvider.get()) }, { ResponseCache() }, profileMapperProvider, { SparseArrayMapper() }, { CcDataUpdateMapper() }))
        authConfigProvider = CachingProviders.cached(AuthConfigFactory(contextProvider, appConfigProvider, deviceInfoProvider))
        // Bare factory taking configuration, app locks and the context holder, the same three
        // inputs injectDeepLinkActivity passes to the DeepLinkRouter it builds.
        deepLinkRouterProvider = DeepLinkRouterFactory(appConfigProvider, appLocksProvider, contextHolderProvider)
        // Uses SwitchingStoreFactory.create with the request helper, not the constructor form that
        // backs bundleStoreProvider.
        downloadDataSourceProvider = CachingProviders.cached(SwitchingStoreFactory.create(requestHelperProvider))
        downloadServiceProvider = SwitchingModuleFactory(activityModule, serviceManagerProvider, 0)
        downloadNodeMapperProvider = CachingProviders.cached(DownloadNodeMapperFactory.InstanceHolder.INSTANCE)
        downloadRepositoryProvider = CachingProviders.cached(DownloadRepositoryFactory.create(downloadDataSourceProvider, downloadCacheProvider, downloadServiceProvider, downloadNodeMapperProvider, appConfigProvider))
    }

    /**
     * Builds a new IssuesRepository on every call, with a fresh DqDataSource and fresh XML
     * mappers; only the four DqDataSource inputs come from providers. The context comes from
     * ContextFactory.provideContext, not contextProvider.
     */
    override fun issuesRepository(): IssuesRepository {
        val appConfiguration = appConfigProvider.get()
        val context = ContextFactory.provideContext(appModule)
        val generalInfo = authSettingsProvider.get()
        val requestHelper = requestHelperProvider.get()
        val dqDataSource = DqDataSource(appConfiguration, requestHelper, generalInfo, context)
        return IssuesRepository(dqDataSource, XmlNodeToGetIssuesMapper(), XmlNodeToIssueAccessStatusMapper())
    }

    /**
     * Fills the checker's two fields from the cached providers; the checker must not read them
     * before this call.
     */
    override fun injectVersionChecker(w1: VersionChecker) {
        w1.appPreferences = appPreferencesProvider.get()
        w1.publications = publicationsProvider.get()
    }

    /**
     * Every feed view injected here receives the native-flow layout manager, never
     * layoutManagerProvider.
     */
    override fun injectCategoryFeed(q: CategoryFeedView) {
        q.layoutManager = nativeFlowLayoutManagerProvider.get()
    }

    /**
     * Only the comments service is set; it is built from the service manager in init.
     */
    override fun injectAddCommentView(view: AddCommentView) {
        view.commentsService = commentsServiceProvider.get()
    }

    /**
     * The tools block gets the review controller, configuration, preferences and service manager
     * in one call, all through get().
     */
    override fun injectArticleToolsBlock(block: ArticleToolsBlock) {
        block.reviewController = reviewControllerProvider.get()
        block.appConfiguration = appConfigProvider.get()
        block.appPreferences = appPreferencesProvider.get()
        block.serviceManager = serviceManagerProvider.get()
    }

    /**
     * Review prompt, reader menu and review dialog all read the same reviewControllerProvider.
     */
    override fun injectReviewPrompt(h: ReviewPromptView) {
        h.reviewController = reviewControllerProvider.get()
    }

    /**
     * Fields assigned with get() are resolved while this method runs. The others are handed a
     * CachingProviders.lazy wrapper around the provider instead of an instance. Moving a field
     * between the two forms changes whether this method itself calls the provider. The context is
     * set directly through ContextFactory.provideContext.
     */
    fun injectAppInitializer(o: AppInitializer) {
        o.context = ContextFactory.provideContext(appModule)
        o.appPreferences = CachingProviders.lazy(appPreferencesProvider)
        o.catalogViewModel = catalogViewModelProvider.get()
        o.appLocks = CachingProviders.lazy(appLocksProvider)
        o.library = CachingProviders.lazy(libraryProvider)
        // shareOptionsProvider is a bare factory, so this lazy wrapper is the only thing that ever
        // holds it.
        o.shareOptions = CachingProviders.lazy(shareOptionsProvider)
        o.appSettings = CachingProviders.lazy(appSettingsProvider)
        o.appConfiguration = CachingProviders.lazy(appConfigProvider)
        o.pageRepository = CachingProviders.lazy(pageRepositoryProvider)
        o.tocRepository = CachingProviders.lazy(tocRepositoryProvider)
        o.navigator = CachingProviders.lazy(navigatorProvider)
        o.navigationHelper = CachingProviders.lazy(navigationHelperProvider)
        o.catalogStore = CachingProviders.lazy(catalogStoreProvider)
        o.catalogSource = CachingProviders.lazy(catalogSourceProvider)
        o.searchResults = CachingProviders.lazy(searchResultsProvider)
        // publications, errorHandler, readingController, authSettings, reviewController,
        // thumbnailLoader, serviceLoadingCache, userAccountManager and subscriptionStore are
        // fetched eagerly, along with catalogViewModel above.
        o.publications = publicationsProvider.get()
        o.errorHandler = errorHandlerProvider.get()
        o.customProfileManager = CachingProviders.lazy(customProfileManagerProvider)
        o.bundleStore = CachingProviders.lazy(bundleStoreProvider)
        o.mirovikController = CachingProviders.lazy(mirovikControllerProvider)
        o.readingController = readingControllerProvider.get()
        o.authSettings = authSettingsProvider.get()
        o.serviceManager = CachingProviders.lazy(serviceManagerProvider)
        o.coreWrapper = CachingProviders.lazy(coreWrapperProvider)
        o.registrationController = CachingProviders.lazy(registrationControllerProvider)
        o.reviewController = reviewControllerProvider.get()
        o.profileRepository = CachingProviders.lazy(profileRepositoryProvider)
        o.nativeFlowLayoutManager = CachingProviders.lazy(nativeFlowLayoutManagerProvider)
        o.thumbnailLoader = thumbnailLoaderProvider.get()
        o.serviceLoadingCache = serviceLoadingCacheProvider.get()
        o.userAccountManager = userAccountManagerProvider.get()
        o.externalAccountManager = CachingProviders.lazy(externalAccountManagerProvider)
        o.deviceInfo = CachingProviders.lazy(deviceInfoProvider)
        o.authConfig = CachingProviders.lazy(authConfigProvider)
        // deepLinkRouterProvider is read only here; DeepLinkActivity gets a separately built
        // router.
        o.deepLinkRouter = CachingProviders.lazy(deepLinkRouterProvider)
        o.subscriptionStore = subscriptionStoreProvider.get()
    }

    /**
     * Returns a new repository on every call, wrapping the cached service manager.
     * injectProfileFragment calls this, so each fragment gets its own repository instance.
     */
    override fun trialEligibilityRepository(): TrialEligibilityRepository {
        val serviceManager = serviceManagerProvider.get()
        return TrialEligibilityRepository(serviceManager)
    }

    /**
     * The view's handler comes from a provider built on a shared no-argument factory instance.
     */
    override fun injectMirovikView(qq: MirovikView) {
        qq.mirovikHandler = mirovikHandlerProvider.get()
    }

    override fun injectTopNewsFeed(x: TopNewsFeedView) {
        x.layoutManager = nativeFlowLayoutManagerProvider.get()
    }

    /**
     * Builds a new DeepLinkRouter with a new DeepLinkParser on every injection, from the current
     * configuration, locks and context holder, instead of reading deepLinkRouterProvider.
     */
    override fun injectDeepLinkActivity(d: DeepLinkActivity) {
        d.deepLinkRouter = DeepLinkRouter(appConfigProvider.get(), appLocksProvider.get(), contextHolderProvider.get(), DeepLinkParser())
    }

    override fun injectDeviceList(m: DeviceListView) {
        m.layoutManager = nativeFlowLayoutManagerProvider.get()
    }

    /**
     * shareOptions() and ArticleDisplaySettings are built fresh for each view. The comments
     * module, service loading cache, bundle store, thumbnail loader and reading controller come
     * from providers.
     */
    override fun injectArticleDetailsView(view: ArticleDetailsView) {
        view.shareOptions = shareOptions()
        view.commentsModule = commentsModuleProvider.get()
        view.displaySettings = ArticleDisplaySettings(ContextFactory.provideContext(appModule))
        view.serviceLoadingCache = serviceLoadingCacheProvider.get()
        view.bundleStore = bundleStoreProvider.get()
        view.thumbnailLoader = thumbnailLoaderProvider.get()
        view.readingController = readingControllerProvider.get()
    }

    /**
     * The reader menu gets the review controller and configuration, nothing else.
     */
    override fun injectReaderMenu(x: ReaderMenu) {
        x.reviewController = reviewControllerProvider.get()
        x.appConfiguration = appConfigProvider.get()
    }

    override fun injectBookmarksFeed(l: BookmarksFeedView) {
        l.layoutManager = nativeFlowLayoutManagerProvider.get()
    }

    override fun injectReviewDialog(c: ReviewDialog) {
        c.reviewController = reviewControllerProvider.get()
    }

    /**
     * The thread view pairs the comments service with configuration.
     */
    override fun injectCommentsThreadView(view: BaseCommentsThreadView) {
        view.commentsService = commentsServiceProvider.get()
        view.appConfiguration = appConfigProvider.get()
    }

    /**
     * The trial repository is new per call, via trialEligibilityRepository(); the download and
     * profile repositories come from their providers.
     */
    override fun injectProfileFragment(q: ProfileFragment) {
        q.trialEligibilityRepository = trialEligibilityRepository()
        q.downloadRepository = downloadRepositoryProvider.get()
        q.profileRepository = profileRepositoryProvider.get()
    }

    /**
     * The fragment gets the registration controller together with the service manager, auth
     * settings, preferences and navigator it works alongside.
     */
    override fun injectRegistrationFragment(q0: RegistrationFragment) {
        q0.registrationController = registrationControllerProvider.get()
        q0.serviceManager = serviceManagerProvider.get()
        q0.authSettings = authSettingsProvider.get()
        q0.appPreferences = appPreferencesProvider.get()
        q0.navigator = navigatorProvider.get()
    }

    /**
     * Field names and assigned types differ here: authSettings goes into apiClient, appPreferences
     * into storage and the navigator into preferences. Changing any of these means checking the
     * field's declared type in AuthChecker.
     */
    override fun inject(checker: AuthChecker) {
        checker.serviceManager = serviceManagerProvider.get()
        checker.registrationClient = registrationControllerProvider.get()
        checker.apiClient = authSettingsProvider.get()
        checker.storage = appPreferencesProvider.get()
        checker.preferences = navigatorProvider.get()
    }

    /**
     * Same native-flow layout manager as the feed views.
     */
    override fun inject(provider: homefeed.IssueArticlesProvider) {
        provider.layoutManager = nativeFlowLayoutManagerProvider.get()
    }

    override fun injectIssueArticles(e1: IssueArticlesView) {
        e1.layoutManager = nativeFlowLayoutManagerProvider.get()
    }

    /**
     * The accessors from here down each return their provider's get() result, except context() and
     * shareOptions(), which build the value on each call.
     */
    override fun connectionStatus(): ConnectionStatus {
        return connectionStatusProvider.get()
    }

    override fun mirovikController(): MirovikController {
        return mirovikControllerProvider.get()
    }

    /**
     * Reads the context from appModule on each call instead of through contextProvider.
     */
    override fun context(): Context {
        return ContextFactory.provideContext(appModule)
    }

    override fun preferenceStore(): PreferenceStore {
        return preferenceStoreProvider.get()
    }

    override fun appPreferences(): AppPreferences {
        return appPreferencesProvider.get()
    }

    override fun authSettings(): AuthSettings {
        return authSettingsProvider.get()
    }

    override fun library(): Library {
        return libraryProvider.get()
    }

    override fun serviceLoadingCache(): ServiceLoadingCache {
        return serviceLoadingCacheProvider.get()
    }

    override fun catalogStore(): CatalogStore {
        return catalogStoreProvider.get()
    }

    override fun reader(): Reader {
        return readerProvider.get()
    }

    override fun catalogViewModel(): CatalogViewModel {
        return catalogViewModelProvider.get()
    }

    override fun requestHelper(): RequestHelper {
        return requestHelperProvider.get()
    }

    override fun serviceManager(): ServiceManager {
        return serviceManagerProvider.get()
    }

    override fun adManager(): AdManager {
        return adManagerProvider.get()
    }

    override fun registrationController(): RegistrationController {
        return registrationControllerProvider.get()
    }

    override fun contextHolder(): ContextHolder {
        return contextHolderProvider.get()
    }

    override fun appLocks(): AppLocks {
        return appLocksProvider.get()
    }

    override fun searchService(): SearchService {
        return searchServiceProvider.get()
    }

    override fun publications(): Publications {
        return publicationsProvider.get()
    }

    override fun thumbnailLoader(): ThumbnailLoader {
        return thumbnailLoaderProvider.get()
    }

    /**
     * Calls ShareOptionsFactory.provide with networkModule and the current configuration on every
     * call. It does not go through shareOptionsProvider or the lazy wrapper given to
     * AppInitializer.
     */
    override fun shareOptions(): ShareOptions {
        return ShareOptionsFactory.provide(networkModule, appConfigProvider.get())
    }

    override fun navigator(): Navigator {
        return navigatorProvider.get()
    }

    /**
     * Returns the plain layout manager; views that need the native-flow one get it through their
     * inject methods instead.
     */
    override fun layoutManager(): LayoutManager {
        return layoutManagerProvider.get()
    }

    override fun externalAccountManager(): ExternalAccountManager {
        return externalAccountManagerProvider.get()
    }

    override fun appConfiguration(): AppConfiguration {
        return appConfigProvider.get()
    }
}

package app.inject;

import android.content.Context;

import com.evsanor.pressreader.android.core.ServiceManager;
import cm.Navigation;

import gj.AppConfiguration;
import gj.AppPreferences;
import gj.DeviceInfo;

/**
 * The process-wide locator that the app's classes read: set once by the Application.
 */
public final class AppContext {

    private static AppContext instance;

    public final Context context;

    public final AppPreferences appPreferences;

    public final AppConfiguration appConfiguration;

    public final gj.AuthSettings authSettings;

    public final DeviceInfo deviceInfo = new DeviceInfo();

    private final ServiceManager serviceManager;

    public final Navigation navigationController;

    /** The activity the app shows now, as its screens report it. */
    public final LifecycleTracker lifecycleTracker = new LifecycleTracker();

    /**
     * The services' catalogue lists, read from the server once per service.
     */
    public final catalog.Catalog catalog = new catalog.Catalog();

    public final cache.ArticleCache articleCache = new cache.ArticleCache();

    /** The app's database (articles kept for offline reading). */
    public final yi.DatabaseHelper databaseHelper;

    /** The root component (Injector.component) and the services the readers share. */
    public final AppComponent component = Injector.component;
    public final AppServices appServices;

    public AppContext(final Context context) {
        this.context = context;
        this.appConfiguration = Injector.component.appConfiguration();
        this.appPreferences = Injector.component.appPreferences();
        this.appServices = new AppServices(appPreferences);
        this.authSettings = Injector.component.authSettings();
        this.serviceManager = Injector.component.serviceManager();
        this.navigationController = new Navigation();
        this.databaseHelper = new yi.DatabaseHelper(context);
    }

    public static void set(final AppContext appContext) {
        instance = appContext;
    }

    public static AppContext get() {
        return instance;
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static AppContext instance() {
        return instance;
    }

    private final requests.RequestManager requestManager = new requests.RequestManager();

    public requests.RequestManager requestManager() {
        return requestManager;
    }

    private app.reading.ReadingSettings settings;

    /** The reader's translation settings, made on first use. */
    public app.reading.ReadingSettings getSettings() {
        if (settings == null) {
            settings = new app.reading.ReadingSettings();
        }
        return settings;
    }

    public AppPreferences userSettings() {
        return appPreferences;
    }

    public AppPreferences getUserSettings() {
        return appPreferences;
    }

    public AppConfiguration getAppConfig() {
        return appConfiguration;
    }

    /** The folder of the app's timed JSON caches (storage.CacheWriter, cache.CacheReader). */
    public java.io.File getCache() {
        return context.getCacheDir();
    }

    public yi.CatalogStore getCatalogStore() {
        return Injector.component.catalogStore();
    }

    /** The user of the current service. */
    public UserProvider userProvider() {
        return new UserProvider(this);
    }

    public ServiceManager getServiceManager() {
        return serviceManager;
    }

    public cache.ArticleCache getArticleCache() {
        return articleCache;
    }

    public Navigation getNavigationController() {
        return navigationController;
    }

    /** The root component's navigator. */
    public cm.Navigator navigator() {
        return Injector.component.navigator();
    }

    // The search box's history of past searches, made on first use.
    private app.search.SearchRepository searchRepository;

    public synchronized app.search.SearchRepository getSearchRepository() {
        if (searchRepository == null) {
            searchRepository = new app.search.SearchRepository(context);
        }
        return searchRepository;
    }

    /** The catalogue repository of the root component. */
    public com.evsanor.pressreader.android.core.catalog.CatalogRepository catalogRepository() {
        return ((di.AppComponentImpl) Injector.component).catalogRepositoryProvider.get();
    }

    // The catalogue screens' shared parts: the catalogue, the services they list, user state, analytics and ads.
    public final user.UserState userState = new user.UserState();

    public final analytics.AnalyticsTracker analyticsTracker = new analytics.AnalyticsTracker();

    public final ads.Ads ads = new ads.Ads();

    public catalog.Catalog catalog() {
        return catalog;
    }

    public com.evsanor.pressreader.android.core.ServicesProvider servicesProvider() {
        return new com.evsanor.pressreader.android.core.ServicesProvider(serviceManager);
    }

    public user.UserState userState() {
        return userState;
    }

    // The publication screen's parts: its newspaper repository and the catalogue-update notifier.
    public final newspapers.NewspaperRepository newspaperRepository = new newspapers.NewspaperRepository();

    public final updates.UpdateNotifier updateNotifier = new updates.UpdateNotifier();

    public newspapers.NewspaperRepository getNewspaperRepository() {
        return newspaperRepository;
    }

    public AppConfiguration getAppConfiguration() {
        return appConfiguration;
    }

    public AppConfiguration configuration() {
        return appConfiguration;
    }

    /** The root component the Application built. */
    public AppComponent appComponent() {
        return Injector.component;
    }

    public updates.UpdateNotifier getUpdateNotifier() {
        return updateNotifier;
    }

    public final app.xml.Downloads downloads = new app.xml.Downloads();

    public app.xml.Downloads downloads() {
        return downloads;
    }

    public yk.Library library() {
        return Injector.component.library();
    }

    public final services.ServiceReachability serviceReachability = new services.ServiceReachability();

    public services.ServiceReachability getServiceReachability() {
        return serviceReachability;
    }

    public app.library.CatalogManager catalogManager() {
        return app.library.CatalogManager.getInstance();
    }

    public mirovik.MirovikController mirovikController() {
        return userState.getMirovik();
    }

    // The app's active state, turned off by the comments' actions.
    public final StateController stateController = new StateController();

    public StateController getStateController() {
        return stateController;
    }

    // The article flow's parts: the downloaded issues, translation settings, analytics and catalogue.
    public final translation.TranslationModule translationModule = new translation.TranslationModule();

    public app.xml.Downloads getMyLibrary() {
        return downloads;
    }

    public analytics.AnalyticsTracker getAnalytics() {
        return analyticsTracker;
    }

    public catalog.Catalog getCatalog() {
        return catalog;
    }
}

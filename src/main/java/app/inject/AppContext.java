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

    /**
     * The services' catalogue lists, read from the server once per service.
     */
    public final catalog.Catalog catalog = new catalog.Catalog();

    public final cache.ArticleCache articleCache = new cache.ArticleCache();

    public AppContext(final Context context) {
        this.context = context;
        this.appConfiguration = Injector.component.appConfiguration();
        this.appPreferences = Injector.component.appPreferences();
        this.authSettings = Injector.component.authSettings();
        this.serviceManager = Injector.component.serviceManager();
        this.navigationController = new Navigation();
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

    public yi.CatalogStore getCatalogStore() {
        return Injector.component.catalogStore();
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

    public updates.UpdateNotifier getUpdateNotifier() {
        return updateNotifier;
    }

    public mirovik.MirovikController mirovikController() {
        return userState.getMirovik();
    }
}

// ComponentImpl: the root component's view-model factory: builds LoginViewModel, the hub's view models (PublicationsHubViewModel, PublicationViewModel, PublicationsListViewModel), the hub's catalogue SearchViewModel, the search's SearchViewModel2 and BundlePurchaseViewModel from the root component's parts.
package di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.billing.BillingService
import app.books.DefaultBooksRepository
import app.bundle.purchase.BundlePurchaseViewModel
import app.bundles.SubscriptionBundlesLoader
import app.inapp.InAppDataSource
import app.inject.AppComponent
import app.login.LoginViewModel
import app.main.ResourceProvider
import app.payment.PaymentDataDelegate
import app.search2.PublicationsSearchManager
import booksremote.LicenseRemoteDataSource
import booksremote.MyLibraryRemoteDataSource
import booksremote.PurchaseRemoteDataSource
import cobranding.GetCoBrandingUseCases
import featured.FeaturedContentRepository
import app.featured.DefaultFeaturedContentRepository
import io.reactivex.rxjava3.disposables.CompositeDisposable
import remote.DefaultFeaturedContentRemoteDataSource
import mapping.BooksLocalDataSource
import mapping.BooksRemoteDataSource
import mapping.ServicesProvider
import app.catalog.TokenManager
import app.filters.FilterProvider
import publications.hub.PublicationsListViewModel
import publications.hub.PublicationsHubViewModel
import publications.hub.PublicationViewModel
import app.inject.AppContext
import books.BooksRepository
import com.evsanor.pressreader.android.deeplinking.DeepLinking
import hubdata.BrazeRepository
import app.search2.BrazeProvider
import app.search2.ContentCardsController
import com.braze.Braze
import mirovik.MirovikRepository
import notifications.ShowRequestNotificationPermissionUseCase
import permissions.PermissionHelperWrapper
import trial.TrialEligibilityDelegate
import javax.inject.Provider
import userprofile.IssueRepository

/**
 * Builds the app's view models from the root AppComponent. viewModelFactoryProvider hands out a
 * ViewModelFactory, whose create picks a constructor by comparing the requested class with each
 * known view-model class in turn. Each branch builds its dependencies from the component, the
 * AppContext singleton and the Android context. Objects constructed in a branch, such as
 * ResourceProvider or the featured-content repository, are new for that view model. A class that
 * matches no branch falls through to BundlePurchaseViewModel.
 */
class ComponentImpl(private val appComponent: AppComponent) {

    /** The root component this one is built on. */
    val parentComponent: AppComponent
        get() = appComponent

    /**
     * Each get() builds a new ViewModelFactory, and all of them read the same appComponent.
     */
    @JvmField
    val viewModelFactoryProvider: Provider<ViewModelProvider.Factory> = Provider { ViewModelFactory(appComponent) }

    class ViewModelFactory(private val appComponent: AppComponent) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass == LoginViewModel::class.java) {
                // Login is checked before appComponent.context() is read, so this branch never
                // asks for the context.
                return LoginViewModel(appComponent.externalAccountManager(), appComponent.serviceManager(),
                        appComponent.authSettings(), appComponent.preferenceStore()) as T
            }
            val context = appComponent.context()
            // A publication's owner profile and the owner's collections.
            if (modelClass == app.provider.ProfileViewModel::class.java) {
                // ReaderPresenterProvider gets a Provider, so a ResourceProvider is created only
                // when it calls get(); the result of its own get() is what is returned for
                // ProfileViewModel.
                return app.provider.ReaderPresenterProvider(Provider { ResourceProvider(context) }).get() as T
            }
            // The hub and its publication screen (the first commit's HubViewModel and HubFilterViewModel).
            if (modelClass == PublicationsHubViewModel::class.java) {
                // The app configuration and the user state's mirovik come from the AppContext
                // singleton here, not from appComponent.
                val app = AppContext.getInstance()
                // The Braze instance is fetched only when BrazeProvider calls its Provider, and
                // BrazeProvider's result is cast to ContentCardsController before BrazeRepository
                // receives it.
                return PublicationsHubViewModel(
                    app.appConfig, BooksRepository(), ResourceProvider(context), PermissionHelperWrapper(context),
                    BrazeRepository(BrazeProvider(Provider<Braze> { Braze.getInstance(context) }).get() as ContentCardsController), DeepLinking(), ShowRequestNotificationPermissionUseCase(), TrialEligibilityDelegate(),
                    MirovikRepository(app.userState.mirovik), GetCoBrandingUseCases(), featuredContent()
                ) as T
            }
            if (modelClass == PublicationViewModel::class.java) {
                return PublicationViewModel(
                    SubscriptionBundlesLoader(context, appComponent.serviceLoadingCache()), ResourceProvider(context),
                    appComponent.appConfiguration(), ShowRequestNotificationPermissionUseCase(), appComponent.serviceManager()
                ) as T
            }
            if (modelClass == PublicationsListViewModel::class.java) {
                // The books repository takes its remote source from ServicesProvider, given three
                // lambdas for the service manager, filters and token manager; the SearchViewModel2
                // branch builds BooksRemoteDataSource directly instead. featuredContent() is
                // called twice, so the nested PublicationsSearchViewModel and this view model each
                // get a repository of their own.
                return PublicationsListViewModel(
                    DefaultBooksRepository(ServicesProvider({ appComponent.serviceManager() }, { FilterProvider() }, { TokenManager() }).get() as BooksRemoteDataSource, BooksLocalDataSource(), LicenseRemoteDataSource(),
                        PurchaseRemoteDataSource(), MyLibraryRemoteDataSource()),
                    ResourceProvider(context), GetCoBrandingUseCases(), app.search2.PublicationsSearchViewModel(featuredContentRepository = featuredContent()),
                    featuredContent(), appComponent.appConfiguration()
                ) as T
            }
            // SearchViewModel also gets a featured repository of its own, through its own
            // PublicationsSearchViewModel.
            if (modelClass == publications.hub.SearchViewModel::class.java) return publications.hub.SearchViewModel(ResourceProvider(context), app.search2.PublicationsSearchViewModel(featuredContentRepository = featuredContent())) as T
            // The search screen's view model: the catalogue's and the downloaded titles' searches, books and interests.
            if (modelClass == publications.hub.SearchViewModel2::class.java) {
                // Two search managers: the first is passed as created, for the catalogue; this one
                // is switched to the Downloaded filter below.
                val downloaded = PublicationsSearchManager()
                val searches = app.search2.PublicationsSearchViewModel2(PublicationsSearchManager(), downloaded)
                // This runs after downloaded was handed to PublicationsSearchViewModel2, so the
                // filter is changed on the same object that view model received; copy keeps every
                // other filter field and changes only the type.
                downloaded.filter = downloaded.filter.copy(type = com.evsanor.pressreader.android.core.catalog.NewspaperFilter.FilterType.Downloaded)
                return publications.hub.SearchViewModel2(
                    searches,
                    DefaultBooksRepository(BooksRemoteDataSource(), BooksLocalDataSource(), LicenseRemoteDataSource(),
                        PurchaseRemoteDataSource(), MyLibraryRemoteDataSource()),
                    appComponent.appConfiguration(), ResourceProvider(context)
                ) as T
            }
            // Reached for every modelClass no branch above matched, so any such class gets a
            // BundlePurchaseViewModel. One BillingService and one InAppDataSource are built and
            // passed to both the view model and PaymentDataDelegate, so they work on the same
            // instances.
            val billingService = BillingService(context)
            val inAppDataSource = InAppDataSource()
            return BundlePurchaseViewModel(
                SubscriptionBundlesLoader(context, appComponent.serviceLoadingCache()),
                ResourceProvider(context),
                IssueRepository(),
                billingService,
                appComponent.appConfiguration(),
                inAppDataSource,
                appComponent.appPreferences(),
                PaymentDataDelegate(billingService, inAppDataSource),
                appComponent.preferenceStore()
            ) as T
        }

        /** The hub's featured content, loaded from the server. */
        private fun featuredContent() = FeaturedContentRepository(DefaultFeaturedContentRepository(DefaultFeaturedContentRemoteDataSource(),
            appComponent.appConfiguration(), AppContext.getInstance().userState.mirovik, CompositeDisposable()))
    }
}

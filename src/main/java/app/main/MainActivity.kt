package app.main

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.home.HomeFeedFragment
import app.mylibrary.ui.MyLibraryFragment
import app.navigation.Navigation
import app.publications.PublicationsHubFragment
import com.evsanor.pressreader.android.core.RouterFragment
import com.ft.ftepaper.android.R
import oh.SuccessListenerAdapter
import screens.CollectionScreen

/**
 * The launcher Activity: hosts the app's screens in its fragment container, through the router.
 */
class MainActivity : AppCompatActivity() {

    lateinit var inAppUpdateController: InAppUpdateController

    private var providersSubscription: io.reactivex.rxjava3.disposables.Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // After recreation the fragment manager restores the router with its screens.
        if (savedInstanceState == null) {
            val router = RouterFragment()
            supportFragmentManager.beginTransaction().add(R.id.main_container, router).commitNow()
            // The hub is the router's root screen.
            router.showFragment(PublicationsHubFragment.withArguments(intent))
            // On the first start the device registers itself (as a guest) when it knows no service yet.
            val checker = app.authorization.AuthChecker(this, true)
            // Then the current service's configuration (image server, radio, page-view debounce) is
            // loaded and published as the current SchedulerProvider (a failed fetch clears the refreshing flag).
            io.reactivex.rxjava3.core.Completable.fromAction { checker.registerDeviceIfNeeded(if (device.DeviceTypes.isTablet()) "tablet" else "phone", android.os.Build.MODEL) }
                .andThen(io.reactivex.rxjava3.core.Single.defer {
                    settings.SchedulerProvider.refreshing = true
                    app.catalog.ImageUrls.fetchClientConfig().map(ResultMapper(app.inject.CurrentService.get(), 2))
                        .doOnError { settings.SchedulerProvider.refreshing = false }
                })
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(com.evsanor.pressreader.android.newspaperview.ResultConsumer.resultHandler, com.evsanor.pressreader.android.newspaperview.ResultConsumer.logError)
            // Notifications need the user's permission: asked for at the start when the checker says so.
            if (app.settings.notifications.NotificationPermissionChecker(app.inject.AppContext.get().appPreferences, permissions.PermissionHelperWrapper(this), app.inject.Injector.component.appConfiguration()).shouldRequestNotificationPermission()) {
                androidx.core.app.ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.POST_NOTIFICATIONS), 0)
            }
        }
        // The outside sign-in systems that the service's config lists are offered through the stand-in provider
        // (subscribed by each created activity, also after recreation, and disposed at its destroy).
        val accounts = app.inject.Injector.component.externalAccountManager()
        providersSubscription = accounts.jsonSubject.subscribe { config ->
            config.asJsonObject.getAsJsonObject("ui")?.entrySet()?.forEach { section ->
                section.value.asJsonObject.getAsJsonArray("externalSystems")?.forEach { accounts.addProvider(signin.StandInAccountProvider(it.asJsonObject["name"].asString)) }
            }
        }
        // The launcher's row: the screens that no other screen opens, over the router's current screen.
        findViewById<View>(R.id.launcher_top_news).setOnClickListener { HomeFeedFragment.open(this) }
        findViewById<View>(R.id.launcher_read_later).setOnClickListener { HomeFeedFragment.open(this, homefeed.ReadLaterProviders.createReadLaterProvider()) }
        findViewById<View>(R.id.launcher_my_library).setOnClickListener { Navigation.getRouterFragment(this)?.showFragment(MyLibraryFragment()) }
        findViewById<View>(R.id.launcher_collections).setOnClickListener { Navigation.getRouterFragment(this)?.showFragment(CollectionScreen.newInstance("")) }
        findViewById<View>(R.id.launcher_profile).setOnClickListener { app.inject.AppContext.get().navigationController.openSettings(Navigation.getRouterFragment(this)) }
        inAppUpdateController = InAppUpdateController(this)
    }

    override fun onResume() {
        super.onResume()
        // A flow left pending while the app was away is continued with fresh update info.
        inAppUpdateController.appUpdateManager.appUpdateInfo.addOnSuccessListener(SuccessListenerAdapter(UpdateStateLambda(inAppUpdateController)))
    }

    override fun onDestroy() {
        providersSubscription?.dispose()
        providersSubscription = null
        // The update manager outlives the activity, so it stops calling this activity's controller.
        inAppUpdateController.appUpdateManager.unregisterListener(inAppUpdateController)
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back closes the router's top screen first; from its root screen it leaves the app.
        if (Navigation.getRouterFragment(this)?.handleBack() != true) {
            super.onBackPressed()
        }
    }
}

package app.main

import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import ae.ServicesModule
import app.inject.AppConfigModule
import app.inject.AppContext
import app.inject.AppInitializer
import app.inject.AppModule
import app.inject.BannerModule
import app.inject.ContextModule
import app.inject.Injector
import app.inject.NetworkModule
import di.AppComponentImpl
import g7.DataModule
import ge.ActivityModule
import pb.NavigationModule
import io.reactivex.subjects.BehaviorSubject
import com.google.firebase.FirebaseApp

/**
 * The app's Application: the start of the process. It sets the process-wide state that the app's
 * classes read and registers the receivers that keep it current.
 */
class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Firebase on its plainest options, from resources (google_app_id); it hands out crash reporting's recorder
        FirebaseApp.initializeApp(this)
        val appModule = AppModule(this)
        val component = AppComponentImpl(appModule, AppConfigModule(), ActivityModule(), NavigationModule(), NetworkModule(), BannerModule(), ContextModule(appModule), ServicesModule(), DataModule())
        Injector.component = component
        component.injectAppInitializer(AppInitializer())
        AppContext.set(AppContext(this))
        ConnectivityUtils.appContext = this
        ConnectivityUtils.connectionSubject = BehaviorSubject.create()
        @Suppress("DEPRECATION")
        registerReceiver(ConnectivityReceiver(), IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        // The session is stored again each time the user comes back to the device.
        registerReceiver(SessionReceiver(), IntentFilter(Intent.ACTION_USER_PRESENT))
    }
}

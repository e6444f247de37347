package app.main

import android.app.Application
import android.content.IntentFilter
import android.net.ConnectivityManager
import app.inject.AppContext
import io.reactivex.subjects.BehaviorSubject

/**
 * The app's Application: the start of the process. It sets the process-wide state that the app's
 * classes read and registers the receivers that keep it current.
 */
class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        AppContext.set(AppContext(this))
        ConnectivityUtils.appContext = this
        ConnectivityUtils.connectionSubject = BehaviorSubject.create()
        @Suppress("DEPRECATION")
        registerReceiver(ConnectivityReceiver(), IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }
}

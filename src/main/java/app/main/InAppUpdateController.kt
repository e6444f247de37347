package app.main

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import com.ft.ftepaper.android.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.android.play.core.install.InstallState
import gj.AppPreferences
import app.inject.AppContext
import oh.SuccessListenerAdapter

/**
 * Utility to control In App update flow
 */
class InAppUpdateController(activity: Activity) : com.google.android.play.core.install.InstallStateUpdatedListener {

    companion object {
        private const val KEY_LAST_ASK = "update_version_last_time_ask"

        @JvmStatic
        fun applyUpdate(controller: InAppUpdateController, info: com.google.android.play.core.appupdate.AppUpdateInfo, updateType: Int) {
            controller.appUpdateManager.startUpdateFlowForResult(
                info, updateType, controller.activity,
                controller.snackbarDelayMillis
            )
            // UpdateStateLambda reads this value to decide how to continue the flow.
            controller.pendingUpdateType = updateType
        }
    }

    var activity: Activity = activity

    val settings: AppPreferences = AppContext.getInstance().appPreferences
    val snackbarDelayMillis = 500
    /**
     * 4 × 24 × 60 × 60 × 1000 = 345,600,000 ms.
     */
    val askIntervalMillis = 4 * 24 * 60 * 60 * 1000L //4 days

    //how many staled days to trigger immediate update
    val staleDaysThreshold = 20

    var appUpdateManager: com.google.android.play.core.appupdate.AppUpdateManager

    //update type of the flow started last
    var pendingUpdateType = 0

    init {
        val context: Context = activity
        // The Play factory builds the manager once per process from the application context, so it
        // does not hold on to this activity.
        appUpdateManager = com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(context)
        // The first update info runs check. Registering this class as the listener sends install
        // state changes to onStateUpdate().
        appUpdateManager.appUpdateInfo.addOnSuccessListener(SuccessListenerAdapter(::check))
        appUpdateManager.registerListener(this)
    }

    private fun check(info: com.google.android.play.core.appupdate.AppUpdateInfo) {
        val networkDisconnected = !ConnectivityUtils.isNetworkConnected()

        // && binds tighter than ||. The check stops when offline, or when a previous ask is stored
        // and happened no more than 4 days ago. A stored 0 means the user was never asked.
        if (networkDisconnected
            || settings.preferences.getLong(KEY_LAST_ASK, 0) != 0L
            && (System.currentTimeMillis() - settings.preferences.getLong(KEY_LAST_ASK, 0) <= askIntervalMillis)
        ) {
            return  //we should not disturb user too often
        }

        if (info.updateAvailability() != 2) { //no update
            return
        }

        //remember when the user was asked
        settings.preferences.edit()
            .putLong(KEY_LAST_ASK, System.currentTimeMillis()).apply()

        // When updatePriority() is above 3, type 1 is preferred and type 0 is the fallback. Otherwise type 1
        // is used only once clientVersionStalenessDays() reaches 20 days. For example, 25 days gives type 1 if it is
        // allowed, and 10 days gives type 0.
        if (info.updatePriority() > 3) {
            when {
                //urgent update required
                info.isUpdateTypeAllowed(1) -> applyUpdate(this, info, 1)
                info.isUpdateTypeAllowed(0) -> applyUpdate(this, info, 0)
            }
        } else {
            val days = info.clientVersionStalenessDays()
            when {
                //if update has been available for {staleDaysThreshold} days or more - use immediate update
                days != null && days >= staleDaysThreshold && info.isUpdateTypeAllowed(1) -> applyUpdate(
                    this,
                    info,
                    1
                )
                info.isUpdateTypeAllowed(0) -> applyUpdate(this, info, 0)
            }
        }

    }

    override fun onStateUpdate(state: InstallState) {
        when (state.installStatus()) {
            5 -> {
                val anchor = activity.findViewById<View>(com.comscore.R.id.title)
                val snackbar = Snackbar.make(anchor, anchor.resources.getText(R.string.update_failed), Snackbar.LENGTH_INDEFINITE)
                // The snackbar's first child is cast so its text can be recoloured white.
                val snackbarTextView = (snackbar.view as android.view.ViewGroup).getChildAt(0) as SnackbarContentLayout
                snackbarTextView.messageView.setTextColor(Color.WHITE)
                snackbar.show()
                timber.log.Timber.e("Update installation failed with result code: " + state.installErrorCode())
            }

            // Status 5 shows the failure snackbar and logs the error code. Status 11 offers a
            // restart.
            11 -> showRestartSnackbar()
        }
    }

    fun showRestartSnackbar() {
        // Update downloaded, ask an user to restart the app
        val anchor = activity.findViewById<View>(com.comscore.R.id.title)
        val snackbar = Snackbar.make(
            anchor, anchor.resources.getText(R.string.update_downloaded),
            Snackbar.LENGTH_INDEFINITE
        )

        val restartAction = RestartActionListener(this, 0)
        snackbar.setAction(snackbar.context.getText(R.string.restart), restartAction)

        val snackbarTextView = (snackbar.view as android.view.ViewGroup).getChildAt(0) as SnackbarContentLayout
        snackbarTextView.actionView.setTextColor(Color.WHITE)
        snackbar.show()
    }
}

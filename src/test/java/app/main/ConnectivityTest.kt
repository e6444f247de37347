/*
 * Exercises ConnectivityUtils and ConnectionErrorDialog under Robolectric's shadowed network
 * state. The first test subscribes, switches the network, and checks both the polled state and
 * what subscribers receive. The second test shows the offline dialog and checks that Retry shows
 * the dialog again while offline and calls the retry listener only once connected. It also checks
 * that Cancel followed by cancel() reaches the cancel callback once.
 */
package app.main

import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.setNetwork

@RunWith(RobolectricTestRunner::class)
class ConnectivityTest {

    @Test
    fun aChangeOfNetworkIsPublishedToSubscribers() {
        val seen = mutableListOf<Boolean>()
        // The subscriber records every published value in order, so the assertion below checks
        // both the count and the sequence.
        ConnectivityUtils.subscribeToConnectivity { seen.add(it) }
        setNetwork(NetworkInfo.State.CONNECTED, ConnectivityManager.TYPE_MOBILE)
        assertTrue(ConnectivityUtils.isNetworkConnected())

        setNetwork(NetworkInfo.State.DISCONNECTED, ConnectivityManager.TYPE_MOBILE)
        assertFalse(ConnectivityUtils.isNetworkConnected())
        // The platform's connectivity broadcast goes to registered receivers, and idling the main
        // looper delivers it before the assertion.
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        ShadowLooper.idleMainLooper()

        // the state check publishes the change, the receiver republishes the current state
        assertEquals(listOf(false, false), seen)
    }

    @Test
    fun offlineDialogRetriesOnlyOnceOnlineAndCancelsOnce() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            var retries = 0
            var cancels = 0
            val dialog = ConnectionErrorDialog(activity)
            dialog.retryListener = ConnectionDialogBase.RetryListener { retries++ }
            dialog.cancelListener = ConnectionDialogBase.CancelCallback { cancels++ }

            setNetwork(NetworkInfo.State.DISCONNECTED, ConnectivityManager.TYPE_MOBILE)
            dialog.showErrorIfOffline()
            val first = ShadowDialog.getLatestDialog() as AlertDialog
            assertTrue(first.isShowing)
            assertEquals(activity.getString(com.ft.ftepaper.android.R.string.error_connection),
                first.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())

            // still offline: retry shows the dialog again instead of retrying
            first.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
            val second = ShadowDialog.getLatestDialog() as AlertDialog
            assertTrue(second !== first && second.isShowing)
            assertEquals(0, retries)

            setNetwork(NetworkInfo.State.CONNECTED, ConnectivityManager.TYPE_MOBILE)
            second.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
            assertEquals(1, retries)

            dialog.showErrorDialog()
            val third = ShadowDialog.getLatestDialog() as AlertDialog
            third.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            // Both the Negative button and cancel() act on the same dialog, and the expected count
            // of one shows the two paths do not each reach the callback.
            third.cancel()
            ShadowLooper.idleMainLooper()
            assertEquals(1, cancels)
        }
    }
}

// The network the app sees in tests: the connectivity manager's active network, of a type and in a state.
package standin

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/** Sets the active network's state (connected or not) and type (ConnectivityManager.TYPE_WIFI, TYPE_MOBILE, ...). */
fun setNetwork(state: NetworkInfo.State, type: Int) {
    val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, state))
}

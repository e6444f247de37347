// NetworkConnectivity: whether the device is online now.
package app.main

object NetworkConnectivity {
    fun isConnected(): Boolean = ConnectivityUtils.isNetworkConnected()
}

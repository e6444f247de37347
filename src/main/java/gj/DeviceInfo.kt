// DeviceInfo: what the app tells the back end about the device it runs on.
package gj

class DeviceInfo {

    /**
     * The platform's HTTP user agent, sent with every REST call.
     */
    @JvmField val userAgent: String = System.getProperty("http.agent") ?: ""
}

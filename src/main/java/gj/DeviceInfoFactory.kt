// Provides the device info to the object graph (di.AppComponentImpl).
package gj

import android.content.Context
import com.evsanor.pressreader.android.core.ServiceManager
import javax.inject.Provider

class DeviceInfoFactory(private val context: Provider<Context>, private val serviceManager: Provider<ServiceManager>) : dagger.internal.Provider<DeviceInfo> {

    override fun get(): DeviceInfo = DeviceInfo()
}

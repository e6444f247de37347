// The catalogue store; built by the object graph (di.AppComponentImpl).
package yi

import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.catalog.CatalogRepository
import gj.AppConfiguration

class CatalogStore(@JvmField val serviceManager: ServiceManager, @JvmField val catalogRepository: CatalogRepository, @JvmField val appConfiguration: AppConfiguration, @JvmField val catalogSource: CatalogSource)

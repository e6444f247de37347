// The navigator; built by the object graph (di.AppComponentImpl).
package cm

import android.content.Context
import android.content.Intent
import app.books.ExternalAccountManager
import com.evsanor.pressreader.android.core.CoreWrapper
import com.evsanor.pressreader.android.core.ServiceManager
import gj.AppConfiguration
import yi.CatalogStore

class Navigator(@JvmField val context: Context, @JvmField val appConfiguration: AppConfiguration, @JvmField val serviceManager: ServiceManager, @JvmField val catalogStore: CatalogStore, @JvmField val coreWrapper: CoreWrapper, @JvmField val externalAccountManager: ExternalAccountManager) {

    /** The book reader's screen. */
    fun createIntent(): Intent = Intent(context, books.BookReaderActivity::class.java)
}

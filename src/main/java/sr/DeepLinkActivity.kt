// The deep-link entry: routes a VIEW intent's link to its screen and closes.
package sr

import android.app.Activity
import android.os.Bundle
import app.inject.Injector
import com.evsanor.pressreader.android.deeplinking.DeepLinkRouter

class DeepLinkActivity : Activity() {

    lateinit var deepLinkRouter: DeepLinkRouter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.component.injectDeepLinkActivity(this)
        deepLinkRouter.route(intent.data)
        finish()
    }
}

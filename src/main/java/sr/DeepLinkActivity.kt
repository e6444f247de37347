// The deep-link entry: routes a VIEW intent's link to its screen and closes.
package sr

import android.app.Activity
import android.os.Bundle
import actions.DeepLinkParser
import app.main.ContextHolder
import com.evsanor.pressreader.android.deeplinking.DeepLinkRouter

class DeepLinkActivity : Activity() {

    lateinit var deepLinkRouter: DeepLinkRouter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The root component that injects the router is not built yet, so it is made here from
        // the same parts.
        deepLinkRouter = DeepLinkRouter(ContextHolder(applicationContext), DeepLinkParser())
        deepLinkRouter.route(intent.data)
        finish()
    }
}

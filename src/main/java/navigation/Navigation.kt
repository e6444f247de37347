// Finds the router a Context's screens are shown in.
package navigation

import android.content.Context
import com.evsanor.pressreader.android.core.RouterFragment

object Navigation {
    @JvmStatic fun from(context: Context): RouterFragment? = app.navigation.Navigation.getRouterFragment(context)
}

// RadioComponentImpl: makes the radio's view model from the app's service registry and context.
package injection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.inject.AppContext
import app.radio.player.RadioViewModel
import javax.inject.Provider

class RadioComponentImpl : RadioComponent {
    /**
     * Each get() builds a new factory, and the factory keeps no state of its own.
     */
    val viewModelFactoryProvider: Provider<ViewModelProvider.Factory> = Provider {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val appContext = AppContext.get()
                // The app context is read anew on each create call, and modelClass is not checked:
                // every request gets a RadioViewModel cast to the asked type.
                return RadioViewModel(appContext.serviceManager, appContext.context) as T
            }
        }
    }
}

/*
 * Checks that the factory ProviderMapFactory builds from a class-to-Provider map returns the
 * provider's own instance for a registered ViewModel class. It also checks that the factory throws
 * IllegalArgumentException for a class the map lacks.
 */
package app.inject

import androidx.lifecycle.ViewModel
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class ViewModelFactoryTest {

    class Registered : ViewModel()
    class Unregistered : ViewModel()

    @Test
    fun theFactoryServesRegisteredViewModelsOnly() {
        val made = Registered()
        val map: Map<Class<out ViewModel>, javax.inject.Provider<ViewModel>> = mapOf(Registered::class.java to javax.inject.Provider<ViewModel> { made })
        val factory = ProviderMapFactory { map }.get()
        assertSame(made, factory.create(Registered::class.java))
        assertThrows(IllegalArgumentException::class.java) { factory.create(Unregistered::class.java) }
    }
}

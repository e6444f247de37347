// The user's device state the screens read: whether hot zones are on and the hot-zone connection.
package user

import mirovik.MirovikController
import status.HotzoneStatus

class UserState {

    @Volatile
    var hotzonesEnabled = false

    val mirovik = MirovikController()

    /** The hot-zone status as the hot-zone connection last reported it. */
    val lastStatus: HotzoneStatus get() = HotzoneStatus(mirovik.hotSpot)

    /** The edition the user holds. */
    @Volatile
    var edition = editions.Edition()

    /** Whether the user's state is being brought up to date. */
    @Volatile
    var updating = false
}

// The user's device state the screens read: whether hot zones are on and the hot-zone connection.
package user

import mirovik.MirovikController

class UserState {

    @Volatile
    var hotzonesEnabled = false

    val mirovik = MirovikController()
}

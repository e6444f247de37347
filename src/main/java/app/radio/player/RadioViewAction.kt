// RadioViewAction: what the radio screen asks of its view model's connection.
package app.radio.player

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner

sealed class RadioViewAction {
    data class Init(val owner: LifecycleOwner, val args: Bundle) : RadioViewAction()
    data class Cid(val mediaId: String = "radio") : RadioViewAction()
    data class Load(val cid: String, val date: String) : RadioViewAction()
    object Disconnect : RadioViewAction()
    object Toggle : RadioViewAction()
}

// ActivityResultHandler: a screen that takes the results of activities opened for a result.
package navigation

import android.content.Intent

interface ActivityResultHandler {
    fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?)
}

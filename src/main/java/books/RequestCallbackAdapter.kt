/*
 * Bridges three listener interfaces to one prompt request: any boolean result goes to the
 * request's callback. A request of another type throws ClassCastException.
 */
package books

import com.evsanor.pressreader.android.mylibrary.MyLibraryActions
import com.evsanor.pressreader.android.view.ArticleText
import dialogs.ConfirmationDialog
import prompts.PromptManager

class RequestCallbackAdapter(val request: Any) : MyLibraryActions.Listener, ConfirmationDialog.Listener, ArticleText.Listener {
    override fun onResult(value: Boolean) {
        val promptRequest = request as PromptManager.Request
        promptRequest.callback(value)
    }
}

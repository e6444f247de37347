// PromptManager: puts the app's questions to the user; each request's callback gets the answer.
package prompts

import android.content.Context
import books.RequestCallbackAdapter
import dialogs.ConfirmationDialog

object PromptManager {

    class Request(val message: String, val callback: (Boolean) -> Unit)

    fun show(context: Context, request: Request) {
        ConfirmationDialog.show(context, request.message, RequestCallbackAdapter(request))
    }
}

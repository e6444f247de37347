// bindResource: shows a list's load state on its status view; an empty success shows the empty text.
package status

import app.main.Resource
import com.evsanor.pressreader.android.view.LoadingStatusView

fun bindResource(resource: Resource<*>?, view: LoadingStatusView, onRetry: (() -> Unit)?, emptyText: String) {
    onRetry?.let { retry -> view.button.setOnClickListener { retry() } }
    val data = resource?.data
    if (resource is Resource.Success<*> && (data == null || (data is Collection<*> && data.isEmpty()))) {
        view.show(Resource.Error<Any>(emptyText, false))
    } else {
        view.show(resource)
    }
}

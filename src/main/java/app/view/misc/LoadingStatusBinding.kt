// Shows a list's loading state on its status view.
package app.view.misc

import app.main.Resource
import com.evsanor.pressreader.android.view.LoadingStatusView

fun bindLoadingStatus(resource: Resource<*>?, view: LoadingStatusView?, emptyMessage: String?) {
    view?.show(resource)
}

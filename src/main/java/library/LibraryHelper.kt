// LibraryHelper: the user's library of publications (my newspapers): membership and adding to it.
package library

import app.catalog.MyNewspapersRepository
import app.inject.AppContext
import com.evsanor.pressreader.android.core.Service
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

object LibraryHelper {

    interface Callback {
        fun onSuccess()
        fun onError(message: String?)
    }

    /** The cid when the publication is in the service's library, otherwise null. */
    fun find(cid: String?, service: Service?): String? =
        cid?.takeIf { AppContext.getInstance().catalogStore.isMember(it, service) }

    /** Adds the publication to the service's library (mynewspapers/AddByCid); [callback] hears how it went. */
    fun add(cid: String?, silent: Boolean, download: Boolean, notify: Boolean, service: Service?, callback: Callback) {
        MyNewspapersRepository().setMembershipByCid(service, cid ?: return callback.onError(null), true)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback.onSuccess() }, { callback.onError(it.message) })
    }
}

// MastheadProvider: a publication's masthead images as its service describes them (GET catalog/publications/{cid}/mastheads).
package services

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.MastheadInfo
import com.evsanor.pressreader.android.core.net.ServiceRequest
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Single

object MastheadProvider {

    fun getMasthead(service: Service?, cid: String?): Single<MastheadInfo> =
        ServiceRequest(service, "catalog/publications/$cid/mastheads").get()
            .map { Gson().fromJson(it, MastheadInfo::class.java) }
}

// BehaviourProfiles: loads a behaviour profile by name (v1/behaviourprofiles/{name}) for the current service.
package api

import com.evsanor.pressreader.android.core.net.ServiceRequest
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

object BehaviourProfiles {

    /**
     * CurrentService.get() is read when load is called, not at subscription; the request runs on
     * the io scheduler and the result arrives on the main thread.
     */
    fun load(name: String?): Single<BehaviourProfile> =
        ServiceRequest(app.inject.CurrentService.get(), "v1/behaviourprofiles/$name").get()
            .map { json ->
                val o = json.asJsonObject
                // A missing url or associated profile name and an explicit JSON null both become
                // null.
                BehaviourProfile(o["name"].asString, o["url"]?.takeIf { !it.isJsonNull }?.asString,
                    o["associatedSubscriptionBehaviourProfileName"]?.takeIf { !it.isJsonNull }?.asString)
            }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

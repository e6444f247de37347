// UserInfoRequests: reads and sets the account's user-info settings (v1/accounts/current/userinfo).
package api

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.ServiceRequest
import com.google.gson.JsonObject
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Both requests build a ServiceRequest on PATH for the given service, map the JSON reply through
 * toUserInfo, run on the IO scheduler and deliver their result on the Android main thread.
 */
object UserInfoRequests {

    fun get(service: Service?): Single<UserInfo> =
        ServiceRequest(service, PATH).get().map(::toUserInfo)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * Sends both flags as a JSON body with PUT; the UserInfo returned is what the reply holds, not
     * the arguments echoed back.
     */
    fun update(service: Service?, refreshUserInfo: Boolean, userInfoTokensChanged: Boolean): Single<UserInfo> {
        val request = ServiceRequest(service, PATH)
        request.setBody(JsonObject().apply {
            addProperty("refreshUserInfo", refreshUserInfo)
            addProperty("userInfoTokensChanged", userInfoTokensChanged)
        })
        return request.put().map(::toUserInfo)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Both fields are read as booleans; if the reply lacks either one, the lookup yields null, the
     * read throws, and the Single fails.
     */
    private fun toUserInfo(json: com.google.gson.JsonElement): UserInfo {
        val o = json.asJsonObject
        return UserInfo(o["refreshUserInfo"].asBoolean, o["userInfoTokensChanged"].asBoolean)
    }

    private const val PATH = "v1/accounts/current/userinfo"
}

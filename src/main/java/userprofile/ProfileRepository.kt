/*
 * Fetches the user profile either from a response cache or from the data source, and maps the
 * returned XML with a mapper the caller passes in. A fresh successful response is cached for one
 * hour. It also updates the service's account number, and the session is saved when that number
 * changes. getProfile then copies the user name, email and nickname into the service, while
 * getProfileUnmapped always bypasses the cache.
 */
package userprofile

import app.main.AccountInfo
import cache.ResponseCache
import com.evsanor.pressreader.android.core.Service
import jk.DqDataSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Date
import logging.ErrorLogger
import mapper.CcDataUpdateMapper
import kk.ProfileMapper
import mapper.ResultMapper
import mapper.SparseArrayMapper
import dq.service.DqError
import dq.service.DqRequest
import dq.service.DqSuccess
import session.SessionStore

/**
 * <p>Profile Repository implementation </p>.
 *
 * @constructor Creates a profile repository.
 *
 * @param dqDataSource data resource.
 */
class ProfileRepository(
    private val dqDataSource: DqDataSource,
    private val cacheDataSource: ResponseCache,
    private val mapperToProfile: ProfileMapper,
    private val mapperToSparseArray: SparseArrayMapper,
    mapperUpdateCCData: CcDataUpdateMapper
) {
    /**
     * Loads a user's account data from the repository.
     *
     * @param skipCache when true the cached response is not used
     * @param isRedirectionRequired when true additional info is requested
     *
     * @return a [Single] that provides the [AccountInfo]
     * for the user's account.
     *
     **/
    fun getProfile(
        service: Service,
        skipCache: Boolean,
        isRedirectionRequired: Boolean
    ): Single<AccountInfo> =
        fetchAndMap(service, isRedirectionRequired, skipCache, mapperToProfile).doOnSuccess { info ->
            if (service.email != info.email || service.nickname != info.nickname || service
                    .userName != info.userName
            ) {
                // The session is saved only when at least one of the three fields differs from the
                // fetched info.
                service.userName = info.userName
                service.email = info.email
                service.nickname = info.nickname
                SessionStore.save(service)
            }
        }

    /**
     * This always bypasses the cache and asks for additional info, mapping the result to a sparse
     * array.
     */
    fun getProfileUnmapped(service: Service) =
        fetchAndMap(service, true, true, mapperToSparseArray)

    /**
     * Loads the profile from the cache or the data source and maps it with [mapper].
     */
    fun <T : Any> fetchAndMap(service: Service,
                              isRedirectionRequired: Boolean,
                              skipCache: Boolean,
                              mapper: ResultMapper<T>): Single<T>{
        val activation = service.activation
        // Redirection adds a get-additional-info element to the request parameters.
        val params = if (isRedirectionRequired) "<get-additional-info>1</get-additional-info>" else ""
        val request = DqRequest(activation, "get-user-profile", params)
        if (!skipCache) {
            var cachedResponse = cacheDataSource.get(request)
            if (cachedResponse != null) {
                // A cache hit maps the stored response lazily on subscription and makes no data
                // source call.
                return Single.fromCallable(CachedResponseCallable(mapper, cachedResponse))
            }
        }

        return dqDataSource.execute(request)
            .map { dqResult ->
                val response = dqResult.response
                if (response is DqSuccess) {
                    // The expiry time is now plus 3,600,000 ms, which is one hour ahead.
                    val ttl = Date().time + (60 * 60 * 1000)
                    cacheDataSource.set(request, dqResult, ttl)
                    val xml = response.xml
                    val accountStatus = xml.child("account-status")
                    val showPsphone = accountStatus.attributes.get("show-print-subscriber-phone") == "1"
                    val phoneMask = accountStatus.attributes.get("print-subscriber-phone-name")
                    // Store the account number when it changed
                    val ccNumString = xml.child("account-number").value
                    // A missing or non-numeric account number is logged and treated as 0, while
                    // for example "4521" becomes 4521.
                    var ccNum: Long = 0
                    try {
                        ccNum = java.lang.Long.parseLong(ccNumString)
                    } catch (e: NumberFormatException) {
                        ErrorLogger.log(e)
                    }

                    // Only a changed number, including a fallback 0, is written to the service and
                    // persisted.
                    if (service.accountNumber != ccNum) {
                        service.accountNumber = ccNum
                        SessionStore.save(service)
                    }

                    mapper.map(xml)
                } else {
                    // Throwing inside map makes the returned Single fail with the data source's
                    // exception.
                    throw (response as DqError).exception
                }
            }
            .observeOn(Schedulers.io())
    }
}

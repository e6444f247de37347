// CachedResponseCallable: maps a kept DQ response when the Single is subscribed.
package userprofile

import dq.service.DqError
import dq.service.DqResponse
import dq.service.DqSuccess
import mapper.ResultMapper
import java.util.concurrent.Callable

class CachedResponseCallable<T>(private val mapper: ResultMapper<T>, private val cached: DqResponse) : Callable<T> {
    override fun call(): T {
        val response = cached.response
        if (response is DqSuccess) {
            return mapper.map(response.xml)
        }
        throw (response as DqError).exception
    }
}

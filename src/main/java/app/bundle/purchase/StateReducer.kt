package app.bundle.purchase

import app.main.Resource
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle

internal object StateReducer : Function2<Resource<List<Bundle>>, Boolean?, Resource<List<Bundle>>> {
    /**
     * Loading wins: a Loading resource or isLoading true yields Loading; null counts as false.
     */
    override fun invoke(m: Resource<List<Bundle>>, isLoading: Boolean?): Resource<List<Bundle>> =
            if (m is Resource.Loading || isLoading == true) Resource.Loading() else m
}

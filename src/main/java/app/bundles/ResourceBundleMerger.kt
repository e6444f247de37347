/*
 * Combines a resource of catalog bundles with a resource of user bundle references into one
 * resource of matched pairs. The checks run in order, so Empty from either side outranks Loading,
 * Loading outranks Error, and only two successes produce data.
 */
package app.bundles

import app.main.Resource
import app.main.isError
import app.main.isLoading
import app.main.isSuccess
import app.main.resolveMessage
import app.main.resolveRetryable
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle

internal object ResourceBundleMerger : (Resource<List<Bundle>>, Resource<List<BundleRef>>) -> Resource<List<Pair<BundleRef, Bundle>>> {
    override fun invoke(resourceBundle: Resource<List<Bundle>>, resourceUser: Resource<List<BundleRef>>): Resource<List<Pair<BundleRef, Bundle>>> =
            when {
                resourceBundle is Resource.Empty || resourceUser is Resource.Empty -> Resource.Empty()
                resourceBundle.isLoading || resourceUser.isLoading -> Resource.Loading()
                resourceBundle.isError || resourceUser.isError -> {
                    Resource.Error(
                            message = resourceBundle.resolveMessage(resourceUser),
                            retryable = resourceBundle.resolveRetryable(resourceUser)
                    )
                }
                resourceBundle.isSuccess && resourceUser.isSuccess -> {
                    // Each ref is paired with the first bundle whose string bundleId, parsed as an
                    // Int, equals ref.bundle.id, and unmatched refs are dropped; for example, refs
                    // 3 and 5 against bundles "5" and "7" give one pair, for 5.
                    resourceUser.data?.let { refs ->
                        refs.mapNotNull { ref ->
                            resourceBundle.data?.find { bundle -> bundle.bundleId.toInt() == ref.bundle.id }?.let { bundle -> ref to bundle }
                        }
                    }?.let { bundles -> Resource.Success(bundles, false) } ?: Resource.Empty()
                }
                else -> Resource.Empty()
            }
}

/*
 * Combines four Resource values into one Resource; for Loading, Error and Success the data is
 * their combine4 result. State follows a fixed priority: any Empty among the first three gives
 * Empty, then any loading gives Loading, then any error gives a retryable Error, and otherwise
 * Success.
 */
package app.articledetails

import app.main.Resource
import app.main.combine4
import app.main.isError
import app.main.isLoading
import functions.Combiner4

object ResultMerger : Combiner4 {
    @Suppress("LongMethod")
    override fun merge(
        articleResource: Any?,
        publicationResource: Any?,
        videoSupportPlayerResource: Any?,
        dummyResource: Any?
    ): Any {
        // Each cast throws ClassCastException if that argument is not a Resource.
        articleResource as Resource<*>
        publicationResource as Resource<*>
        videoSupportPlayerResource as Resource<*>
        dummyResource as Resource<*>

        // Only the first three resources decide the resulting state; the fourth may still supply the error message.
        if (
            articleResource is Resource.Empty<*> ||
            publicationResource is Resource.Empty<*> ||
            videoSupportPlayerResource is Resource.Empty<*>
        ) {
            return Resource.Empty<Any>()
        }

        return when {
            // Loading takes priority over errors, so an error in one resource while another still
            // loads yields Loading.
            articleResource.isLoading || publicationResource.isLoading || videoSupportPlayerResource.isLoading -> {
                Resource.Loading(
                    articleResource.combine4(
                        publicationResource,
                        videoSupportPlayerResource,
                        dummyResource
                    )
                )
            }
            articleResource.isError || publicationResource.isError || videoSupportPlayerResource.isError -> {
                // The message comes from the first Resource.Error in argument order, with the
                // fourth resource checked last; an empty string is used if none is a
                // Resource.Error.
                val message = when {
                    articleResource is Resource.Error<*> -> articleResource.message
                    publicationResource is Resource.Error<*> -> publicationResource.message
                    videoSupportPlayerResource is Resource.Error<*> -> videoSupportPlayerResource.message
                    dummyResource is Resource.Error<*> -> dummyResource.message
                    else -> ""
                }
                Resource.Error(
                    message,
                    retryable = true,
                    data = articleResource.combine4(
                        publicationResource,
                        videoSupportPlayerResource,
                        dummyResource
                    )
                )
            }
            else -> {
                // Reached only when none of the first three is Empty, loading or in error; the
                // fourth resource's state does not affect this outcome.
                Resource.Success(
                    articleResource.combine4(
                        publicationResource,
                        videoSupportPlayerResource,
                        dummyResource
                    ),
                    false
                )
            }
        }
    }
}

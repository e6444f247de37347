/*
 * Ignores the ids and error it receives and passes the repository's current publicationIds to the
 * callback instead.
 */
package app.catalog.loader

import app.main.Resource

class ResultForwardLambda(
    private val callback: (Resource<List<String>>) -> Unit,
    private val repository: PublicationsRepository
) : (List<String>?,Throwable?) -> Unit {

    override fun invoke(ids: List<String>?,e:Throwable?) {
        callback(repository.publicationIds)
    }
}

/*
 * Publishes a fixed publication list: it flags the view model active first, then posts the list as
 * a successful Resource with false.
 */
package publications.hub

import app.main.Resource
import com.evsanor.pressreader.android.core.catalog.Publication

class PostResultsAction(
    private val onResults: PublicationViewModel,
    private val results: List<Publication>,
    ) : () -> Unit {

    override fun invoke() {
        onResults.isActiveState.postValue(true)
        onResults.newspapersState.postValue(Resource.Success(results, false))
    }

}

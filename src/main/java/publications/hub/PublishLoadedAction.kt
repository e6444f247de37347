/*
 * Sets isActiveState to true, then posts the captured newspaper list as a Success resource.
 */
package publications.hub

import app.main.Resource
import com.evsanor.pressreader.android.core.catalog.Publication

class PublishLoadedAction(
    private val owner: PublicationViewModel,
    private val newspapers: List<Publication>,
) : () -> Unit {
    override fun invoke() {
        owner.isActiveState.postValue(true)
        owner.newspapersState.postValue(Resource.Success(newspapers, false))
    }
}

package app.provider

import app.main.Resource
import com.evsanor.pressreader.android.core.catalog.Publication

/**
 * ListFirstHandler performs the following:
 * Posts the first publication of the list to the catalog data, or an error when the list is empty.
 */
class ListFirstHandler(private val viewModel: ProfileViewModel) : Function1<List<Publication>?, Unit> {
    override fun invoke(publications: List<Publication>?) {
        // A null list and an empty list both post an Error with an empty message. Only the first
        // publication is posted, and the others are dropped.
        if (publications != null && publications.size > 0) {
            // store the first
            val pubList = publications.first()
            viewModel.catalogLiveData.value = Resource.Success(pubList, false)
        } else {
            viewModel.catalogLiveData.value = Resource.Error("", false)
        }
    }
}

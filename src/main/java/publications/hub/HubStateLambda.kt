/*
 * On each resource change it rebuilds the combined publications search state through
 * combineResults, reading from the view model rather than from the changed resource.
 */
package publications.hub

import androidx.lifecycle.MediatorLiveData
import app.main.Resource
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

internal class HubStateLambda(
    private val stateHolder: MediatorLiveData<Resource<PublicationsSearchResult>>,
    private val viewModel: SearchViewModel2,
) : kotlin.jvm.functions.Function1<Resource<*>, Unit>
{
    override fun invoke(value: Resource<*>)
    {
        // Assigning value directly goes through setValue, so this must run on the main thread.
        stateHolder.value = SearchViewModel2.combineResults(viewModel)
    }
}

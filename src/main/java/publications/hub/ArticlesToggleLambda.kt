/*
 * Sets a boolean result state from the view model whenever a watched source changes, ignoring the
 * value it is handed.
 */
package publications.hub

import androidx.lifecycle.MediatorLiveData
import app.main.isEmpty
import com.evsanor.pressreader.android.publications.adapter.SearchResultsAdapter

internal class ArticlesToggleLambda(
    private val resultState: MediatorLiveData<Boolean>,
    private val viewModel: SearchViewModel2,
) : kotlin.jvm.functions.Function1<Any?, Unit>
{
    override fun invoke(value: Any?)
    {
        with(viewModel) {
            // In Articles mode the result is true when newspaperResults is not empty per isEmpty;
            // in any other mode it copies filtered, with null counted as false.
            resultState.value = if (adapterState.value == SearchResultsAdapter.Mode.Articles) {
                !newspaperResults.value.isEmpty()
            } else {
                filtered.value ?: false
            }
        }
    }
}

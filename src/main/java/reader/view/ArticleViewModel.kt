// The article screen's state: the current service's publications, a search of them, the chosen one.
package reader.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.inject.AppContext
import app.main.Resource
import com.evsanor.pressreader.android.core.catalog.Publication
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import screen.NavigationEvent
import screen.ScreenState

/**
 * Holds the article screen's LiveData. load() posts to it from an io thread. search() sets
 * searchResults directly, so it must be called on the main thread.
 */
class ArticleViewModel : ViewModel() {
    /**
     * selection() returns the first loaded publication whose cid equals this value.
     */
    var selectionId: String? = null
    val state = MutableLiveData<ScreenState>(ScreenState.Loading)
    val navigation = MutableLiveData<NavigationEvent>()
    val publications = MutableLiveData<Resource<List<Publication>>>()
    val searchResults = MutableLiveData<Resource<List<Publication>>>()
    private val disposables = CompositeDisposable()

    fun load() {
        val context = AppContext.get()
        // Reads the current service's catalogue on an io thread. Success posts the list and Ready.
        // Failure posts Error and Failed with the exception's message, or an empty string when the
        // message is null. The subscription stays in disposables so onCleared can stop it.
        disposables.add(Single.fromCallable { context.catalog.publications(context.serviceManager.currentService) }
            .subscribeOn(Schedulers.io())
            .subscribe({
                publications.postValue(Resource.Success(it, false))
                state.postValue(ScreenState.Ready)
            }, {
                publications.postValue(Resource.Error(it.message ?: "", true))
                state.postValue(ScreenState.Failed(it.message ?: ""))
            }))
    }

    /** The loaded publications whose title holds the text. */
    fun search(text: String) {
        // Returns without touching searchResults until a successful load has given publications
        // data.
        val list = publications.value?.data ?: return
        // The match ignores case, and empty text matches every title: "" yields the whole list.
        searchResults.value = Resource.Success(list.filter { it.title.contains(text, true) }, false)
    }

    /**
     * This is null when nothing is loaded or when no cid matches selectionId.
     */
    fun selection(): Publication? = publications.value?.data?.firstOrNull { it.cid == selectionId }

    /**
     * Disposing the pending load keeps its result from being posted after the model is cleared.
     */
    override fun onCleared() = disposables.clear()
}

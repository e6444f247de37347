// RadioViewModel: the radio screen's state: the playback (browser), its events and the articles' data provider.
package app.radio.player

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.FlowUtils
import app.radio.model.RadioArticle
import app.radio.providers.RadioDataProvider
import com.evsanor.pressreader.android.core.ServiceManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class RadioViewModel(val serviceManager: ServiceManager, context: Context) : ViewModel() {

    /** True while the articles are being loaded. */
    val loadingFlow = MutableStateFlow(false)

    val playbackFlow = MutableSharedFlow<PlayerEvent>(extraBufferCapacity = 16)

    /** (position, remaining) in s. */
    val progressFlow = MutableSharedFlow<Pair<Int, Int>>(extraBufferCapacity = 16)

    /** The name of the publication being read. */
    val catalogData = MutableLiveData<String>()

    val radioData = MutableLiveData<RadioViewEvent>()

    /** Whether the text-to-speech engine is ready. */
    val initData = MutableLiveData<Boolean>()

    val disposables = CompositeDisposable()

    val browser = RadioBrowser(context, serviceManager, initData) { provider -> dataProvider = provider; onProvider(provider) }

    val mediaConnection: RadioBrowser
        get() = browser

    val tts: RadioBrowser?
        get() = transportControls()

    val progressTracker = ProgressTracker(browser.progress)

    var isPlaying = false

    /** The current article's length in s. */
    var duration = 0

    var currentArticle: RadioArticle? = null

    var selectedFeedIndex = -1

    var dataProvider: RadioDataProvider? = null

    /** The issue being read when it is also downloaded; set by the Load action. */
    var book: app.xml.DownloadedBook? = null

    /** Opens the downloaded issue's PDF; set by the Load action when there is one. */
    var callback: reader.ActionCallback? = null

    val downloadedBook: app.xml.DownloadedBook?
        get() = book

    val actionCallback: reader.ActionCallback?
        get() = callback

    /** The extras the playback is started with. */
    val playbackOptions = Bundle()

    /** Stops what is being read before another start. */
    fun prepareStart() {
        browser.stop()
    }

    fun dispatch(action: PlayerAction) {
        when (action) {
            is PlayerAction.Start -> {
                book = action.book
                callback = action.callback
                browser.skipTo(action.item.index)
                browser.play()
            }
        }
    }

    init {
        browser.start(RadioViewAction.Cid().mediaId, Bundle())
    }

    /** The playback's controls; null until the engine is connected. */
    fun transportControls(): RadioBrowser? = browser.takeIf { it.connected }

    fun sendPlayerEvent(event: PlayerEvent) {
        if (event is PlayerEvent.ArticleChanged) {
            loadingFlow.value = false
            catalogData.value = event.event.article.sourceName
        }
        FlowUtils.emitIn(playbackFlow, viewModelScope, event)
    }

    fun sendViewEvent(event: RadioViewEvent) {
        radioData.value = event
    }

    private fun onProvider(provider: RadioDataProvider) {
        loadingFlow.value = true
        selectedFeedIndex = -1
        DataProviderEventHandler(this)(app.radio.events.DataProviderEvent(provider))
    }

    override fun onCleared() {
        progressTracker.stop()
        disposables.clear()
        browser.disconnect()
    }
}

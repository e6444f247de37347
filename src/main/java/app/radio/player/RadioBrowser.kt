// RadioBrowser: the radio's playback, reading the provider's articles aloud with the host's TextToSpeech, and its transport controls.
package app.radio.player

import android.content.Context
import android.media.session.PlaybackState
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import androidx.lifecycle.MutableLiveData
import app.radio.providers.HomeFeedDataProvider
import app.radio.providers.IssueDataProvider
import app.radio.providers.RadioDataProvider
import com.evsanor.pressreader.android.core.ServiceManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.ErrorLogger

/**
 * Positions are in seconds of speech, counted from the characters read at the normal rate. The
 * article's text is read a sentence at a time.
 */
class RadioBrowser(
    private val context: Context,
    private val serviceManager: ServiceManager,
    private val initData: MutableLiveData<Boolean>,
    private val onProvider: (RadioDataProvider) -> Unit
) {
    val playbackState = MutableLiveData<PlaybackState>()

    /** The current article's length in ms. */
    val duration = MutableLiveData<Int>()

    /** The position in the current article, in s. */
    val progress = MutableLiveData<Int>()

    private val main = Handler(Looper.getMainLooper())
    private val disposables = CompositeDisposable()
    private var engine: TextToSpeech? = null
    private var provider: RadioDataProvider? = null
    private var sentences: List<String> = emptyList()
    private var sentence = 0
    private var rate = 100
    private var state = PlaybackState.STATE_NONE
    private var lastExtras: Bundle? = null

    val connected: Boolean
        get() = engine != null

    /**
     * Connects to the text-to-speech engine again; initData tells whether it is ready.
     */
    fun start(mediaId: String, extras: Bundle) {
        engine?.shutdown()
        engine = TextToSpeech(context) { status -> main.post { initData.value = status == TextToSpeech.SUCCESS } }.apply {
            setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String) {
                    main.post { sentence = utteranceId.toInt(); progress.value = position() }
                }

                override fun onDone(utteranceId: String) {
                    // After the last sentence the next article follows.
                    main.post { if (state == PlaybackState.STATE_PLAYING && utteranceId.toInt() == sentences.size - 1) next() }
                }

                @Deprecated("Deprecated in Java")
                override fun onError(utteranceId: String) {
                    main.post { setState(PlaybackState.STATE_ERROR) }
                }
            })
        }
    }

    fun disconnect() {
        disposables.clear()
        engine?.stop()
        engine?.shutdown()
        engine = null
    }

    /**
     * COMMAND_INIT_RADIO_PROVIDER loads the issue named by issue_cid and issue_date of the
     * issue_service_name service, or the home feed (with article_id first) without them, then
     * plays it.
     */
    fun sendCommand(command: String, extras: Bundle) {
        if (command != COMMAND_INIT_RADIO_PROVIDER) return
        lastExtras = extras
        val cid = extras.getString("issue_cid")
        val date = extras.getString("issue_date")
        val created = if (cid != null && date != null) {
            IssueDataProvider(serviceManager.getService(extras.getString("issue_service_name")) ?: serviceManager.currentService, cid, date)
        } else {
            HomeFeedDataProvider(extras.getString("article_id"))
        }
        provider = created
        onProvider(created)
        setState(PlaybackState.STATE_BUFFERING)
        disposables.clear()
        disposables.add(created.load().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ articles ->
            if (articles.isEmpty()) setState(PlaybackState.STATE_STOPPED) else select(0, true)
        }, { error ->
            ErrorLogger.error(error)
            setState(PlaybackState.STATE_ERROR)
        }))
    }

    /** Loads the articles again, as the last init command did. */
    fun reload() {
        lastExtras?.let { sendCommand(COMMAND_INIT_RADIO_PROVIDER, it) }
    }

    /** Previous article. */
    fun skipToPrevious() {
        val current = provider?.currentIndex ?: return
        if (current > 0) select(current - 1, state == PlaybackState.STATE_PLAYING)
    }

    /** Pause. */
    fun pause() {
        engine?.stop()
        setState(PlaybackState.STATE_PAUSED)
    }

    /** Play from the current sentence. */
    fun play() {
        val current = provider ?: return
        if (current.currentIndex < 0) return
        speakFrom(sentence)
    }

    /** Next article; after the last one playback stops. */
    fun skipToNext() {
        next()
    }

    /** Seek to a position in s. */
    fun skipTo(index: Int) = select(index, state == PlaybackState.STATE_PLAYING)

    fun seekTo(position: Int) {
        val chars = position * CHARS_PER_SECOND
        var start = 0
        var index = 0
        while (index < sentences.size - 1 && start + sentences[index].length <= chars) {
            start += sentences[index].length
            index++
        }
        moveTo(index)
    }

    /** Playback rate in percent (100 is normal). */
    fun setPlaybackSpeed(rate: Int) {
        this.rate = rate
        engine?.setSpeechRate(rate / 100f)
        if (state == PlaybackState.STATE_PLAYING) speakFrom(sentence)
    }

    /** Stop, back at the start of the article. */
    fun stop() {
        engine?.stop()
        sentence = 0
        progress.value = 0
        setState(PlaybackState.STATE_STOPPED)
    }

    /** Skip ahead 15 s. */
    fun fastForward() {
        seek(15)
    }

    fun previousTrack() {
        moveTo(sentence - 1)
    }

    fun nextTrack() {
        moveTo(sentence + 1)
    }

    /** Moves by a number of seconds, back when negative. */
    fun seek(seconds: Int) {
        seekTo(maxOf(0, position() + seconds))
    }

    private fun next() {
        val current = provider ?: return
        if (current.currentIndex + 1 < current.articles.size) {
            select(current.currentIndex + 1, state == PlaybackState.STATE_PLAYING)
        } else {
            stop()
        }
    }

    private fun select(index: Int, play: Boolean) {
        val current = provider ?: return
        val article = current.articles[index]
        sentences = listOf(article.title + ".") + (article.text ?: "").split(Regex("(?<=[.!?])\\s+")).filter { it.isNotBlank() }
        sentence = 0
        current.select(index)
        duration.value = sentences.sumOf { it.length } * 1000 / CHARS_PER_SECOND
        progress.value = 0
        if (play) speakFrom(0) else { engine?.stop(); setState(PlaybackState.STATE_PAUSED) }
    }

    private fun moveTo(index: Int) {
        if (sentences.isEmpty()) return
        sentence = index.coerceIn(0, sentences.size - 1)
        progress.value = position()
        if (state == PlaybackState.STATE_PLAYING) speakFrom(sentence)
    }

    private fun speakFrom(from: Int) {
        val tts = engine ?: return
        sentence = from
        tts.setSpeechRate(rate / 100f)
        for (i in from until sentences.size) {
            tts.speak(sentences[i], if (i == from) TextToSpeech.QUEUE_FLUSH else TextToSpeech.QUEUE_ADD, null, i.toString())
        }
        setState(PlaybackState.STATE_PLAYING)
    }

    /** The position of the current sentence's start, in s. */
    private fun position(): Int = sentences.take(sentence).sumOf { it.length } / CHARS_PER_SECOND

    private fun setState(newState: Int) {
        state = newState
        playbackState.value = PlaybackState.Builder().setState(newState, position() * 1000L, rate / 100f).build()
    }

    companion object {
        const val COMMAND_INIT_RADIO_PROVIDER = "COMMAND_INIT_RADIO_PROVIDER"

        /** Characters read per second at the normal rate. */
        const val CHARS_PER_SECOND = 15
    }
}

/*
 * Hosts the radio player screen for one issue or for the home feed, turning button taps, swipes
 * and activity results into media controller, text-to-speech or browser calls on the view model.
 * Setup begins in onBindingCreated, which loads the downloaded book, inserts the page preview,
 * wires controls, starts flow collectors and ends with the Init view action that observes browser
 * state and subscribes to radio update events. dispatchAction handles playback requests and
 * dispatchViewAction handles lifecycle and data requests. A chain of activity results checks and
 * installs speech data, with dispatchRefresh restarting the browser once data is ready.
 */
package app.radio.player

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.inject.AppContext
import app.view.misc.PopupDialog
import android.widget.ArrayAdapter
import android.widget.ListView
import app.main.ServiceLoader
import app.books.MappingConsumer
import app.transport.DelayedAction
import com.ft.ftepaper.android.R
import com.evsanor.pressreader.android.radio.databinding.FragmentRadioBinding
import com.evsanor.pressreader.android.radio.ui.widget.HomeFeedRadioPagePreview
import com.evsanor.pressreader.android.radio.ui.widget.RadioPagePreview
import bus.EventBus
import injection.RadioComponent
import injection.RadioComponentImpl
import insets.EdgeToEdge
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.launch
import listeners.ClickAction
import logging.ErrorLogger
import pdf.odyssey.PdfDocument
import playback.PlaybackGuard
import popup.BindingFragment
import radioevents.RadioUpdateEvent
import reader.ActionCallback
import views.ViewVisibility
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

class RadioFragment() : BindingFragment<FragmentRadioBinding>() {
    /**
     * Assigned in onAttach; it has to be set before viewModel is first read, since the delegate
     * below asks it for the factory on that first access.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    private val viewModel: RadioViewModel by viewModels { viewModelProvider }

    /**
     * Set in onBindingCreated only while an activity is attached; its kind depends on whether the
     * arguments carry an issue cid.
     */
    private var preview: RadioPagePreview? = null

    private var previewImage: ImageView? = null

    /**
     * Released in onDestroy when it is non-null.
     */
    var controller: ServiceLoader? = null

    /**
     * Kept so onDestroyView can dispose the radio update subscription made by the Init view
     * action.
     */
    private var radioUpdateDisposable: Disposable? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentRadioBinding
        get() = FragmentRadioBinding::inflate

    /**
     * Order matters here: Load is dispatched before the observers are registered, and Init is
     * dispatched last, after all click listeners, collectors and observers are in place.
     */
    override fun FragmentRadioBinding.onBindingCreated() {
        val fragmentBinding = this

        val cid = args.getString("issue_cid")
        val dateString = args.getString("issue_date")
        val safeArea = fragmentBinding.root
        val edgeToEdge = EdgeToEdge
        edgeToEdge.apply(safeArea)

        // Loading needs both values; with either missing no book is looked up and the home feed
        // preview is used when cid is the missing one.
        if (cid != null && dateString != null) {
            dispatchViewAction(RadioViewAction.Load(cid, dateString))
        }

        activity?.let {
            // A missing cid picks the home feed variant of the preview, and any cid picks the
            // plain issue preview.
            if (cid == null) {
                preview = HomeFeedRadioPagePreview(it)
            } else {
                preview = RadioPagePreview(it)
            }
            preview?.layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // The preview goes into the switcher's parent rather than the switcher itself, and
            // only when that parent is a ViewGroup.
            val layout = fragmentBinding.articlePreviewSwitcher.parent
            val parent = if (layout is ViewGroup) layout else null
            // Index 0 makes the preview the first child, so it is drawn beneath the layout's other
            // children.
            parent?.run { addView(preview, 0) }
        }
        previewImage = fragmentBinding.root.findViewById(R.id.article_preview_image)

        val radioToolbar = fragmentBinding.radioToolbar

        ViewVisibility.show(radioToolbar)

        val playbackControlStatus = fragmentBinding.playbackControlStatus

        ViewVisibility.hide(playbackControlStatus)
        binding.radioToolbarToc.setOnClickListener(ClickAction(this@RadioFragment, 1))
        binding.radioToolbarClose.setOnClickListener(CloseClickListener(this@RadioFragment))
        binding.playbackControlPlay.setOnClickListener(PlayClickListener(this@RadioFragment))
        binding.playbackControlNext.setOnClickListener(NextClickListener(this@RadioFragment))
        binding.playbackControlPrev.setOnClickListener(PrevClickListener(this@RadioFragment))
        binding.playbackControlSkip15.setOnClickListener(Skip15ClickListener(this@RadioFragment))
        binding.playbackControlRewind15.setOnClickListener(Rewind15ClickListener(this@RadioFragment))
        binding.playbackControlSpeed.setOnClickListener(SpeedClickListener(this@RadioFragment))
        binding.radioPlaybackProgress.setOnSeekBarChangeListener(ProgressSeekListener(this@RadioFragment))
        // The two lambdas turn swipes into the same Next and Previous actions as the buttons.
        val swipeGestureListener = SwipeGestureListener(false, { dispatchAction(RadioAction.Next) }, { dispatchAction(RadioAction.Previous) }, null, null)
        // Every touch on the root view goes to the gesture detector, which calls the swipe
        // listener.
        binding.root.setOnTouchListener(GestureTouchListener(GestureDetector(requireContext(), swipeGestureListener)))
        val owner = viewLifecycleOwner
        // The collectors run in the view lifecycle's scope, so they are cancelled when the view is
        // destroyed.
        owner.lifecycleScope.launch(block = LoadingCollector(owner, viewModel.loadingFlow, null, this@RadioFragment))
        owner.lifecycleScope.launch(block = PlaybackCollector(owner, viewModel.playbackFlow, null, this@RadioFragment))
        owner.lifecycleScope.launch(block = ProgressCollector(owner, viewModel.progressFlow, null, this@RadioFragment))
        viewModel.catalogData.observe(viewLifecycleOwner, Observer(CatalogObserver(this@RadioFragment)))
        viewModel.radioData.observe(viewLifecycleOwner, Observer(RadioObserver(this@RadioFragment)))
        dispatchViewAction(RadioViewAction.Init(this@RadioFragment, args))
    }

    // Formats a number of seconds as m:ss
    private fun formatTime(seconds: Int): String {
        // For example 125 gives minutes 2 and remainder 5, so "2:05"; 600 gives "10:00".
        val minutes = seconds / 60
        val remainder = seconds % 60
        return if (remainder < 10) {
            "$minutes:0$remainder"
        } else {
            "$minutes:$remainder"
        }
    }

    /**
     * Dispatches Pause before launching the installer, so playback is paused if something is
     * playing. With no installer present the error is logged and a non-cancelable
     * dialog is shown, and its Cancel button restarts the browser.
     */
    fun installTtsData(requestCode: Int) {
        val intent = Intent().apply {
            action = "android.speech.tts.engine.INSTALL_TTS_DATA"
        }
        try {
            dispatchAction(RadioAction.Pause)
            // The result comes back to onActivityResult under requestCode; the code 10001 used by
            // the speech dialog there leads to a fresh data check.
            startActivityForResult(intent, requestCode)
        } catch (e: ActivityNotFoundException) {
            ErrorLogger.tag("RadioFragment")
            ErrorLogger.log(e)
            AlertDialog.Builder(requireActivity()).apply {
                this.setTitle(R.string.error_dialog_title)
                this.setMessage(R.string.error_tts_not_supported)
                this.setCancelable(false)
                // The dialog cannot be dismissed by back or outside taps, so this button is its
                // only way out.
                this.setNegativeButton(

                    getString(R.string.btn_cancel)
                ) { dialog, which ->
                    dispatchRefresh()
                }
                show()
            }
        }
    }

    /**
     * Object actions are matched by equality and data-carrying actions by type; when
     * transportControls() returns null the controller actions do nothing.
     */
    fun dispatchAction(action: RadioAction) {
        val radioViewModel = viewModel
        ErrorLogger.tag("RadioRadioAction")
        ErrorLogger.debug(action.javaClass.simpleName)
        if (action == RadioAction.Previous) {
            PlaybackGuard.check()?.run {
                throw NullPointerException()
            }
            val mediaController = radioViewModel.transportControls()
            mediaController?.skipToPrevious()
            val bool2 = radioViewModel.isPlaying
            // Previous, and Next below, resume with play() when playback was stopped. play() is the same
            // call PlayPause uses to play.
            if (!bool2) {
                val mediaController2 = radioViewModel.transportControls()
                mediaController2?.play()
            }
        } else if (action == RadioAction.PlayPause) {
            val mediaController = radioViewModel.transportControls()
            if (mediaController != null) {
                val bool3 = radioViewModel.isPlaying
                if (bool3) {
                    mediaController.pause()
                } else {
                    mediaController.play()
                }
            }
        } else if (action == RadioAction.Pause) {
            val mediaController = radioViewModel.transportControls()
            mediaController?.pause()
        } else if (action == RadioAction.Stop) {
            val mediaController = radioViewModel.transportControls()
            mediaController?.stop()
        } else if (action == RadioAction.PreviousTrack) {
            val tts = radioViewModel.tts
            if (tts != null) {
                tts.previousTrack()
            }
        } else if (action == RadioAction.Skip) {
            val mediaController = radioViewModel.transportControls()
            mediaController?.fastForward()
        } else if (action == RadioAction.NextTrack) {
            val tts = radioViewModel.tts
            if (tts != null) {
                tts.nextTrack()
            }
        } else if (action == RadioAction.Next) {
            PlaybackGuard.check()?.run {
                throw NullPointerException()
            }
            val mediaController = radioViewModel.transportControls()
            mediaController?.skipToNext()
            val bool2 = radioViewModel.isPlaying
            if (!bool2) {
                val mediaController2 = radioViewModel.transportControls()
                mediaController2?.play()
            }
        } else if (action == RadioAction.Speed) {
            PlaybackGuard.check()?.run {
                throw NullPointerException()
            }
            // Any stored value other than 50, 150 or 200 moves to 150, so a stored 75 becomes 150.
            val playbackRate = AppContext.instance().userSettings.playbackRate()
            // Cycles the rate 50 -> 100 -> 150 -> 200 -> 50
            var progress: Int
            when (playbackRate) {
                50 -> progress = 100
                150 -> progress = 200
                200 -> progress = 50
                else -> progress = 150
            }
            // The new rate is written to preferences with apply, then sent as a player event and
            // given to the controller, so all three hold the same value.
            AppContext.instance().userSettings.preferences.edit().putInt(
                "playback_rate_v2", progress
            ).apply()
            radioViewModel.sendPlayerEvent(PlayerEvent.PlaybackRateChanged(progress))
            val mediaController = radioViewModel.transportControls()
            mediaController?.setPlaybackSpeed(progress)
        } else {
            // Seek positions go to text-to-speech, while SeekTo positions go to the media
            // controller.
            if (action is RadioAction.Seek) {
                val p1 = action.position
                val tts = radioViewModel.tts
                if (tts != null) {
                    tts.seek(p1)
                }
            } else if (action is RadioAction.SeekTo) {
                val p1 = action.position
                val mediaController = radioViewModel.transportControls()
                mediaController?.seekTo(p1)
            } else if (action is RadioAction.OptionSelected) {
                // The option picked in the contents dialog is passed to skipTo as it is.
                radioViewModel.transportControls()?.skipTo(action.option)
            }
        }
    }

    /** The table of contents: the articles of the issue; picking one plays it. */
    fun showContents() {
        // Without a data provider no dialog is shown.
        val provider = viewModel.dataProvider ?: return
        val dialog = PopupDialog(requireContext())
        val callback = RadioDialogCallback(dialog, this)
        dialog.setContentView(ListView(requireContext()).apply {
            // Rows follow the order of provider.articles, so a row's position is that article's
            // index.
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, provider.articles.map { it.title })
            setOnItemClickListener { _, _, position, _ -> callback.onOptionSelected(position) }
        })
        dialog.show()
    }

    /**
     * Each view action is logged by class name before it is handled.
     */
    private fun dispatchViewAction(viewAction: RadioViewAction) {
        val radioViewModel = viewModel
        ErrorLogger.tag("RadioViewAction")
        ErrorLogger.debug(viewAction.javaClass.simpleName)
        if (viewAction is RadioViewAction.Init) {
            // Registered with viewLifecycleOwner as lifecycle owner, so these follow the view's
            // lifecycle.
            radioViewModel.browser.playbackState.observe(viewLifecycleOwner, Observer(PlaybackStateHandler(radioViewModel)))
            radioViewModel.browser.duration.observe(viewLifecycleOwner, Observer(PlaybackDurationHandler(radioViewModel)))
            radioViewModel.browser.progress.observe(viewLifecycleOwner, Observer(RadioProgressHandler(radioViewModel)))
            radioViewModel.initData.observe(viewLifecycleOwner, Observer(RadioInitLambda(radioViewModel, viewAction.args)))
            val playbackRate = AppContext.instance().userSettings.playbackRate()
            // Sends the stored rate once at start, so the player begins at the saved speed.
            radioViewModel.sendPlayerEvent(PlayerEvent.PlaybackRateChanged(playbackRate))
            // throttleLatest passes at most one event per 500 ms window, keeping the newest, and
            // the handler then runs on the main thread.
            val disposable = EventBus.instance.listen(RadioUpdateEvent::class.java)
                .throttleLatest(500L, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(MappingConsumer(RadioEventHandler(radioViewModel), 4))
            radioUpdateDisposable = disposable
            // The subscription is also handed to the view model's disposables, and is disposed
            // when this view is destroyed.
            radioViewModel.disposables.add(disposable)
        } else if (viewAction is RadioViewAction.Load) {
            val cid = viewAction.cid
            val dateString = viewAction.date
            // A string not in yyyyMMdd form makes parse throw ParseException, which is not caught
            // here.
            val date = SimpleDateFormat("yyyyMMdd", Locale.US).parse(dateString)
            val downloads = AppContext.instance().downloads()
            val downloadedBook = downloads.findBook(cid, date)
            // Assigned even when null, so a failed lookup clears any book set before.
            radioViewModel.book = downloadedBook
            if (downloadedBook != null) {
                val pdfSupported = PdfDocument.isPDFSupported()
                if (pdfSupported) {
                    val hasPdf = downloadedBook.hasPdf()
                    if (hasPdf) {
                        // The callback is set only when PDF is supported and the book has a PDF;
                        // otherwise the earlier value stays.
                        radioViewModel.callback = ActionCallback(downloadedBook, true)
                    }
                }
            }
        } else if (viewAction is RadioViewAction.Cid) {
            // Starts the browser with a new empty Bundle each time.
            radioViewModel.browser.start(viewAction.mediaId, Bundle())
        } else if (viewAction == RadioViewAction.Disconnect) {
            radioViewModel.browser.disconnect()
        } else if (viewAction == RadioViewAction.Toggle) {
            // Only a stopped player is acted on; the inner check then always calls play.
            val flag = radioViewModel.isPlaying
            if (!flag) {
                val mediaController = radioViewModel.transportControls()
                if (mediaController != null) {
                    val bool2 = radioViewModel.isPlaying
                    if (bool2) {
                        mediaController.pause()
                    } else {
                        mediaController.play()
                    }
                }
            }
        }
    }

    /**
     * Builds a titleless dialog with no back dismissal; a null label leaves that button out, so
     * the speech dialog shows only Cancel and OK.
     */
    private fun showDialog(
        message: String?,
        positiveButton: String?,
        neutralButton: String?,
        positiveAction: Runnable?,
        negativeAction: Runnable?,
        neutralAction: Runnable?
    ) {
        // No dialog is built while finishing, and the actions are dropped.
        val finishing = isFinishing
        if (!finishing) {
            AlertDialog.Builder(requireActivity()).apply {
                this.setTitle(null)
                this.setMessage(message)
                this.setCancelable(false)
                this.setNegativeButton(getString(R.string.btn_cancel)) { dialog, which ->
                    negativeAction?.run()
                }
                this.setPositiveButton(positiveButton) { dialog, which ->
                    positiveAction?.run()
                }
                this.setNeutralButton(neutralButton) { dialog, which ->
                    neutralAction?.run()
                }
                show()
            }
        }
    }

    /**
     * Codes form a chain: 10002 checks speech data, a failed check offers install under 10001, and
     * 10001 starts the check again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // A result of 10000 restarts the browser whatever its result code.
            10000 -> dispatchRefresh()
            10001 -> {
                try {
                    // Any failure to start the check is logged and stops the chain, with no
                    // dialog.
                    startActivityForResult(Intent("android.speech.tts.engine.CHECK_TTS_DATA"), 10002)
                } catch (e: Throwable) {
                    ErrorLogger.log(e)
                }
            }

            10002 -> {
                // Only a passing voice data check restarts the browser.
                if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                    dispatchRefresh()
                } else {
                    showDialog(
                        getString(R.string.tts_not_installed),
                        getString(R.string.btn_ok),
                        null
                        , Runnable { installTtsData(10001) }
                        , DelayedAction(this, 1)
                        , null
                    )
                }
            }

            else -> {
            }
        }
        // Called for every code, handled or not.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException when the component is not RadioComponentImpl.
        viewModelProvider = (RadioComponent.component as RadioComponentImpl).viewModelFactoryProvider.get()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Setting null after disposal lets a later view start a new subscription without touching
        // the old one.
        radioUpdateDisposable?.dispose()
        radioUpdateDisposable = null
    }

    override fun onDestroy() {
        super.onDestroy()
        val serviceLoader = controller
        serviceLoader?.release()
        // Disconnecting after release ends the browser connection when the fragment goes away.
        dispatchViewAction(RadioViewAction.Disconnect)
    }

    companion object {
    }

    /**
     * Used by the speech dialogs and by activity results 10000 and 10002 to restart the browser.
     */
    fun dispatchRefresh() {
        dispatchViewAction(RadioViewAction.Cid())
    }
}

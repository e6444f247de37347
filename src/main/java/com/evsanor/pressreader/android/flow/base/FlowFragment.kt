// The base of the article-flow screens: a list of an issue's articles (recyclerAdapter in the
// recycler view), its flow view model, the selection toolbar and the app configuration.
package com.evsanor.pressreader.android.flow.base

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.ArticleFlowAdapter
import app.articledetails.ReadingMode
import app.inject.AppContext
import com.evsanor.pressreader.android.fragment.BaseFragment
import com.ft.ftepaper.android.R
import gj.AppConfiguration

abstract class FlowFragment<T> : BaseFragment() {

    /** Built by the screen in onViewCreated, before the list shows it. */
    lateinit var recyclerAdapter: ArticleFlowAdapter

    val appConfig: AppConfiguration
        get() = AppContext.getInstance().appConfiguration

    private val flowViewModel = FlowViewModel(this)

    private var selectedItem: T? = null

    /** The reading mode the screen's articles open in. */
    open fun getArticleModeType(): ReadingMode = ReadingMode.SmartFlow

    fun articleModeType(): ReadingMode = getArticleModeType()

    fun getFlowViewModel(): FlowViewModel = flowViewModel

    fun getFlowAdapter(): ArticleFlowAdapter = recyclerAdapter

    fun recyclerViewOrNull(): RecyclerView? = view?.findViewById(R.id.recycler_view)

    /**
     * Lays the list out top to bottom; a tap on the empty list's placeholder loads it again, and
     * the selection toolbar's tap ends the selection.
     */
    fun initRecyclerViewState() {
        recyclerViewOrNull()?.layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<View>(R.id.tv_empty_data_placeholder).setOnClickListener(app.consumers.ClickHandler(this, 1))
        getSelectionToolbar().setOnClickListener(app.consumers.SettingsClickHandler(this, 1))
    }

    fun findListenerViewPlaceholder(): View = requireView().findViewById(R.id.listener_view_placeholder)

    fun secondaryToolbarView(): View = requireView().findViewById(R.id.secondary_toolbar)

    fun getSelectionToolbar(): View = requireView().findViewById(R.id.selection_toolbar)

    fun setSelectedItem(item: T?) {
        selectedItem = item
    }

    /** Listening needs a text-to-speech engine on the device. */
    fun isListenAvailable(): Boolean =
        requireContext().packageManager.queryIntentServices(android.content.Intent(android.speech.tts.TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), 0).isNotEmpty()

    /** The articles' model: the screen's article list. */
    fun articlesModel(): ArticleFlowAdapter.ArticlesModel = ArticleFlowAdapter.ArticlesModel()

    /** Opens the pages of the issue the articles come from, for their previews. */
    fun pdfDocumentController(): ArticleFlowAdapter.PageController = ArticleFlowAdapter.PageController()
}

// The article screen: the reader picks the publication to read (the current service's, or a search
// of them) and a text size, then continues to the publication.
package reader.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.inject.AppContext
import app.main.Resource
import app.navigation.Navigation
import app.publications.PublicationFragment
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.fragment.BaseFragment
import com.ft.ftepaper.android.R
import screen.NavigationEvent
import screen.PublicationsSource
import screen.ScreenState
import textsize.FontSizeController

/**
 * The view model holds the loaded lists and the selected id. This fragment renders them and passes
 * the reader's input back to it.
 */
class ArticleFragment : BaseFragment() {

    lateinit var viewModel: ArticleViewModel
    /** The publications shown, and where they came from. */
    var shown: List<Publication> = emptyList()
    /**
     * Updated only when a list with data arrives, so it names where the shown rows came from.
     */
    var source = PublicationsSource.Publications

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.reader_article_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[ArticleViewModel::class.java]
        val list = view.findViewById<ListView>(R.id.article_publications)
        // Positions index shown, which onPublicationsLoaded replaces together with the adapter. A
        // row's position therefore maps to the publication it displays.
        list.setOnItemClickListener { _, _, position, _ -> select(shown[position]) }
        view.findViewById<EditText>(R.id.article_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // An emptied field shows the catalogue's list again by passing the view model's
                // current publications through the same observer the catalogue uses. If that list
                // has not loaded yet, nothing changes. Any other text starts a search.
                if (s.isEmpty()) viewModel.publications.value?.let { ArticleObserver(this@ArticleFragment, 0).onChanged(it) }
                else viewModel.search(s.toString())
            }
        })
        val textSize = view.findViewById<SeekBar>(R.id.article_text_size)
        // The bar is centred on offset zero at (max + 1) / 2. With max 6 the centre is 3, so
        // offsets -3..3 map to progress 0..6, and offset 1 gives progress 4. The listener is added
        // after this, so the initial setting does not call FontSizeController.
        textSize.progress = AppContext.get().userSettings().textSizeOffset() + (textSize.max + 1) / 2
        textSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // This is the reverse mapping: progress 4 with max 6 gives offset 1.
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) =
                FontSizeController.change(progress - (bar.max + 1) / 2)
            override fun onStartTrackingTouch(bar: SeekBar) {}
            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
        view.findViewById<View>(R.id.article_text_size_reset).setOnClickListener(ViewClickDispatcher(textSize, 2))
        view.findViewById<View>(R.id.article_continue).setOnClickListener(ViewClickDispatcher(this, 0))

        viewModel.publications.observe(viewLifecycleOwner, ArticleObserver(this, 0))
        viewModel.searchResults.observe(viewLifecycleOwner, PublicationObserver(this, 0))
        viewModel.state.observe(viewLifecycleOwner, ReaderObserver(this, 0))
        // Only a ready Continue event opens the publication, and the title comes from the current
        // selection, which may be null.
        viewModel.navigation.observe(viewLifecycleOwner) { event ->
            if (event is NavigationEvent.Continue && event.ready) {
                PublicationFragment.open(requireContext(), event.selectionId, viewModel.selection()?.title)
            }
        }
        // Loads only on a fresh start. On recreation, the observers above receive the view model's
        // current values instead.
        if (savedInstanceState == null) viewModel.load()
    }

    /** Drops a search's results; the catalogue's list is shown next. */
    fun resetSearch() {
        viewModel.searchResults.value = null
    }

    fun onPublicationsLoaded(resource: Resource<*>, source: PublicationsSource) {
        @Suppress("UNCHECKED_CAST")
        val publications = resource.data as List<Publication>? ?: return
        this.source = source
        shown = publications
        val view = view ?: return
        // The adapter lists only titles, in the same order as shown, which the row click relies
        // on.
        view.findViewById<ListView>(R.id.article_publications).adapter =
            ArrayAdapter(view.context, android.R.layout.simple_list_item_single_choice, publications.map { it.title })
    }

    fun render(state: ScreenState) {
        val text = requireView().findViewById<TextView>(R.id.article_state)
        // The when is used as an expression, so it must cover every ScreenState. A new state needs
        // a branch here.
        text.text = when (state) {
            ScreenState.Loading -> getString(R.string.article_screen_loading)
            ScreenState.Ready -> ""
            is ScreenState.Failed -> state.message
        }
        // Only Ready hides the state line. Loading shows the loading text and Failed shows its
        // message.
        text.visibility = if (state == ScreenState.Ready) View.GONE else View.VISIBLE
    }

    /** The chosen publication; the Continue button lights up. */
    fun select(publication: Publication) {
        // First is true only while the view model has no selection. Later picks just replace the
        // id, so the colour animation runs once.
        val first = viewModel.selectionId == null
        viewModel.selectionId = publication.cid
        val button = requireView().findViewById<Button>(R.id.article_continue)
        button.isEnabled = true
        if (first) {
            // Both animators run together: the background goes from light grey to black and the
            // text from dark grey to white. Each listener receives the interpolated ARGB value.
            ValueAnimator.ofArgb(Color.LTGRAY, Color.BLACK).apply { addUpdateListener(ContinueButtonTintListener(button)) }.start()
            ValueAnimator.ofArgb(Color.DKGRAY, Color.WHITE).apply { addUpdateListener(ContinueButtonTextColorListener(button)) }.start()
        }
    }

    companion object {
        @JvmStatic
        fun open(context: Context) {
            // When the context has no router fragment, nothing is shown.
            Navigation.getRouterFragment(context)?.showFragment(ArticleFragment())
        }
    }
}

// MyLibraryFragment: the user's library: its titles in a list, the progress while it loads, the error dialog when it fails.
package app.mylibrary.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.catalog.callbacks.ErrorDialogConsumer
import app.catalog.callbacks.MyLibraryViewModel
import app.main.Resource
import com.ft.ftepaper.android.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import wh.ContentLoadingFragment

class MyLibraryFragment : ContentLoadingFragment() {

    lateinit var viewModel: MyLibraryViewModel
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // ViewModelProvider keyed on this fragment hands back the same MyLibraryViewModel while
        // the fragment lives, so a view rebuilt after onDestroyView picks up the existing model
        // instead of a new one.
        viewModel = ViewModelProvider(this, MyLibraryViewModelFactory())[MyLibraryViewModel::class.java]
        val view = inflater.inflate(R.layout.my_library, container, false)
        // The subscriber below reads progressView, so it has to be set before the subscription
        // starts.
        progressView = view.findViewById(R.id.my_library_progress)
        val list = view.findViewById<ListView>(R.id.my_library_list)
        val empty = view.findViewById<TextView>(R.id.my_library_empty)
        // Loading shows the spinner; Error goes to the error dialog and leaves the spinner as it
        // was; every other state hides it and lists the titles.
        disposables.add(viewModel.contentState.observeOn(AndroidSchedulers.mainThread()).subscribe { state ->
            when (state) {
                is Resource.Loading -> progressView.visibility = View.VISIBLE
                is Resource.Error -> ErrorDialogConsumer(this, 2).accept(state)
                else -> {
                    progressView.visibility = View.GONE
                    // Null data becomes an empty list, so a load with no data lists nothing and
                    // shows the empty text, while three items give three rows and hide it.
                    val titles = state.data.orEmpty().map { it.item.title }
                    list.adapter = ArrayAdapter(view.context, android.R.layout.simple_list_item_1, titles)
                    empty.visibility = if (titles.isEmpty()) View.VISIBLE else View.GONE
                }
            }
        })
        return view
    }

    override fun onDestroyView() {
        // clear() rather than dispose() stops callbacks into the destroyed views but keeps the
        // composite usable for the next onCreateView.
        disposables.clear()
        super.onDestroyView()
    }
}

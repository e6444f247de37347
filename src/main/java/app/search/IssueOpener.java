/*
 * Rx consumer that reacts to a looked-up issue of a publication, wrapped in an Optional. An empty
 * Optional does nothing. If the issue has supplements, the search results screen opens for the
 * publication's title and cid. Otherwise the issue opens directly, with its date formatted as
 * yyyyMMdd. Both routes use the code 511.
 */
package app.search;

import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.inject.AppContext;
import app.main.Optional;
import app.navigation.Navigation;
import com.evsanor.pressreader.android.core.catalog.Publication;

public final class IssueOpener implements io.reactivex.rxjava3.functions.Consumer {

    public final SearchAdapter searchAdapter;

    public final Publication publication;

    public IssueOpener(SearchAdapter searchAdapter, Publication publication) {
        this.searchAdapter = searchAdapter;
        this.publication = publication;
    }

    @Override
    public final void accept(Object obj) {
        Optional optional = (Optional) obj;
        SearchAdapter searchAdapter = this.searchAdapter;
        Publication publication = this.publication;
        // The Optional's value may be null, for example when no issue was found; only a non-null
        // issue leads anywhere.
        Publication issue = (Publication) optional.value;
        if (issue != null) {
            // When supplements exist, a results list is shown instead of a single issue. The
            // intent uses the outer publication's title and cid, not the issue's.
            if (issue.supplementCount > 0) {
                Intent intent = new Intent();
                intent.putExtra("search_text", publication.title);
                intent.putExtra("issue_cid", publication.cid);
                // 511 travels as an int extra here and is passed to openIssue below, so both
                // routes carry the same code.
                intent.putExtra("requestForResult", 511);
                AppContext.getInstance().getNavigationController().showSearchResults(Navigation.getRouterFragment(searchAdapter.getContext()), intent);
                return;
            }
            // Locale.US keeps the digits and pattern independent of the device locale. The output
            // is a four-digit year, then two-digit month and day, with no separators. This throws
            // if issueDate is null.
            AppContext.getInstance().getNavigationController().openIssue(Navigation.getBaseActivity(searchAdapter.getContext()), issue.cid, null, new SimpleDateFormat("yyyyMMdd", Locale.US).format(issue.issueDate), 511);
        }
    }
}

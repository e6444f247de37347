// PublicationRowClickListener: a click on a search row that names a publication: kind 1 a source row looks up the
// publication's latest issue in the current service's catalogue and IssueOpener opens it; other
// kinds open the screen of the publication a hot spot appears in.
package app.search;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.core.mirovik.model.HotSpotInfo;

import app.inject.AppContext;
import app.main.Optional;
import app.publications.PublicationFragment;
import app.search.IssueOpener;
import app.search.SearchAdapter;
import app.search.SourceItem;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class PublicationRowClickListener implements View.OnClickListener {
    public final SearchAdapter.SearchItem item;
    public final Object target;
    public final int kind;

    public PublicationRowClickListener(SearchAdapter.SearchItem item, Object target, int kind) {
        this.item = item;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            Publication publication = (Publication) target;
            Single.fromCallable(() -> latestIssue(publication))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new IssueOpener(((SourceItem) item).adapter, publication));
        } else {
            PublicationFragment.Companion.open(view.getContext(), ((HotSpotInfo) target).cid, null);
        }
    }

    /**
     * The publication's entry in the current service's catalogue, its newest issue, with the count
     * of its supplements; empty when the catalogue does not carry it.
     */
    static Optional<Publication> latestIssue(Publication publication) {
        Publication issue = null;
        int supplements = 0;
        for (Publication entry : AppContext.get().catalog.publications(app.inject.CurrentService.get())) {
            if (entry.cid.equals(publication.cid)) {
                issue = entry;
            } else if (publication.cid.equals(entry.parentCid)) {
                supplements++;
            }
        }
        if (issue != null) {
            issue.supplementCount = supplements;
        }
        return Optional.of(issue);
    }
}

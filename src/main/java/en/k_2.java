// k_2: a click on a search row that names a publication opens that publication's screen: kind 1 a
// source row's publication, other kinds the publication a hot spot appears in.
package en;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.core.mirovik.model.HotSpotInfo;

import app.publications.PublicationFragment;
import app.search.SearchAdapter;

public final class k_2 implements View.OnClickListener {
    public final SearchAdapter.SearchItem item;
    public final Object target;
    public final int kind;

    public k_2(SearchAdapter.SearchItem item, Object target, int kind) {
        this.item = item;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            Publication publication = (Publication) target;
            PublicationFragment.Companion.open(view.getContext(), publication.cid, publication.title);
        } else {
            PublicationFragment.Companion.open(view.getContext(), ((HotSpotInfo) target).cid, null);
        }
    }
}

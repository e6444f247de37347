/*
 * RxJava Action that refreshes the issue's download task, or, when there is no issue or it has no
 * task, replaces the store's selection with the pending set.
 */
package app.catalog;

import app.xml.DownloadedBook;

import data.ArticleOpenRequest;

import java.util.Set;

public final class SetRefreshTask implements io.reactivex.rxjava3.functions.Action {
    public final DownloadedBook issue;
    public final ArticleOpenRequest store;
    public final Set pending;

    public SetRefreshTask(DownloadedBook issue, ArticleOpenRequest store, Set pending) {
        this.issue = issue;
        this.store = store;
        this.pending = pending;
    }

    @Override
    public final void run() {
        DownloadedBook item = this.issue;
        ArticleOpenRequest store = this.store;
        Set pending = this.pending;
        if (item == null || item.downloadTask == null) {
            // Clearing before addAll makes the selection exactly equal to pending instead of a
            // union of the old and new entries.
            store.selection.clear();
            store.selection.addAll(pending);
        } else {
            item.downloadTask.refresh();
        }
    }
}

// A request to open a page set of an issue, with the service it is read on.
package app.newspaper;

import com.evsanor.pressreader.android.core.Service;

import app.items.NewspaperItem;

public final class ArticleOpenRequest {
    public final NewspaperItem item;
    public final Service service;

    public ArticleOpenRequest(NewspaperItem item, Service service) {
        this.item = item;
        this.service = service;
    }
}

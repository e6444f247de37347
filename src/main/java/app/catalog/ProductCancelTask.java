/*
 * RxJava Action that sends a cancel-bundle request for one user product, writing each Bundle entry
 * as an XML element named after its key and holding the escaped value, and executes it on the
 * given service.
 */
package app.catalog;

import android.os.Bundle;

import com.evsanor.pressreader.android.core.Service;

public final class ProductCancelTask implements io.reactivex.rxjava3.functions.Action {

    public final int productId;
    public final Service service;

    public ProductCancelTask(int productId, Service service) {
        this.productId = productId;
        this.service = service;
    }

    @Override
    public final void run() {
        Bundle params = new Bundle();
        params.putInt("user-product-id", productId);
        final XmlRequest req = new XmlRequest("cancel-bundle", false);
        StringBuilder result = new StringBuilder();

        // The Bundle holds a single entry, so the body is one element, e.g. productId 42 becomes a
        // user-product-id element around the escaped text 42.
        for (String prop : params.keySet()) {
            String value = String.format("%s", params.get(prop));
            result.append(String.format("<%1$s>%2$s</%1$s>", prop, req.escapeXml(value)));
        }
        req.body = result.toString();
        req.execute(service, null);
    }
}

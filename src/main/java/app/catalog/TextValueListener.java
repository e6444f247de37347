/*
 * Stores the text body of each matched element in the request's text field when the element ends,
 * so with repeated elements only the last one's text remains.
 */
package app.catalog;

import android.sax.TextElementListener;

import org.xml.sax.Attributes;

public final class TextValueListener implements TextElementListener {
    public final XmlRequest request;

    public TextValueListener(XmlRequest request) {
        this.request = request;
    }

    @Override
    public final void start(Attributes attrs) {}

    @Override
    public final void end(String body) {
        request.text = body;
    }

}

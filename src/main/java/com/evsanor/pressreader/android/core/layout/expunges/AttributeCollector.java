// AttributeCollector: collects one attribute of each started element (kind 1: "product-id") into a list.
package com.evsanor.pressreader.android.core.layout.expunges;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import java.util.List;

/**
 * Appends to the caller's list, in the order the parser starts the elements it is registered on,
 * each element's "product-id" attribute when kind is 1, or its "id" attribute for any other kind,
 * and skips elements that lack that attribute.
 */
public final class AttributeCollector implements StartElementListener {

    private final List<String> values;
    private final int kind;

    public AttributeCollector(final List<String> values, final int kind) {
        this.values = values;
        this.kind = kind;
    }

    @Override
    public void start(final Attributes attributes) {
        final String value = attributes.getValue(kind == 1 ? "product-id" : "id");
        if (value != null) {
            values.add(value);
        }
    }
}

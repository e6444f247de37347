// Reads a <word t="..."> of a page's words.xml into a new WordBox.
package com.evsanor.pressreader.android.newspaperview;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import java.util.List;

import model.WordBox;

public final class WordStartListener implements StartElementListener {
    public final List<WordBox> words;

    public WordStartListener(List<WordBox> words) {
        this.words = words;
    }

    @Override
    public void start(Attributes attributes) {
        words.add(new WordBox(attributes.getValue("t")));
    }
}

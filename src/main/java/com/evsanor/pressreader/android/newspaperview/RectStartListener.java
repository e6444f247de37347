// Reads a <rect l t r b> of a page's words.xml into the last word's boxes; its first box sets the word's scale.
package com.evsanor.pressreader.android.newspaperview;

import android.graphics.Rect;
import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import java.util.List;

import model.WordBox;

public final class RectStartListener implements StartElementListener {
    public final List<WordBox> words;

    public RectStartListener(List<WordBox> words) {
        this.words = words;
    }

    @Override
    public void start(Attributes attributes) {
        WordBox word = words.get(words.size() - 1);
        Rect rect = new Rect(Integer.parseInt(attributes.getValue("l")), Integer.parseInt(attributes.getValue("t")),
                Integer.parseInt(attributes.getValue("r")), Integer.parseInt(attributes.getValue("b")));
        if (word.rects.isEmpty() && word.text != null && !word.text.isEmpty()) {
            word.scale = rect.width() / WordBox.paint.measureText(word.text);
        }
        word.rects.add(rect);
    }
}

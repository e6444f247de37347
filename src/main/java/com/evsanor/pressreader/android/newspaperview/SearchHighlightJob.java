/*
 * Completable job that finds where a search query falls on one newspaper page and stores the
 * highlight rectangles in HighlightCache. It takes the page's word boxes from wordsCache, or else
 * extracts the page's words XML from the issue archive into a temp folder and parses it. It then
 * scans each word for query terms and turns each hit into rectangles offset by measured text
 * width. Words are cached under the page number and rectangles under the caller's key, each read
 * and written under its own cache's lock.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.graphics.Rect;
import android.graphics.RectF;
import android.sax.RootElement;
import android.util.Xml;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import files.FileUtils;
import logging.ErrorLogger;
import model.Page;
import model.WordBox;

public final class SearchHighlightJob implements io.reactivex.rxjava3.core.CompletableOnSubscribe {

    public final Page page;
    public final String query;
    public final HighlightCache cache;
    public final String key;

    public SearchHighlightJob(HighlightCache cache, Page page, String query, String key) {
        this.page = page;
        this.query = query;
        this.cache = cache;
        this.key = key;
    }

    @Override
    public void subscribe(final io.reactivex.rxjava3.core.CompletableEmitter source) {
        final int pageIndex = page.number;
        // wordsCache keys are the page number as a string, e.g. page 7 gives "7"; rectsCache uses
        // the key passed in instead.
        final String pageCacheKey = "" + pageIndex;

        List<WordBox> words = null;
        synchronized (cache.wordsCache) {
            words = cache.wordsCache.get(pageCacheKey);
        }

        final io.reactivex.rxjava3.core.CompletableEmitter emitter = (io.reactivex.rxjava3.core.CompletableEmitter) source;
        // emitter.isDisposed() is polled between each slow step. When it returns true, the job ends without
        // writing rectsCache or calling emitter.onComplete().
        if (emitter.isDisposed()) {
            return;
        }

        if (words == null) {
            File file = page.document.getIssue().getWordsArchive();

            // The temp file name joins the issue id and page number, e.g. issue id X and page 7
            // give X_p7.words.xml, and that same name is the entry asked for from the archive.
            File wordsFile = new File(com.evsanor.pressreader.android.core.StoragePaths.resolve("temp/index_word_highlight"), String.format(Locale.US, "%s_p%s.words.xml", page.document.getIssue().getId(), Integer.valueOf(pageIndex)));
            // Extract this page's word index from the archive once
            if (file.exists() && file.length() != 0 && !wordsFile.exists()) {
                try {
                    List<String> files = new ArrayList<>();
                    files.add(wordsFile.getName());

                    FileUtils.extract(file, wordsFile.getParentFile(), files, emitter);
                } catch (Throwable e) {
                    ErrorLogger.log(e);
                }
            }

            if (emitter.isDisposed()) {
                return;
            }

            // From here a list is always cached, even an empty one when no words file exists or
            // parsing fails at once, so later queries for this page skip extraction until the
            // entry is evicted.
            words = new ArrayList<>();

            if (wordsFile.exists()) {
                BufferedInputStream reader = null;
                try {
                    reader = new BufferedInputStream(new FileInputStream(wordsFile));

                    final RootElement root = new RootElement("words");
                    // Both listeners share this words list, which fills as the parse proceeds.
                    root.getChild("word").setStartElementListener(new WordStartListener(words));
                    root.getChild("word").getChild("rect").setStartElementListener(new RectStartListener(words));

                    // On a parse error, the words read before the failure are kept and cached.
                    // The JDK's namespace-aware SAX parser: the platform's Expat is not loaded under this app's host.
                    javax.xml.parsers.SAXParserFactory factory = javax.xml.parsers.SAXParserFactory.newInstance();
                    factory.setNamespaceAware(true);
                    org.xml.sax.XMLReader xmlReader = factory.newSAXParser().getXMLReader();
                    xmlReader.setContentHandler(root.getContentHandler());
                    xmlReader.parse(new org.xml.sax.InputSource(reader));
                } catch (Throwable e) {
                    ErrorLogger.log(e);
                } finally {
                    FileUtils.closeQuietly(reader);
                }
            }

            synchronized (cache.wordsCache) {
                cache.wordsCache.put(pageCacheKey, words);
            }
        }

        if (emitter.isDisposed()) {
            return;
        }

        final List<RectF> rects = new ArrayList<>();

        for (final WordBox word : words) {
            if (emitter.isDisposed()) {
                break;
            }

            boolean isMatch = false;
            // Words with no text or no rectangles are never matched.
            if (word.text != null && word.text.length() != 0 && !word.rects.isEmpty()) {
                // First pass: the word matches when it contains, ignoring case, any non-empty
                // space-separated query term, e.g. query "Big news" matches the word "Newspaper"
                // through "news". An empty query splits into one empty term and so matches
                // nothing.
                final String[] words2 = query.toLowerCase().split(" ");
                for (final String s: words2) {
                    if (!s.isEmpty() && word.text.toLowerCase().contains(s)) {
                        isMatch = true;
                        break;
                    }
                }
            }

            if (isMatch) {
                final List<RectF> tempRectList = new ArrayList<>();

                // The second pass splits the original query, so each term's width is measured as
                // typed, while the position search below lowercases both sides.
                final String[] words3 = query.split(" ");
                for (final String s2: words3) {
                    if (s2.isEmpty()) {
                        continue;
                    }
                    final float qw = WordBox.paint.measureText(s2);
                    if (emitter.isDisposed()) {
                        break;
                    }

                    // After each hit the search restarts one character past the hit's start, so
                    // overlapping hits count: in "banana" the term "an" is found at 1 and at 3.
                    for (int pos = 0, ix; (ix = word.text.toLowerCase().indexOf(s2.toLowerCase(), pos)) != -1; ++pos) {
                        if (emitter.isDisposed()) {
                            break;
                        }

                        pos = ix;

                        // The hit's left offset is the width of the text before it; that offset
                        // and the term width are both scaled by word.scale and applied to each of
                        // the word's rectangles, which keep their top and bottom. E.g. a prefix 20
                        // wide, a term 30 wide and scale 0.5 on a rect starting at 100 give left
                        // 110 and right 125; a word with two rects yields two rectangles per hit.
                        final float ww2 = WordBox.paint.measureText(word.text, 0, pos);
                        for (final Rect rect : word.rects) {
                            final RectF rectF = new RectF();
                            rectF.left = rect.left + ww2 * word.scale;
                            rectF.top = rect.top;
                            rectF.bottom = rect.bottom;
                            rectF.right = rectF.left + qw * word.scale;
                            tempRectList.add(rectF);
                        }
                    }
                }

                rects.addAll(tempRectList);
            }

        }

        // A job disposed during the scan leaves rectsCache untouched, so a partial list is never
        // stored.
        if (emitter.isDisposed()) {
            return;
        }

        synchronized (cache.rectsCache) {
            cache.rectsCache.put(key, rects);
        }
        emitter.onComplete();
    }
}

// The gallery of an article's pictures, shown in a dialog over the article.
package com.evsanor.pressreader.android.reading.simple;

public class ArticleGallery {
}

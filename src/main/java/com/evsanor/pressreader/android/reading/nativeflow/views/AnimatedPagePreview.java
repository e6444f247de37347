// The small preview of the page the article flow is on; it slides in from the side the reader
// moves to.
package com.evsanor.pressreader.android.reading.nativeflow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ft.ftepaper.android.R;

import adapter.ArticleFlowAdapter;
import issue.Article;
import issue.Page;

public class AnimatedPagePreview extends RelativeLayout {

    private ArticleFlowAdapter.PageController pdfDocumentController;

    private Page page;

    public AnimatedPagePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPdfDocumentController(ArticleFlowAdapter.PageController controller) {
        this.pdfDocumentController = controller;
    }

    public Page getPage() {
        return page;
    }

    /** Shows the page the article stands on; animate slides it in from the next or previous side. */
    public void showPage(Article article, Page page, boolean next, boolean animate) {
        this.page = page;
        TextView number = findViewById(R.id.page_preview_number);
        number.setText(String.valueOf(page.getNumber()));
        if (animate) {
            setTranslationX(next ? getWidth() : -getWidth());
            animate().translationX(0f).start();
        }
    }
}

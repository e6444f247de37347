// The page view: shows one page of a downloaded issue as a rendered tile (disk copy, preview, then
// full render through TileLoader) with the search highlights of its words index drawn over it.
package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.evsanor.pressreader.android.core.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.articledetails.ErrorLoggingHandler;
import app.xml.DownloadedBook;
import bus.EventBus;
import ep.odyssey.PdfDocument;
import events.ReaderEvent;
import handlers.ReaderEventHandler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import logging.ErrorLogger;
import model.Page;
import model.PageDocument;

public class BaseRenderView extends View implements ReaderEventHandler {
    /** Opens a page's document; null when the page has no file. */
    public interface DocumentProvider {
        PdfDocument getDocument(int page, boolean open);
    }

    public static final class TileRequest {
        public final int page;
        public final float scaleFactorLimit;
        public final float scaleFactor;

        public TileRequest(int page, float scaleFactorLimit, float scaleFactor) {
            this.page = page;
            this.scaleFactorLimit = scaleFactorLimit;
            this.scaleFactor = scaleFactor;
        }
    }

    /** The shown page's bitmap and its scale from bitmap pixels to page units. */
    public static final class PageTile {
        public final BaseRenderView renderView;
        public Page page;
        public Bitmap bitmap;
        public float scale = 1f;

        PageTile(BaseRenderView renderView) {
            this.renderView = renderView;
        }
    }

    /** Loads the tiles of one page; a request for another page or a cancelled one is stale. */
    public static final class PageLoader {
        public final BaseRenderView renderView;
        public final Page page;

        PageLoader(BaseRenderView renderView, Page page) {
            this.renderView = renderView;
            this.page = page;
        }

        public boolean isCurrent(TileRequest request, FlowableEmitter emitter) {
            return !emitter.isCancelled() && renderView.loader == this && request.page == page.number;
        }

        /** The emitted copy, so the loader may recycle what it decoded or drew. */
        public Bitmap toResult(FlowableEmitter emitter, TileRequest request, Bitmap bitmap) {
            return bitmap.copy(bitmap.getConfig(), false);
        }

        /** The issue's small picture of the page, if the download left one. */
        public Bitmap loadPreview(int page) {
            File preview = new File(renderView.issueDir(), "p" + page + "-preview.png");
            return preview.exists() ? BitmapFactory.decodeFile(preview.getAbsolutePath()) : null;
        }

        /** Draws the page into the bitmap and keeps it on disk for the next time; false when cancelled. */
        public boolean render(FlowableEmitter emitter, TileRequest request, Bitmap bitmap, File target) throws Exception {
            PdfDocument document = renderView.documentProvider.getDocument(request.page, true);
            document.render(request.page, bitmap);
            if (emitter.isCancelled()) {
                return false;
            }
            target.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(target)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return true;
        }
    }

    public final PageTile tile = new PageTile(this);
    public final HighlightCache highlights = new HighlightCache();
    public final CompositeDisposable disposables = new CompositeDisposable();
    public DownloadedBook issue;
    public PageLoader loader;
    public String query;
    public final DocumentProvider documentProvider = (page, open) -> {
        File file = new File(issueDir(), "p" + page + ".pdf");
        try {
            return file.exists() ? new PdfDocument(file) : null;
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }
    };

    public BaseRenderView(Context context, DownloadedBook issue) {
        super(context);
        this.issue = issue;
    }

    /** Where the issue's rendered pages are kept. */
    public static File getCacheDir(BaseRenderView view) {
        return new File(view.getContext().getCacheDir(), "pages/" + view.issue.getId());
    }

    File issueDir() {
        return StoragePaths.resolve("issues/" + issue.getId());
    }

    /** Shows the page at the view's width, and its search highlights when a search is on. */
    public void showPage(int number) {
        Page page = new Page(new PageDocument(issue), number);
        PdfDocument document = documentProvider.getDocument(number, true);
        if (document != null) {
            page.size.width = document.getWidth(number);
            page.size.height = document.getHeight(number);
        }
        tile.page = page;
        loader = new PageLoader(this, page);
        float width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        float scale = page.size.width > 0 ? width / page.size.width : 1f;
        TileRequest request = new TileRequest(number, scale, scale);
        disposables.add(Flowable.just(request).flatMap(new MappingFunction(loader, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TileBitmapConsumer(tile, request), ErrorLoggingHandler.INSTANCE));
        if (query != null) {
            search(query);
        }
    }

    /** Goes to the page unless it is the one shown. */
    public void setCurrentPage(int number) {
        if (tile.page == null || tile.page.number != number) {
            showPage(number);
        }
    }

    /** Highlights the words of the shown page that hold any of the query's terms. */
    public void search(String query) {
        this.query = query;
        Page page = tile.page;
        if (page == null) {
            return; // no page yet: showPage searches it once shown
        }
        highlights.currentPage = page;
        disposables.add(Completable.create(new SearchHighlightJob(highlights, page, query, key(page, query)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    highlights.pageRects = highlights.rectsCache.get(key(page, query));
                    new ViewRefreshConsumer(this, 0).accept(page);
                }, ErrorLogger::log));
    }

    /** The highlights of the shown page, in page units. */
    public List<PageHighlight> getHighlights() {
        List<PageHighlight> items = new ArrayList<>();
        if (highlights.pageRects != null && highlights.currentPage == tile.page) {
            for (RectF rect : highlights.pageRects) {
                items.add(new HighlightItem(rect, 2, null));
            }
        }
        return items;
    }

    private static String key(Page page, String query) {
        return page.number + ":" + query;
    }

    @Override
    public void handle(ReaderEvent event) {
        showPage(event.page);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        disposables.add(EventBus.instance.listen(ReaderEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ViewRefreshConsumer(this, 1)));
    }

    @Override
    protected void onDetachedFromWindow() {
        disposables.clear();
        highlights.clear();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tile.bitmap == null) {
            return;
        }
        float toView = getWidth() > 0 && tile.page.size.width > 0 ? (float) getWidth() / tile.page.size.width : 1f / tile.scale;
        canvas.save();
        canvas.scale(toView * tile.scale, toView * tile.scale);
        canvas.drawBitmap(tile.bitmap, 0, 0, null);
        canvas.restore();
        for (PageHighlight highlight : getHighlights()) {
            highlight.draw(canvas, 0, 0, toView, 1f, false, 1f);
        }
    }
}

/*
 * Produces bitmaps for one page tile request as a Flowable. It first tries a rendered copy on
 * disk; failing that it emits a preview if one loads, then renders the page from the PDF at the
 * requested scale, passing render the target file as well. Between slow steps it asks the
 * PageLoader whether the request is still current and recycles any bitmap it will no longer emit.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import ep.odyssey.PdfDocument;

import java.io.File;
import java.util.Locale;

import logging.ErrorLogger;

public final class TileLoader implements io.reactivex.rxjava3.core.FlowableOnSubscribe {
	public final BaseRenderView.PageLoader renderer;
	public final BaseRenderView.TileRequest request;

	public TileLoader(BaseRenderView.PageLoader renderer, BaseRenderView.TileRequest request) {
		this.renderer = renderer;
		this.request = request;
	}

	@Override
	public void subscribe(io.reactivex.rxjava3.core.FlowableEmitter subscriber) {
		// A request for a page other than the loader's current page returns without emitting or
		// completing.
		if (this.renderer.page.number != this.request.page) {
			return;
        }
		File cacheDir = BaseRenderView.getCacheDir(renderer.renderView);
        File pageDir = new File(cacheDir, String.valueOf(request.page));
        // Disk path is cacheDir/page/page-N with N the scale times 100 rounded to a whole number,
        // e.g. page 4 at scaleFactor 1.5 reads 4/page-150.
        File targetFile = new File(pageDir, String.format(Locale.US, "page-%.0f", request.scaleFactor * 100f));
        // Serve a previously rendered page from disk if there is one
        if (targetFile.exists() && targetFile.length() > 0) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Cached pages decode as RGB_565, two bytes per pixel with no alpha, half the
                // memory of the ARGB_8888 used for fresh renders.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                Bitmap cached = BitmapFactory.decodeFile(targetFile.getAbsolutePath(), options);
                if (cached != null) {
                    if (renderer.isCurrent(request, subscriber)) {
                        subscriber.onNext(renderer.toResult(subscriber, request, cached));
                        subscriber.onComplete();
                        return;
                    }
                    // A request that is no longer current recycles the decoded bitmap and ends
                    // without completing.
                    cached.recycle();
                    return;
                }
            } catch (Throwable t) {
                ErrorLogger.log(t);
            }
        }
        if (renderer.isCurrent(request, subscriber)) {
            Bitmap preview = renderer.loadPreview(request.page);
            if (!renderer.isCurrent(request, subscriber)) {
                if (preview != null) {
                    preview.recycle();
                }
            } else {
                if (preview != null) {
                    // The preview is emitted under a copy of the request before the full render
                    // starts.
                    subscriber.onNext(renderer.toResult(subscriber, new BaseRenderView.TileRequest(request.page, request.scaleFactorLimit, request.scaleFactor), preview));
                    preview.recycle();
                }
                if (renderer.isCurrent(request, subscriber)) {
                    PdfDocument pdfDoc = this.renderer.renderView.documentProvider.getDocument(request.page, true);
                    // A null document ends the subscription without a full render or completion.
                    if (pdfDoc != null) {
                        BaseRenderView.TileRequest fullRequest = new BaseRenderView.TileRequest(request.page, request.scaleFactorLimit, request.scaleFactor);
                        // Bitmap size is the PDF page size times scaleFactor, e.g. 600 by 800 at
                        // 1.5 gives 900 by 1200; a zero size skips rendering but still completes.
                        int scaledWidth = (int)(pdfDoc.getWidth(fullRequest.page) * fullRequest.scaleFactor);
                        final int scaledHeight = (int)(pdfDoc.getHeight(fullRequest.page) * fullRequest.scaleFactor);
                        Bitmap bitmap = null;
                        try {
                            if (scaledWidth > 0 && scaledHeight > 0) {
                                bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                            }
                            io.reactivex.rxjava3.core.FlowableEmitter emitter = (io.reactivex.rxjava3.core.FlowableEmitter) subscriber;
                            if (!emitter.isCancelled() && bitmap != null) {
                                // The rendered bitmap is emitted only when render reports success
                                // and the request is still current.
                                if (this.renderer.render(emitter, fullRequest, bitmap, targetFile)) {
                                    if (this.renderer.isCurrent(fullRequest, emitter)) {
                                        emitter.onNext(this.renderer.toResult(emitter, fullRequest, bitmap));
                                    } else {
                                        bitmap.recycle();
                                    }
                                }
                            } else if (bitmap != null) {
                                bitmap.recycle();
                            }
                        }
                        catch (Throwable t) {
                            ErrorLogger.log(t);
                        }
                        // Completion still happens after a render error, unless emitter.isCancelled()
                        // returns true.
                        io.reactivex.rxjava3.core.FlowableEmitter emitter = (io.reactivex.rxjava3.core.FlowableEmitter) subscriber;
                        if (!emitter.isCancelled()) {
                            emitter.onComplete();
                        }
                    }
                }
            }
        }
    }
}

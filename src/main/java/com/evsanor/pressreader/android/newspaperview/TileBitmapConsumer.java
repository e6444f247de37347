/*
 * Consumer that installs a newly loaded bitmap into a page tile, sets the tile's scale and redraws
 * the view.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.graphics.Bitmap;

import model.Page;

public final class TileBitmapConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final BaseRenderView.PageTile tile;public final BaseRenderView.TileRequest request;


    public TileBitmapConsumer(BaseRenderView.PageTile tile, BaseRenderView.TileRequest request) {
        this.tile = tile;
        this.request = request;}
    @Override
    public void accept(Object o) {
        BaseRenderView.PageTile tile = this.tile;
        BaseRenderView.TileRequest request = this.request;
        final Bitmap bitmap = (Bitmap)o;
        
        if (request != null) {
            Page page = tile.page;
            // The bitmap is applied only when the request is non-null, the tile has a page and the
            // request is for that same page number; otherwise it is dropped.
            if (page != null && request.page == page.number) {
                if (bitmap != null) {
                    final Bitmap previous = tile.bitmap;
                    tile.bitmap = bitmap;
                    if (tile.bitmap != null) {
                        // Scale maps bitmap pixels to page units, e.g. a page 1000 wide with a
                        // 500-pixel-wide bitmap gives 2.0.
                        tile.scale = (float) tile.page.size.width / tile.bitmap.getWidth();
                    } else {
                        tile.scale = 1.0f;
                    }
                    tile.renderView.postInvalidate();
                    // The old bitmap is recycled only after the tile already points to the new
                    // one.
                    if (previous != null) {
                        previous.recycle();
                    }
                }
            }
        }
    }
}

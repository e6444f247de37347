/*
 * Picks highlight rectangles on a page by geometry. findNearest returns the one closest to the
 * unit square at the origin, and findNeighbor steps from a given highlight to the best one in a
 * requested direction. Both rank candidates with distanceBetween, which gives zero for overlapping
 * rectangles, the edge gap when the rectangles share a row or column, and otherwise the shortest
 * corner-to-corner distance. overlapsAxis decides what counts as sharing a row or column, with a
 * tolerance of one unit. The list is held by reference and read on every call.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class HighlightFinder {
    public final List<HighlightItem> highlights;

    public HighlightFinder(List<HighlightItem> list) {
        this.highlights = list;
    }

    /**
     * Returns null for a null or empty list. Otherwise it returns the first highlight with the
     * smallest distance to (0,0,1,1), because a later highlight replaces it only when strictly
     * closer.
     */
    public final PageHighlight findNearest() {
        List<HighlightItem> list = this.highlights;
        PageHighlight pageHighlight = null;
        if (list == null || list.isEmpty()) {
            return null;
        }
        double doubleValue = 0.0d;
        for (PageHighlight pageHighlight2 : this.highlights) {
            double distanceBetween = distanceBetween(pageHighlight2.getBounds(), new RectF(0.0f, 0.0f, 1.0f, 1.0f));
            if (pageHighlight == null || doubleValue > distanceBetween) {
                doubleValue = distanceBetween;
                pageHighlight = pageHighlight2;
            }
        }
        return pageHighlight;
    }

    /**
     * Example with no overlap on either axis: for (0,0,1,1) and (3,4,5,6) the nearest corners are
     * (1,1) and (3,4), which gives sqrt(4+9), about 3.61.
     */
    public final double distanceBetween(RectF rectF, RectF rectF2) {
        boolean z = true;
        // RectF.intersects uses strict comparisons, so rectangles that only share an edge reach
        // this loop and get zero only if a corner of the second lies inside the first.
        if (!RectF.intersects(rectF, rectF2)) {
            z = false;
            for (PointF pointF : getCorners(rectF2)) {
                if (rectF.contains(pointF.x, pointF.y)) {
                    z = true;
                    break;
                }
            }
        }
        if (z) {
            return 0.0d;
        }
        // overlapsAxis(true) compares x extents, so rectangles in a shared column return their
        // vertical gap; the next block does the same with y extents and the horizontal gap. A gap
        // that is not positive falls through.
        if (overlapsAxis(true, rectF, rectF2)) {
            float f = rectF.top;
            float f2 = rectF2.bottom;
            if (f > f2) {
                return f - f2;
            } else if (rectF2.top > rectF.bottom) {
                return rectF2.top - rectF.bottom;
            }
        }
        if (overlapsAxis(false, rectF, rectF2)) {
            float f3 = rectF.left;
            float f4 = rectF2.right;
            if (f3 > f4) {
                return f3 - f4;
            } else if (rectF2.left > rectF.right) {
                return rectF2.left - rectF.right;
            }
        }
        PointF[] corners = getCorners(rectF2);
        PointF[] corners2 = getCorners(rectF);
        double d = 0.0d;
        boolean z3 = false;
        for (PointF pointF2 : corners2) {
            for (PointF pointF3 : corners) {
                double sqrt = Math.sqrt(Math.pow(pointF2.x - pointF3.x, 2.0d) + Math.pow(pointF2.y - pointF3.y, 2.0d));
                // Any two coinciding corners end the search with zero; a NaN distance also fails
                // this test and returns zero.
                if (!(sqrt > 0.0d)) {
                    return 0.0d;
                }
                if (z3) {
                    sqrt = Math.min(sqrt, d);
                }
                d = sqrt;
                z3 = true;
            }
        }
        return d;
    }

    public final PointF[] getCorners(RectF rectF) {
        return new PointF[]{new PointF(rectF.left, rectF.top), new PointF(rectF.right, rectF.top), new PointF(rectF.left, rectF.bottom), new PointF(rectF.right, rectF.bottom)};
    }

    /**
     * f and f2 are how far each rectangle's far edge reaches past the other's near edge on the
     * chosen axis, which is x when z is true. If both are non-negative, the rectangles count as
     * overlapping when the two reaches differ by at most 1, or when both are at most 1 or both are
     * above 1. Example: extents 0..10 and 9.5..20 give 0.5 and 20, so the method returns false.
     * Extents 0..10 and 2..8 give 8 and 8, so it returns true.
     */
    public final boolean overlapsAxis(boolean z, RectF rectF, RectF rectF2) {
        float f;
        float f2;
        boolean z2 = false;
        if (z) {
            f = rectF.right - rectF2.left;
            f2 = rectF2.right - rectF.left;
        } else {
            f = rectF.bottom - rectF2.top;
            f2 = rectF2.bottom - rectF.top;
        }
        if (f >= 0.0f && f2 >= 0.0f) {
            if (Math.abs(f - f2) <= 1.0f) {
                return true;
            }
            if ((f <= 1.0d) == (f2 <= 1.0d)) {
                z2 = true;
            }
        }
        return z2;
    }

    /**
     * z, z2, z3 and z4 ask for neighbors to the left, right, above and below. An item qualifies if
     * it passes any of the set tests. Only the very same object as pageHighlight is skipped, so an
     * equal HighlightItem stays a candidate. Returns null when nothing qualifies.
     */
    public final PageHighlight findNeighbor(PageHighlight pageHighlight, boolean z, boolean z2, boolean z3, boolean z4) {
        boolean z5;
        ArrayList arrayList = new ArrayList();
        for (HighlightItem highlightItem : this.highlights) {
            if (highlightItem != pageHighlight) {
                if (z2 && highlightItem.getBounds().right >= pageHighlight.getBounds().right && highlightItem.getBounds().left > pageHighlight.getBounds().left) {
                    z5 = true;
                } else {
                    z5 = false;
                }
                if (z && highlightItem.getBounds().right < pageHighlight.getBounds().right && highlightItem.getBounds().left <= pageHighlight.getBounds().left) {
                    z5 = true;
                }
                if (z3 && pageHighlight.getBounds().bottom >= highlightItem.getBounds().bottom && pageHighlight.getBounds().top > highlightItem.getBounds().top) {
                    z5 = true;
                }
                if (z4 && pageHighlight.getBounds().bottom <= highlightItem.getBounds().bottom && pageHighlight.getBounds().top < highlightItem.getBounds().top) {
                    z5 = true;
                }
                if (z5) {
                    arrayList.add(highlightItem);
                }
            }
        }
        Iterator it2 = arrayList.iterator();
        PageHighlight pageHighlight3 = null;
        while (it2.hasNext()) {
            PageHighlight pageHighlight4 = (PageHighlight) it2.next();
            // A vertical move tests alignment on x extents (the same column), and a horizontal
            // move tests it on y extents (the same row). An aligned candidate beats an unaligned
            // best whatever their distances.
            boolean z6 = z3 || z4;
            if (pageHighlight3 != null) {
                boolean overlapsAxis = overlapsAxis(z6, pageHighlight3.getBounds(), pageHighlight.getBounds());
                if (overlapsAxis != overlapsAxis(z6, pageHighlight4.getBounds(), pageHighlight.getBounds())) {
                    if (overlapsAxis) {
                        continue;
                    }
                } else {
                    double distanceBetween = distanceBetween(pageHighlight4.getBounds(), pageHighlight.getBounds());
                    double distanceBetween2 = distanceBetween(pageHighlight3.getBounds(), pageHighlight.getBounds());
                    // Distances within 1 count as a tie. A candidate whose left edge (vertical
                    // move) or top edge (horizontal move) lies within 1 of pageHighlight's wins
                    // outright. Otherwise the smaller edge offset wins, and the current best keeps
                    // its place on equal offsets.
                    if (Math.abs(distanceBetween - distanceBetween2) <= 1.0d) {
                        if ((!z6 || !(Math.abs(pageHighlight.getBounds().left - pageHighlight4.getBounds().left) <= 1.0d)) && (z6 || !(Math.abs(pageHighlight.getBounds().top - pageHighlight4.getBounds().top) <= 1.0d))) {
                            if (!z6 || !(Math.abs(pageHighlight.getBounds().left - pageHighlight4.getBounds().left) <= 1.0d)) {
                                if (z6 || !(Math.abs(pageHighlight.getBounds().top - pageHighlight4.getBounds().top) <= 1.0d)) {
                                    double abs = z6 ? Math.abs(pageHighlight3.getBounds().left - pageHighlight.getBounds().left) : Math.abs(pageHighlight3.getBounds().top - pageHighlight.getBounds().top);
                                    double abs2 = z6 ? Math.abs(pageHighlight4.getBounds().left - pageHighlight.getBounds().left) : Math.abs(pageHighlight4.getBounds().top - pageHighlight.getBounds().top);
                                    if (abs <= abs2) {
                                        continue;
                                    }
                                }
                            }
                        }
                    } else if (distanceBetween != 0.0d && (distanceBetween2 == 0.0d || distanceBetween > distanceBetween2)) {
                        // Outside a tie, a candidate at distance zero always takes over. A best
                        // already at zero is kept against any other candidate, and otherwise the
                        // nearer one wins.
                        continue;
                    }
                }
            }
            pageHighlight3 = pageHighlight4;
        }
        return pageHighlight3;
    }
}

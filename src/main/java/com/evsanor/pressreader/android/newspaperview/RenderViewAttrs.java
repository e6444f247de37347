package com.evsanor.pressreader.android.newspaperview;

// Styleable attribute resource ids
public final class RenderViewAttrs {
    /**
     * Indices into a TypedArray read with this array follow this order. Index 0 is its only
     * attribute.
     */
    public static final int[] attrs = new int[]{2130969502};
}

package app.util

/** A width and height in pixels: the platform's Size. */
typealias Size = android.util.Size

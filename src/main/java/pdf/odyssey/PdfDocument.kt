// PdfDocument: the native PDF renderer's entry.
package pdf.odyssey

object PdfDocument {
    /** No PDF renderer is on this build, so PDFs are never rendered. */
    @JvmStatic
    fun isPDFSupported(): Boolean = false
}

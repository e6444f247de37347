// A flow row's block: the header before a page's first article.
package blocks

class PageHeaderBlock(val pageNumber: Int)

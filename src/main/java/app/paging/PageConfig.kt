// PageConfig: how many items one page of a paged search asks for.
package app.paging

class PageConfig(val pageSize: Int)

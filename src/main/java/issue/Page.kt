// A page of a downloaded issue.
package issue

class Page(val number: Int)

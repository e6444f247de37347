// An article of a downloaded issue as the article flow shows it: its page and its issue's document.
package issue

class Article(val id: String, val title: String?, val page: Page, val document: Document?)

// A flow row's block: several article cards side by side.
package blocks

class CompositeArticlesBlock(val articles: List<Any>)

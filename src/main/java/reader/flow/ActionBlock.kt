// Listens to the reader module's article actions for the article flow screen.
package reader.flow

class ActionBlock(@JvmField val fragment: ArticleFlowFragment)

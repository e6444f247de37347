// The articles table of the app's database, where collections keep their articles for offline reading.
package yi

class CollectionArticlesStore(@JvmField val helper: DatabaseHelper)

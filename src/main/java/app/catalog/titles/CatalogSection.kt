/*
 * Holds a section's title, sort position and newspaper ids; the id is not stored.
 */
package app.catalog.titles

public class CatalogSection(id: String, val title: String, val sortOrder: Int, val newspaperCids: List<String>)

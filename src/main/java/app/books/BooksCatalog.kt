// BooksCatalog: the books catalogue (CatalogRepository is it).
package app.books

interface BooksCatalog

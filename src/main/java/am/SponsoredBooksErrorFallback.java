// SponsoredBooksErrorFallback: a failed sponsored-books update is logged and the library goes on without it,
// as CatalogUpdateErrorFallback does for a failed catalog update; its INSTANCE is that one.
package am;

public final class SponsoredBooksErrorFallback {

    public static final CatalogUpdateErrorFallback INSTANCE = CatalogUpdateErrorFallback.INSTANCE;
}

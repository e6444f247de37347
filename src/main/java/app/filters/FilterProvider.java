// FilterProvider: the books data source's hand on the catalogue filters (taken by mapping.ServicesProvider).
package app.filters;

public final class FilterProvider {
}

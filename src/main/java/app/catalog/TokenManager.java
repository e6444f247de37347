// TokenManager: the books data source's hand on the services' access tokens (taken by mapping.ServicesProvider).
package app.catalog;

public final class TokenManager {
}

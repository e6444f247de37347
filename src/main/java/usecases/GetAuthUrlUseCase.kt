// GetAuthUrlUseCase: the profile's way to a signed-in page (a behaviour profile's page with the account's ticket, see AuthUrlZipper).
package usecases

class GetAuthUrlUseCase

// The in-app marketing content cards the hub can show as banners.
package hubdata

class BrazeRepository

// Decides when to ask for the notification permission; the screens that ask are given it.
package notifications

class ShowRequestNotificationPermissionUseCase

// Runs sign-up and registration; the object graph (di.AppComponentImpl) hands it out as a singleton.
package app.authorization;

public class RegistrationController {
}

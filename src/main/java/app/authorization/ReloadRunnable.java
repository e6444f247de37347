/*
 * Rx action that logs in with stored credentials against the checker's current service and server
 * URL; an InvalidResponseException from the login propagates to the stream.
 */
package app.authorization;

import com.evsanor.pressreader.android.core.net.exception.InvalidResponseException;

public final class ReloadRunnable implements io.reactivex.rxjava3.functions.Action {
    public final AuthChecker checker;
    public final String userName;
    public final String password;

    public ReloadRunnable(AuthChecker checker, String userName, String password) {
        this.checker = checker;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public final void run() throws InvalidResponseException {
        // currentService is read when run executes, not when the action is built.
        checker.registrationClient.login(checker.serverUrl, checker.currentService, userName, password);
    }
}

// UserAuthorizationConsumer: takes the services an account may register to and registers the device to one of them.
package app.authorization;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;

import java.util.ArrayList;
import java.util.Map;

/**
 * No service is an error; one is registered to at once; among several the user picks one by its
 * display name.
 */
public final class UserAuthorizationConsumer implements io.reactivex.rxjava3.functions.Consumer<Map<String, String>> {
    public final AuthChecker checker;
    /**
     * The credentials are kept so that each error path can retry the whole authorization with the
     * same values through authorizeUser.
     */
    public final String userName;
    public final String password;
    public final String email;

    public UserAuthorizationConsumer(AuthChecker checker, String userName, String password, String email) {
        this.checker = checker;
        this.userName = userName;
        this.password = password;
        this.email = email;
    }

    @Override
    public final void accept(Map<String, String> services) {
        // A null map counts as a failed response with status 0, and the retry handed to
        // handleAuthorizationError starts authorizeUser again.
        if (services == null) {
            checker.handleAuthorizationError(new ResponseException(0, null), () -> checker.authorizeUser(userName, password, email));
            return;
        }
        // Keys and values are read from the same map, so the list index the user taps (which)
        // picks the matching key. For example, {"a"→"Alpha", "b"→"Beta"} lists Alpha and Beta, and
        // tapping Beta (which = 1) registers "b".
        final ArrayList<String> names = new ArrayList<>(services.keySet());
        if (names.size() == 1) {
            register(names.get(0));
            return;
        }
        // The progress indicator is hidden while the user chooses, and register shows it again.
        checker.hideProgress();
        new AlertDialog.Builder(checker.context)
                .setItems(services.values().toArray(new String[0]), (DialogInterface dialog, int which) -> register(names.get(which)))
                .setOnCancelListener(new CancelOnceListener(checker, new app.main.ValueHolder<>(false)))
                .show();
    }

    private void register(final String serviceName) {
        checker.showProgress();
        // On success the checker takes the service as its current one and refreshes the UI. On
        // failure the error goes to handleAuthorizationError with the same retry as above.
        final io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver<Object> observer = new io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver<>(
                service -> {
                    checker.currentService = (Service) service;
                    checker.updateUi(true);
                },
                e -> checker.handleAuthorizationError(e, () -> checker.authorizeUser(userName, password, email)));
        // The current service is read here on the calling thread. The callable then runs on the io
        // scheduler, and its result arrives on the main thread.
        io.reactivex.rxjava3.core.Single.fromCallable(new RegisterServiceCallable(checker, checker.serviceManager.getCurrentService(), serviceName, userName, password, email))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
        // The checker keeps the observer, which is a Disposable, as its pending work.
        checker.disposable = observer;
    }
}

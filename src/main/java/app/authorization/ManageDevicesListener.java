// ManageDevicesListener: "Manage devices" on the device limit lists the account's devices; the one picked is removed from the account.
package app.authorization;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.ft.ftepaper.android.R;

import java.util.ArrayList;

/**
 * The extras come with the refusal: the devices' names and activation numbers and a key that
 * allows removing one of them. After the removal the user signs in again.
 */
public final class ManageDevicesListener implements DialogInterface.OnClickListener {
    public final AuthChecker checker;
    public final Bundle extras;

    public ManageDevicesListener(AuthChecker checker, Bundle extras) {
        this.checker = checker;
        this.extras = extras;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        final ArrayList<String> names = extras.getStringArrayList("client-names");
        final ArrayList<String> numbers = extras.getStringArrayList("activation-numbers");
        new AlertDialog.Builder(checker.context)
                .setTitle(R.string.manage_devices)
                .setItems(names.toArray(new String[0]), (dialog, which) -> {
                    checker.showProgress();
                    io.reactivex.rxjava3.core.Completable.fromAction(() -> checker.registrationClient.removeDevice(checker.serverUrl, extras.getString("manage-key"), numbers.get(which)))
                            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(checker::reload, e -> checker.handleAuthorizationError(e, checker::reload));
                })
                .setOnCancelListener(new CancelOnceListener(checker, new app.main.ValueHolder<>(false)))
                .show();
    }
}

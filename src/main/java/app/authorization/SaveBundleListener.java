/*
 * Button handler that navigates from the checker's context with its stored bundle through the
 * preferences navigate call, and only then dismisses the dialog.
 */
package app.authorization;

import android.content.DialogInterface;
import android.os.Bundle;

import navigation.Navigation;

public final class SaveBundleListener implements DialogInterface.OnClickListener {
    public final AuthChecker checker;
    public final Bundle bundle;

    public SaveBundleListener(AuthChecker checker, Bundle bundle) {
        this.checker = checker;
        this.bundle = bundle;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        checker.preferences.navigate(Navigation.from(checker.context), bundle, true);
        dialogInterface.dismiss();
    }
}

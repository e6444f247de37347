/*
 * Button handler that carries a GetIssuesResponse captured at construction and, on click,
 * dismisses the dialog and hands that response to ServiceLoader.showIssues().
 */
package app.main;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

import java.util.Objects;

public final class IssuesClickListener implements DialogInterface.OnClickListener {

    public final GetIssuesResponse issues;

    public final ServiceLoader loader;

    public IssuesClickListener(final ServiceLoader loader, final GetIssuesResponse t) {
        super();
        this.loader = loader;
        this.issues = t;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final ServiceLoader loader = this.loader;
        final GetIssuesResponse paramGetIssuesResponse = this.issues;
        Objects.requireNonNull(loader);
        // There is no one-shot guard and no finishing check here, so each click dismisses and
        // calls showIssues() again.
        dialog.dismiss();
        loader.showIssues(paramGetIssuesResponse);
    }

}

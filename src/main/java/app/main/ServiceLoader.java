// ServiceLoader: loads a publication's issues for the reader, with the dialogs of each step (service, sign-in, issues, errors).
package app.main;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.pressreader.android.core.DialogFactory;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.ServiceManager;
import com.evsanor.pressreader.android.core.catalog.CatalogRepository;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;
import com.ft.ftepaper.android.R;

import java.text.DateFormat;
import java.util.ArrayList;

import app.catalog.IssueRequests;
import app.catalog.ServiceStates;
import app.inject.AppContext;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import logging.ErrorLogger;

/**
 * One load: the request's service is resolved from the publication when not given, then its state;
 * a service that wants a sign-in first gets the authorization prompt, otherwise the issues are
 * asked of the back end and shown in the issues dialog. Each failure shows a dialog to retry.
 */
public class ServiceLoader {

    /**
     * What to load: the publication's cid and, once resolved, the service and its state.
     */
    public static final class LoadRequest {

        public final String cid;

        public Service service;

        /**
         * The state the last load resolved; null once the sign-in step is over.
         */
        public ServiceStates.State state;

        /**
         * A state the caller already knows, used instead of asking the server.
         */
        public ServiceStates.State subscriptionState;

        /**
         * The last failure happened online, so repeating the issues request may help.
         */
        public boolean retryable;

        public LoadRequest(final String cid, final Service service) {
            this.cid = cid;
            this.service = service;
        }
    }

    /**
     * A host that shows the issues dialog and opens the issues itself.
     */
    public interface Callback { void onComplete(boolean success); }

    public interface IssuesCallback {

        void onShowIssuesDialog(GetIssuesResponse response);

        void onShowIssues(GetIssuesResponse response);
    }

    public final Activity activity;

    public final CatalogRepository repository;

    public final LoadRequest request;

    public final ServiceManager services = AppContext.get().getServiceManager();

    public final DialogFactory dialogFactory = (DialogFactory) SessionProvider.Holder.INSTANCE.get();

    /**
     * One of the loader's dialogs is up; another is not shown over it.
     */
    public boolean dialogShowing;

    public app.pageactions.PendingRequest pendingRequest;

    public final java.util.Map<Service, Resource<SubscriptionState>> subscriptionStates = new java.util.HashMap<>();

    public IssuesCallback issuesCallback;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public ServiceLoader(final Activity activity, final CatalogRepository repository, final LoadRequest request) {
        this.activity = activity;
        this.repository = repository;
        this.request = request;
    }

    /**
     * The publication's services go into services (only onlyService when given); the request takes
     * the current service when it is among them, else the first, else none.
     */
    public static void fillServices(final Publication publication, final Service onlyService, final ArrayList<Service> services, final LoadRequest request) {
        if (onlyService != null) {
            services.add(onlyService);
        } else {
            services.addAll(publication.getServices());
        }
        final Service current = app.inject.CurrentService.get();
        request.service = services.contains(current) ? current : services.isEmpty() ? null : services.get(0);
    }

    /**
     * Resolves the service and its state off the main thread, then goes on with loadData(); with
     * skipAuthorization the issues are asked for even where the service wants a sign-in first.
     * (FetchCallable kind 0 holds the same first step, but stays out of the build with its other
     * kind; ResultMapper kind 0 stores the state on the request.)
     */
    public void load(final boolean skipAuthorization) {
        disposables.add(Single.fromCallable(() -> {
                    final Service service = request.service;
                    if (service == null) {
                        final Publication publication = repository.findPublication(null, request.cid);
                        fillServices(publication, publication.getServices().size() == 1 ? publication.getServices().get(0) : null, new ArrayList<>(), request);
                        return ServiceStates.stateOf(request.service);
                    }
                    return request.subscriptionState != null ? request.subscriptionState : ServiceStates.stateOf(service);
                })
                .map((io.reactivex.rxjava3.functions.Function<ServiceStates.State, LoadRequest>) new ResultMapper(this, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stored -> {
                    if (skipAuthorization) {
                        request.state = null;
                    }
                    loadData();
                }, this::showLoadError));
    }

    /**
     * Prompts for the sign-in the resolved state asks for, else loads the issues of the request's
     * service.
     */
    public void loadData() {
        if (request.state != null && request.state.authorizationRequired) {
            showAuthorizationDialog();
            return;
        }
        final Service service = request.service;
        disposables.add(Single.fromCallable(() -> IssueRequests.getIssues(service, request.cid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showIssuesDialog, this::showIssuesError));
    }

    /**
     * Repeats the issues request after an online failure; after an offline one everything is
     * resolved again.
     */
    public void retry() {
        if (request.retryable) {
            loadData();
        } else {
            load(false);
        }
    }

    /**
     * Opens the issues: through the host's callback, as nothing else in the app opens an issue yet.
     */
    public void showIssues(final GetIssuesResponse response) {
        dialogShowing = false;
        if (issuesCallback != null) {
            issuesCallback.onShowIssues(response);
        } else {
            ErrorLogger.debug("No issue screen to open " + response.getCid());
        }
    }

    /**
     * Stops the load under way; no dialog follows.
     */
    public void release() {
        disposables.clear();
    }

    private void showIssuesDialog(final GetIssuesResponse response) {
        if (issuesCallback != null) {
            issuesCallback.onShowIssuesDialog(response);
            return;
        }
        final AlertDialog dialog;
        if (response.issues.isEmpty()) {
            final ValueHolder<Boolean> once = new ValueHolder<>(false);
            dialog = dialogFactory.createErrorDialog(activity, response.title(), activity.getString(R.string.loader_no_issues));
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.loader_refresh), new RefreshClickListener(this, once));
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, activity.getString(R.string.loader_check_again), new FinishClickListener(this, once));
            prompt(dialog);
            return;
        }
        final String latest = DateFormat.getDateInstance(DateFormat.MEDIUM).format(response.getIssueDate());
        dialog = dialogFactory.createErrorDialog(activity, response.title(), activity.getString(R.string.loader_issues, response.issues.size(), latest));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.loader_open), new IssuesClickListener(this, response));
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, activity.getString(R.string.loader_reload), new ReloadClickListener(this));
        show(dialog);
    }

    private void showAuthorizationDialog() {
        final AlertDialog dialog = dialogFactory.createErrorDialog(activity, request.service.name,
                activity.getString(R.string.loader_authorization_required, request.service.name));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.loader_continue), new PositiveClickListener(this));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.sing_in), (d, which) -> new auth.AuthFlow(activity).start(this));
        dialog.setOnCancelListener(new CancelListener(this));
        prompt(dialog);
    }

    /**
     * The service or its state could not be resolved.
     */
    private void showLoadError(final Throwable error) {
        ErrorLogger.log(error);
        final AlertDialog dialog = dialogFactory.createErrorDialog(activity, activity.getString(R.string.error_dialog_title), messageOf(error));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.btn_retry), new RetryClickListener(this));
        prompt(dialog);
    }

    /**
     * The issues could not be loaded: retry them, or reload from the service on.
     */
    private void showIssuesError(final Throwable error) {
        ErrorLogger.log(error);
        request.retryable = ConnectivityUtils.isNetworkConnected();
        final ValueHolder<Boolean> once = new ValueHolder<>(false);
        final AlertDialog dialog = dialogFactory.createErrorDialog(activity, activity.getString(R.string.error_dialog_title), messageOf(error));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.btn_retry), new ConfirmClickListener(this, once));
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, activity.getString(R.string.loader_reload), new AcceptClickListener(this, once));
        show(dialog);
    }

    /**
     * The server's own words when it refused, else the connection error.
     */
    private String messageOf(final Throwable error) {
        return error instanceof ResponseException ? error.getMessage() : activity.getString(R.string.error_connection);
    }

    /**
     * The issues dialog and the issues-error dialog: while one is up, another is not shown over
     * it; their buttons, or cancelling the dialog, clear the flag.
     */
    private void show(final AlertDialog dialog) {
        if (dialogShowing || activity.isFinishing()) {
            return;
        }
        dialogShowing = true;
        dialog.setOnCancelListener(d -> dialogShowing = false);
        dialog.show();
    }

    /**
     * The prompts (no issues, sign-in, a failed resolve) are shown whatever is up.
     */
    private void prompt(final AlertDialog dialog) {
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}

// The sign-in flow of a service; its outcome is reported through a Callback.
package auth;

public final class AuthFlow {

    /**
     * The outcome of one sign-in.
     */
    public interface Callback {

        void onSuccess(String accessToken, boolean isJournalist);

        void onFailure(String errorMessage);

        void onCancel();
    }
}

// Finds the Activity and the router behind a view's Context.
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.ft.ftepaper.android.R;

public final class Navigation {

    private Navigation() {
    }

    /**
     * The Activity a Context belongs to, unwrapping ContextWrappers; null when there is none.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The router that hosts the screens of the Context's Activity; null when it hosts none.
     */
    public static RouterFragment getRouterFragment(Context context) {
        Activity activity = getActivity(context);
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.main_container);
        return fragment instanceof RouterFragment ? (RouterFragment) fragment : null;
    }

    /**
     * The Activity that hosts the app's screens for the Context; null when there is none.
     */
    public static Activity getBaseActivity(Context context) {
        return getActivity(context);
    }
}

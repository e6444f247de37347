// The base of the app's screens: a fragment shown by a RouterFragment.
package com.evsanor.pressreader.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.evsanor.pressreader.android.core.RouterFragment;

public class BaseFragment extends Fragment {

    private boolean destroyed;

    /**
     * Set while a runtime-permission request is on screen, so that no second one is started.
     */
    public static boolean isPermissionRequestShowing;

    /**
     * The router that shows this screen: the nearest RouterFragment among the parents.
     */
    public RouterFragment getRouterFragment() {
        Fragment parent = getParentFragment();
        while (parent != null && !(parent instanceof RouterFragment)) {
            parent = parent.getParentFragment();
        }
        return (RouterFragment) parent;
    }

    /**
     * The screen that receives results and permission callbacks: this one, unless a host shows
     * another.
     */
    public BaseFragment getTopBaseFragment() {
        return this;
    }

    /**
     * Hands a result to the screen that opened this one for a result, as an activity's result
     * reaches its opener.
     */
    public void setResult(int resultCode, android.content.Intent data) {
        Fragment target = getTargetFragment();
        if (target != null) {
            target.onActivityResult(getTargetRequestCode(), resultCode, data);
        }
    }

    /**
     * The arguments, or an empty bundle when none were given.
     */
    public Bundle getArgs() {
        Bundle arguments = getArguments();
        return arguments != null ? arguments : new Bundle();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void navigateBack() {
        RouterFragment router = getRouterFragment();
        if (router != null) {
            router.handleBack();
        }
    }

    public void hideKeyboard(IBinder windowToken) {
        Context context = getContext();
        if (context != null && windowToken != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(windowToken, 0);
        }
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }
}

// The router: a fragment that holds the app's screens as a back stack in its own container.
package com.evsanor.pressreader.android.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evsanor.pressreader.android.fragment.BaseFragment;
import com.ft.ftepaper.android.R;

import java.util.List;

public class RouterFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setId(R.id.router_container);
        return view;
    }

    /**
     * Shows the screen on top of the router's stack. The first screen is the root and is not put on
     * the back stack, so back from it leaves the router. A screen under the top one is hidden and
     * keeps its view; back removes the top screen and shows it again.
     */
    public void showFragment(BaseFragment fragment) {
        FragmentManager manager = getChildFragmentManager();
        // A screen shown just before is the top one, so its transaction runs first.
        manager.executePendingTransactions();
        Fragment top = manager.findFragmentById(R.id.router_container);
        if (top == null) {
            // Committed at once, so a screen shown right after it goes on the back stack.
            manager.beginTransaction().add(R.id.router_container, fragment).commitNow();
        } else {
            manager.beginTransaction().hide(top).add(R.id.router_container, fragment).addToBackStack(null).commit();
        }
    }

    public void showDialog(DialogFragment dialog) {
        dialog.show(getChildFragmentManager(), null);
    }

    /**
     * Goes back one screen. False when only the root screen is left.
     */
    public boolean handleBack() {
        FragmentManager manager = getChildFragmentManager();
        if (manager.getBackStackEntryCount() == 0) {
            return false;
        }
        manager.popBackStack();
        return true;
    }

    public List<Fragment> getFragments() {
        return getChildFragmentManager().getFragments();
    }

    public int getFragmentsCount() {
        return getFragments().size();
    }

    /**
     * Set while a popup host shows this router's screens in its popup window.
     */
    private boolean inPopup;

    /**
     * Called by popup.PopupHostFragment when its popup shows this router, and on teardown.
     */
    public void attachToPopup(Object host) {
        inPopup = true;
    }

    public void detachFromPopup(Object host) {
        inPopup = false;
    }
}

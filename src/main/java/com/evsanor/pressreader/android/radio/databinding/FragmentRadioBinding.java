// View binding of res/layout/fragment_radio.xml, in the form the build tool generates.
package com.evsanor.pressreader.android.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.viewbinding.ViewBinding;

import com.ft.ftepaper.android.R;

/**
 * Holds the root RelativeLayout and the fourteen child views of the fragment_radio layout, each
 * looked up once by id. Instances come only from inflate, because the constructor is private.
 */
public final class FragmentRadioBinding implements ViewBinding {

    private final RelativeLayout rootView;

    /**
     * The ViewSwitcher shows one of its children at a time.
     */
    public final ViewSwitcher articlePreviewSwitcher;

    public final TextView playbackControlStatus;

    public final ImageButton playbackControlNext;

    public final ImageButton playbackControlPlay;

    public final ImageButton playbackControlPrev;

    public final ImageButton playbackControlRewind15;

    public final ImageButton playbackControlSkip15;

    /**
     * Unlike the other playback controls, speed is a text Button rather than an ImageButton.
     */
    public final Button playbackControlSpeed;

    /**
     * The SeekBar shows how far playback has progressed.
     */
    public final SeekBar radioPlaybackProgress;

    public final LinearLayout radioToolbar;

    public final ImageButton radioToolbarClose;

    public final ImageView radioToolbarMasthead;

    public final TextView radioToolbarTitle;

    public final ImageButton radioToolbarToc;

    /**
     * Each findViewById searches the root's subtree, and returns null for an id the layout lacks.
     * Nothing here checks for that, so such a field simply stays null.
     */
    private FragmentRadioBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        articlePreviewSwitcher = rootView.findViewById(R.id.article_preview_switcher);
        playbackControlStatus = rootView.findViewById(R.id.playback_control_status);
        playbackControlNext = rootView.findViewById(R.id.playback_control_next);
        playbackControlPlay = rootView.findViewById(R.id.playback_control_play);
        playbackControlPrev = rootView.findViewById(R.id.playback_control_prev);
        playbackControlRewind15 = rootView.findViewById(R.id.playback_control_rewind15);
        playbackControlSkip15 = rootView.findViewById(R.id.playback_control_skip15);
        playbackControlSpeed = rootView.findViewById(R.id.playback_control_speed);
        radioPlaybackProgress = rootView.findViewById(R.id.radio_playback_progress);
        radioToolbar = rootView.findViewById(R.id.radio_toolbar);
        radioToolbarClose = rootView.findViewById(R.id.radio_toolbar_close);
        radioToolbarMasthead = rootView.findViewById(R.id.radio_toolbar_masthead);
        radioToolbarTitle = rootView.findViewById(R.id.radio_toolbar_title);
        radioToolbarToc = rootView.findViewById(R.id.radio_toolbar_toc);
    }

    /**
     * This returns the root captured at construction, the same view that inflate created.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * If attachToParent is true, parent must not be null, because addView is called on it. The
     * cast in the return assumes the layout's root element is a RelativeLayout, and any other root
     * throws ClassCastException.
     */
    public static FragmentRadioBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching still lets the root's layout_ attributes
        // resolve into parent-type LayoutParams. Attaching is then done by hand below, only when
        // asked.
        View root = inflater.inflate(R.layout.fragment_radio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentRadioBinding((RelativeLayout) root);
    }
}

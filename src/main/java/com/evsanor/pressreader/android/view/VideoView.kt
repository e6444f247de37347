/*
 * Wraps a platform VideoView in a FrameLayout, with a bottom control panel holding the play/pause
 * button and a centred floating play button over the video. Assigning media hands its source to
 * the inner player. Once that player is prepared, VideoPreparedListener binds the play/pause
 * button and the completion listener to the MediaPlayer. The floating button starts playback
 * through the same listener, which also schedules the panel to hide after three seconds.
 * animateToFullScreen records the current size and drives a 0-to-1 animation whose updates go to
 * VideoLayoutAnimationListener.
 */
package com.evsanor.pressreader.android.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.inject.Injector
import app.view.misc.VideoCompletionListener
import app.view.misc.VideoLayoutAnimationListener
import app.view.misc.VideoPlayPauseClickListener
import app.view.misc.VideoTouchListener
import fm.PreferenceStore

/**
 * An article's audio or video player: the media under a control panel with a play/pause button,
 * and a floating play button while inline video is paused. Playback events are logged.
 */
class VideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    class Media(val id: String, val title: String, val source: String)

    val preferencesStore: PreferenceStore = Injector.component.preferenceStore()
    val mVideoView = android.widget.VideoView(context)
    val mControlPanel = LinearLayout(context)
    val mPlayButton = ImageView(context)
    val mFloatPlayButton = ImageView(context)
    /**
     * startPlayback posts this with a 3000 ms delay; it hides the whole panel, the play/pause
     * button included.
     */
    val hideControlsRunnable = Runnable { mControlPanel.visibility = View.GONE }
    var isAudio = false
    var mForceFullScreen = false
    var mFullScreen = false
    /** The inline size, the start of the full-screen animation. */
    var mViewParams: ViewGroup.LayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    /**
     * Each assignment parses the new source with Uri.parse and hands it to the inner VideoView,
     * which loads that media.
     */
    var media: Media = Media("", "", "")
        set(value) {
            field = value
            mVideoView.setVideoURI(Uri.parse(value.source))
        }

    init {
        // Added first, so the panel and floating button, added after it, draw on top of the video.
        addView(mVideoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        mPlayButton.setImageResource(android.R.drawable.ic_media_play)
        mControlPanel.addView(mPlayButton)
        addView(mControlPanel, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        mFloatPlayButton.setImageResource(android.R.drawable.ic_media_play)
        addView(mFloatPlayButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // One listener instance serves both the prepare callback and the floating button, so both
        // paths start playback the same way.
        val preparedListener = VideoPreparedListener()
        mVideoView.setOnPreparedListener(preparedListener)
        mFloatPlayButton.setOnClickListener { preparedListener.startPlayback() }
        mVideoView.setOnTouchListener(VideoTouchListener(this))
    }

    /** Grows the view from its inline size to [screen]. */
    fun animateToFullScreen(screen: Point) {
        // Replaces the default MATCH_PARENT/WRAP_CONTENT params with the pixel size the view has
        // at call time.
        mViewParams = LayoutParams(width, height)
        mFullScreen = true
        val animator = ValueAnimator.ofFloat(0f, 1f)
        // layoutParams is cast to MarginLayoutParams, so the parent must give margin-capable
        // params or this throws ClassCastException.
        animator.addUpdateListener(VideoLayoutAnimationListener(animator, layoutParams as MarginLayoutParams, this, screen))
        animator.start()
    }

    inner class VideoPreparedListener : MediaPlayer.OnPreparedListener {
        override fun onPrepared(mp: MediaPlayer) {
            // Bound only once the MediaPlayer exists; until then mPlayButton has no click
            // listener, and taps on it do nothing.
            mPlayButton.setOnClickListener(VideoPlayPauseClickListener(mp, this@VideoView, this))
            mp.setOnCompletionListener(VideoCompletionListener(this@VideoView))
        }

        /**
         * This no-argument overload starts playback at once, unlike the MediaPlayer callback
         * above, which only binds listeners.
         */
        fun onPrepared() {
            startPlayback()
        }

        fun startPlayback() {
            mPlayButton.setImageResource(android.R.drawable.ic_media_pause)
            mFloatPlayButton.visibility = View.GONE
            mVideoView.start()
            // Shows the pause icon and hides the floating button; the panel then hides three
            // seconds later through hideControlsRunnable.
            mControlPanel.postDelayed(hideControlsRunnable, 3000)
        }
    }
}

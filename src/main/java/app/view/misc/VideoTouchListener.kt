/*
 * On each touch down, toggles the control panel of a non-audio video.
 */
package app.view.misc

import android.view.MotionEvent
import android.view.View
import com.evsanor.pressreader.android.view.VideoView

/**
 * Movie touch listener, toggles the control panel
 */
class VideoTouchListener(private val videoView: VideoView) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (!videoView.isAudio) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (videoView.mControlPanel.visibility == View.GONE) {
                    videoView.mControlPanel.visibility = View.VISIBLE
                    // Showing the panel schedules hideControlsRunnable after 3000 ms, and hiding
                    // it cancels that callback so a pending hide can't fire after a later show.
                    videoView.mControlPanel.postDelayed(videoView.hideControlsRunnable, 3000)
                } else {
                    videoView.mControlPanel.visibility = View.GONE
                    videoView.mControlPanel.removeCallbacks(videoView.hideControlsRunnable)
                }
            }
        }
        // Touches are consumed only in full screen; otherwise they pass on to other handlers.
        return videoView.mFullScreen
    }
}

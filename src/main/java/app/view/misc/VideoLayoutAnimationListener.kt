/*
 * Grows the video view's size from its stored start params toward the screen size as the animator
 * runs.
 */
package app.view.misc

import android.animation.ValueAnimator
import android.graphics.Point
import android.view.ViewGroup
import com.evsanor.pressreader.android.view.VideoView

class VideoLayoutAnimationListener(
    private val animator: ValueAnimator,
    private val layoutParams: ViewGroup.MarginLayoutParams,
    private val videoView: VideoView,
    private val screen: Point
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val fraction = animator.animatedValue as Float
        val startParams = videoView.mViewParams
        // Linear interpolation: a width of 400 animating to a screen of 1200 at fraction 0.5 gives
        // 800, and the same params object is reassigned each frame.
        layoutParams.width = (startParams.width + (screen.x - startParams.width) * fraction).toInt()
        layoutParams.height = (startParams.height + (screen.y - startParams.height) * fraction).toInt()
        videoView.layoutParams = layoutParams
    }
}

/*
 * On each animation frame, sets the button's background tint for all states to the animator's Int
 * color value, through ViewCompat.
 */
package reader.view

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.widget.Button
import androidx.core.view.ViewCompat

class ContinueButtonTintListener(private val button: Button) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(animator.animatedValue as Int))
    }
}

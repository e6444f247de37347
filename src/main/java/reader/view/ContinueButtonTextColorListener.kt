/*
 * On each animation frame, sets the button's text color for all states to the animator's Int
 * value.
 */
package reader.view

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.widget.Button

class ContinueButtonTextColorListener(private val button: Button) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        button.setTextColor(ColorStateList.valueOf(animator.animatedValue as Int))
    }
}

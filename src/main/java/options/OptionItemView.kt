// OptionItemView: an option's row, showing the description of the choice picked.
package options

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class OptionItemView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    fun setDescription(description: String) {
        text = description
    }
}

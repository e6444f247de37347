// ProgressSeekListener: moving the radio's progress bar seeks to that position.
package app.radio.player

import android.widget.SeekBar

class ProgressSeekListener(private val fragment: RadioFragment) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        fragment.dispatchAction(RadioAction.SeekTo(seekBar.progress))
    }
}

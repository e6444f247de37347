package app.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ft.ftepaper.android.R

/**
 * The launcher Activity: hosts the app's screens in its fragment container.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}

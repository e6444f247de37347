package app.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.navigation.Navigation
import com.evsanor.pressreader.android.core.RouterFragment
import com.ft.ftepaper.android.R

/**
 * The launcher Activity: hosts the app's screens in its fragment container, through the router.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // After recreation the fragment manager restores the router with its screens.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.main_container, RouterFragment()).commitNow()
        }
    }

    override fun onBackPressed() {
        // Back closes the router's top screen first; from its root screen it leaves the app.
        if (Navigation.getRouterFragment(this)?.handleBack() != true) {
            super.onBackPressed()
        }
    }
}

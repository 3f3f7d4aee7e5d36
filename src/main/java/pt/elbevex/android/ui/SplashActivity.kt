/*
 * Opens the home screen and finishes at once, so the splash leaves the back stack and Back from
 * home does not return here.
 */
package pt.elbevex.android.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import pt.elbevex.android.ui.home.HomeActivity

class SplashActivity : AppCompatActivity() {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        val intent = Intent(this, HomeActivity::class.java)
        startActivity(intent)
        finish()
    }
}

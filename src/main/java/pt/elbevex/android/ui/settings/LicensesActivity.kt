/*
 * Reuses the single pane binding. Its toolbar becomes the action bar, and a ScrollView wrapping
 * one padded TextView with the licence text fills the container.
 */
package pt.elbevex.android.ui.settings

import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import pt.elbevex.android.R
import pt.elbevex.android.databinding.ActivitySinglepaneEmptyBinding

/**
 * Shows the licences of the libraries the app uses.
 */
class LicensesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySinglepaneEmptyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val text = TextView(this).apply {
            id = R.id.licenses_text
            setText(R.string.licenses_text)
            // Padding is in raw pixels, 32 on each side.
            setPadding(32, 32, 32, 32)
        }
        binding.rootContainer.addView(ScrollView(this).apply { addView(text) })
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up just finishes, returning to whichever screen opened this one.
        finish()
        return true
    }
}

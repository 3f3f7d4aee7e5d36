package pt.elbevex.android.ui

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import kotlin.LazyThreadSafetyMode
import pt.elbevex.android.R
import pt.elbevex.android.databinding.ActivitySinglepaneEmptyBinding
import pt.elbevex.android.util.FragmentUtils

/**
 * An [AppCompatActivity] that hosts a [Fragment] for main content, using a [Toolbar] to display
 * any requested title.
 */
abstract class SimpleSinglePaneActivity : AppCompatActivity() {


    /**
     * Called at most once per activity instance, the first time the fragment is read, to build the
     * content pane when none was restored.
     */
    abstract fun onCreatePane(): Fragment

    private lateinit var binding: ActivitySinglepaneEmptyBinding
    /**
     * Lazy without locking, because the fragment is only touched from the main thread. After
     * recreation it is the fragment that the fragment manager restored.
     */
    private val _fragment by lazy(LazyThreadSafetyMode.NONE) {
        supportFragmentManager.findFragmentById(R.id.root_container) ?: onCreatePane()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySinglepaneEmptyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        // A title passed in the intent overrides the activity label; without one the current title
        // stays.
        title = intent.getStringExtra(Intent.EXTRA_TITLE) ?: title

        // Only on first creation. After recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // Arguments must be set before the fragment is added.
            fragment.arguments = FragmentUtils.intentToFragmentArguments(intent)
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.root_container, fragment)
            // Runs now rather than queued, so the fragment is attached when onCreate returns.
            fragmentTransaction.commitNow()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow behaves like back.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    val fragment
        get() = _fragment
}

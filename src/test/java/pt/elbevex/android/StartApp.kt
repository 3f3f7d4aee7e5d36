package pt.elbevex.android

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pt.elbevex.android.ui.SplashActivity
import pt.elbevex.android.ui.home.HomeActivity

/**
 * The app's start under Robolectric, run by stubs/start.sh (its name keeps it out of the test run):
 * SplashActivity opens the home screen, whose visible texts are printed.
 */
class StartApp : AppTest() {

    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(splash).nextStartedActivity).setup().visible().get()
        awaitMain { true }
        println("Screen ${home.javaClass.simpleName}:")
        texts(home.window.decorView).forEach { println("  $it") }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}

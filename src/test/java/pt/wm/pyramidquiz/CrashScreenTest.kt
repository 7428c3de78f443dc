package pt.wm.pyramidquiz

import android.content.Intent
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CrashScreenTest {
    @get:Rule val reset = AppRunner.Reset()

    /**
     * The crash screen opens on its own and shows the crash message of activity_crash.
     */
    @Test
    fun crashScreenShowsItsMessage() {
        val app = RuntimeEnvironment.getApplication()
        val r = AppRunner()
        r.open(Intent(app, CrashActivity::class.java))
        val message = r.top.findViewById<TextView>(R.id.test)
        assertTrue(message.isShown)
        assertEquals(app.getString(R.string.crashMessage), message.text.toString())
    }
}

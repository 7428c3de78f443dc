/*
 * Checks that an exception thrown on a thread with no catch ends on the crash screen, which shows
 * the crash message, and that the app kills its own process.
 */
package pt.wm.pyramidquiz

import android.os.Process
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowProcess

@RunWith(RobolectricTestRunner::class)
class CrashScreenTest {
    @get:Rule val reset = AppRunner.Reset()

    /**
     * An exception that no code catches ends the app on the crash screen, with its message.
     */
    @Test
    fun uncaughtExceptionOpensTheCrashScreen() {
        val r = AppRunner()
        r.startPastWelcome()
        // join waits for the thread, so the uncaught exception handler has run before the crash
        // screen is awaited.
        Thread { throw IllegalStateException("crash") }.apply { start(); join() }
        val message = r.await<CrashActivity>().findViewById<TextView>(R.id.test)
        assertTrue(message.isShown)
        assertEquals(app.getString(R.string.crashMessage), message.text.toString())
        // ShadowProcess records the kill, so the test can check it without the JVM stopping.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }
}

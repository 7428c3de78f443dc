package pt.wm.pyramidquiz

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.io.File
import java.time.Duration
import androidx.work.impl.WorkManagerImpl
import com.android.billingclient.api.BillingStandIn
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pt.wm.pyramidquiz.supers.App
import stubserver.StandInGameServer

/**
 * Runs the app the way its launcher does: the stand-in server up, the launcher activity started
 * from the manifest, and the main looper turned until the screen the app hands over to shows.
 */
object AppRunner {

    fun startServer() {
        StandInGameServer.start()
    }

    /**
     * Turns the main looper (and its clock) until the condition holds; background threads get
     * real time in between.
     */
    fun idleUntil(timeoutMillis: Long = 20_000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return true
            Thread.sleep(20)
        }
        return condition()
    }

    /**
     * Starts the launcher activity and returns the intent of the activity it starts next.
     */
    fun launch(): Pair<Activity, Intent> {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val cls = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        val splash = Robolectric.buildActivity(cls, launch).setup().get()
        var next: Intent? = null
        idleUntil { next = shadowOf(splash).nextStartedActivity; next != null }
        return splash to next!!
    }

    /**
     * Starts the activity an intent names, as the system would.
     */
    fun <T : Activity> start(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<T>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Robolectric makes a new App for every test but keeps the process's static state: after each
     * test the app's open databases, WorkManager and the stand-ins are let go, as a new process
     * would find them.
     */
    class Reset : TestWatcher() {
        override fun finished(description: Description) {
            for (name in listOf("_db", "_userDB")) {
                val field = App::class.java.getDeclaredField(name).apply { isAccessible = true }
                (field.get(null) as? androidx.room.RoomDatabase)?.close()
                field.set(null, null)
            }
            App::class.java.getDeclaredField("_user").apply { isAccessible = true }.set(null, null)
            for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
                WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
            }
            StandInGameServer.reset()
            BillingStandIn.reset()
        }
    }
}

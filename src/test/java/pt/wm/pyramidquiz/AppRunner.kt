package pt.wm.pyramidquiz

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.work.impl.WorkManagerImpl
import com.android.billingclient.api.BillingStandIn
import java.io.File
import java.time.Duration
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import pt.wm.pyramidquiz.supers.App
import stubserver.StandInGameServer

/**
 * Runs the app the way the system would: the stand-in server up, the launcher activity started
 * from the manifest, each activity an activity starts opened on top of it, and a finished activity
 * taken off so the one below resumes. The main looper (and its clock) turns while background
 * threads get real time.
 */
class AppRunner {

    val stack = ArrayList<ActivityController<out Activity>>()

    val top: Activity
        get() = stack.last().get()

    /**
     * Starts the launcher activity and follows the app until the first screen after it shows.
     */
    fun launch(extras: Intent.() -> Unit = {}): Activity {
        StandInGameServer.start()
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        intent.extras()
        open(intent)
        val launcher = top
        follow { it !== launcher }
        return top
    }

    fun open(intent: Intent) {
        stack.lastOrNull()?.let { if (!it.get().isFinishing) it.pause().stop() }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        stack.add(Robolectric.buildActivity(cls, intent).setup())
    }

    /**
     * One turn: started activities are opened, finished ones closed.
     */
    fun step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        for (controller in stack.toList()) {
            val next = shadowOf(controller.get()).nextStartedActivity ?: continue
            // Screens of other apps (a chooser, the permission request) are not opened here.
            if (next.component?.packageName == controller.get().packageName) open(next)
        }
        while (stack.isNotEmpty() && stack.last().get().isFinishing) {
            stack.removeAt(stack.size - 1).pause().stop().destroy()
            stack.lastOrNull()?.let { if (!it.get().isFinishing) it.restart().resume() }
        }
        stack.removeAll { c -> c.get().isFinishing.also { if (it) c.destroy() } }
    }

    /**
     * Turns until the condition holds for the activity on top; false after the timeout.
     */
    fun follow(timeoutMillis: Long = 30_000, condition: (Activity) -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            step()
            if (stack.isNotEmpty() && condition(top)) return true
            Thread.sleep(10)
        }
        return stack.isNotEmpty() && condition(top)
    }

    inline fun <reified T : Activity> await(timeoutMillis: Long = 30_000): T {
        check(follow(timeoutMillis) { it is T }) { "${T::class.java.simpleName} did not show; top is ${top.javaClass.simpleName}" }
        return top as T
    }

    /**
     * Turns for a while, e.g. for an animation to end.
     */
    fun idle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            step()
            Thread.sleep(10)
        }
    }

    fun until(timeoutMillis: Long = 30_000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            step()
            if (condition()) return true
            Thread.sleep(10)
        }
        return condition()
    }

    /**
     * The dialog on screen, if any.
     */
    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /**
     * Clicks the view once it can be found on top (activity or dialog).
     */
    fun click(id: Int, inDialog: Boolean = false) {
        var view: View? = null
        check(until(10_000) {
            view = if (inDialog) dialog()?.findViewById(id) else top.findViewById(id)
            view?.isShown == true
        }) { "view ${top.resources.getResourceEntryName(id)} not shown" }
        view!!.performClick()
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

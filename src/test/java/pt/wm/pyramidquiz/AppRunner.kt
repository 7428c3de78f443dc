package pt.wm.pyramidquiz

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.work.impl.WorkManagerImpl
import com.android.billingclient.api.BillingStandIn
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.Base64
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import org.junit.Assert.assertTrue
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import pt.synotor.walkmebase.formatNumber
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.wm.pyramidquiz.managers.GameManager
import pt.wm.pyramidquiz.managers.ServerTime
import pt.wm.pyramidquiz.managers.notifications.SpecialPopUpManager
import pt.wm.pyramidquiz.supers.App
import pt.wm.pyramidquiz.tasks.Update
import pt.wm.pyramidquiz.views.dialogs.AnnouncementDialog
import pt.wm.pyramidquiz.views.dialogs.PauseDialog
import pt.wm.pyramidquiz.views.dialogs.WatchVideoDialog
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
            // A new process has played no game yet (the promo pop-up waits for one).
            SpecialPopUpManager::class.java.getDeclaredField("numberOfGames").apply { isAccessible = true }.set(null, 0)
            // Nor an update check still running: one left when the test ended never reports back.
            Update::class.java.getDeclaredField("isCheckingUpdate").apply { isAccessible = true }.set(null, false)
            for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
                WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
            }
            StandInGameServer.reset()
            BillingStandIn.reset()
        }
    }
}

/*
 * The moves a player makes, shared by the tests.
 */

val app: Application
    get() = RuntimeEnvironment.getApplication()

/** A first run: the app from its launcher, with the welcome gift (250 gold) taken. */
fun AppRunner.startWithWelcomeGift(): MainActivity {
    launch()
    closeDialog(awaitDialog<AnnouncementDialog>(), R.id.popupButton1, again = true)
    return await()
}

/** Starts the app past the first-run welcome, on the main menu. */
fun AppRunner.startPastWelcome() {
    SpecialPopUpManager.isNewUser = false
    launch()
    await<MainActivity>()
}

/** Logs in from the main menu with e-mail and password, back to the main menu. */
fun AppRunner.logInWithEmail(email: String, password: String) {
    click(R.id.logOutButton)
    await<LoginActivity>()
    typeInto(R.id.emailEditText, email)
    typeInto(R.id.passwordEditText, password)
    click(R.id.loginButton)
    await<MainActivity>()
    assertTrue(PreferencesManager.hasLogin())
}

fun AppRunner.typeInto(id: Int, text: String) {
    top.findViewById<EditText>(id).setText(text)
}

/** The dialogs on screen, oldest first. */
fun AppRunner.dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

inline fun <reified T : Dialog> AppRunner.awaitDialog(): T {
    check(until { dialogs().any { it is T } }) { "${T::class.java.simpleName} not shown; showing ${dialogs()}" }
    return dialogs().last { it is T } as T
}

/** A finger down and up on the view: unlike performClick, a disabled view takes no click. */
fun tap(view: View) {
    val now = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        val event = MotionEvent.obtain(now, now, action, view.width / 2f, view.height / 2f, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }
}

/** Presses a button of the dialog (again, while it takes no input yet) until the dialog has closed. */
fun AppRunner.closeDialog(dialog: Dialog, id: Int, again: Boolean = false) {
    dialog.findViewById<View>(id).performClick()
    check(until { if (again) dialog.findViewById<View>(id).performClick(); !dialog.isShowing }) { "$dialog stays open" }
}

/** Waits for the pop-up with this message. */
fun AppRunner.awaitPopUp(message: String) {
    fun shown() = dialog()?.findViewById<TextView>(R.id.popupMessageTextView)?.takeIf { it.isShown }?.text?.toString()
    check(until { shown() == message }) { "pop-up \"$message\" did not show; showing: ${shown()}" }
}

fun digits(view: TextView) = view.text.toString().filter(Char::isDigit)

fun answerViews(game: GameActivity) =
    listOf(R.id.answerATextView, R.id.answerBTextView, R.id.answerCTextView, R.id.answerDTextView).map { game.findViewById<TextView>(it) }

fun correctAnswer() = GameManager.getCurrentQuestion()!!.correctAnswer

/** The game screen once its question can be answered. */
fun AppRunner.awaitQuestion(): GameActivity {
    val game = await<GameActivity>()
    val shown = { v: View -> v.isShown && v.alpha > 0.99f }
    check(until { game.isGameUserInteractionOn && game.userInteractionOn && shown(game.findViewById(R.id.fragmentContainer)) }) { "no question to answer" }
    return game
}

/** Presses a right or a wrong answer among those still offered. */
fun AppRunner.answer(right: Boolean): GameActivity {
    val game = awaitQuestion()
    answerViews(game).first { it.isShown && it.alpha > 0.5f && it.text.toString().equals(correctAnswer(), true) == right }.performClick()
    return game
}

/** Answers wrong until the game is over, turning down the video that would give a life. */
fun AppRunner.lose(): FinalActivity {
    while (true) {
        val game = answer(false)
        check(until { game.isFinishing || game.isGameUserInteractionOn || dialogs().any { it is WatchVideoDialog } })
        val offer = dialogs().firstOrNull { it is WatchVideoDialog }
        if (offer != null) closeDialog(offer, R.id.closeButton)
        if (offer != null || game.isFinishing) return await()
    }
}

/**
 * Plays the classic game from the main menu: answers right, then leaves it from the pause dialog,
 * on to the final screen once it takes input.
 */
fun AppRunner.playAndLeave(rightAnswers: Int): FinalActivity {
    click(R.id.playButton)
    return answerAndLeave(rightAnswers)
}

/** In the game on screen: answers right, then leaves it as playAndLeave does. */
fun AppRunner.answerAndLeave(rightAnswers: Int): FinalActivity {
    repeat(rightAnswers) {
        answer(true)
        await<PyramidActivity>()
    }
    awaitQuestion()
    click(R.id.timeContainer)
    closeDialog(awaitDialog<PauseDialog>(), R.id.leaveTheGameButton)
    val final = await<FinalActivity>()
    check(until { final.userInteractionOn })
    return final
}

/** Leaves the final screen once it takes input. */
fun AppRunner.leave(final: FinalActivity): MainActivity {
    check(until { final.findViewById<View>(R.id.closeButton).performClick(); final.isFinishing })
    return await()
}

fun goldShown(view: TextView) = view.text.toString() == App.user.goldBars.formatNumber()

/** Waits until the gold balance is this. */
fun AppRunner.awaitGold(gold: Long) = check(until { App.user.goldBars == gold }) { "gold is ${App.user.goldBars}, not $gold" }

/** Taps a tile of the main menu (it takes taps once unfolded) until it has opened its screen. */
fun AppRunner.tapTile(id: Int) {
    val main = top
    check(until { if (top !== main) true else { main.findViewById<View>(id).performClick(); false } }) { "the tile opened nothing" }
}

/**
 * Waits until the app knows the time (network time, or the device clock once that fails):
 * until then the tiles show no countdown.
 */
fun AppRunner.awaitClock() = check(until { ServerTime.now() != 0L }) { "no time" }

/** The tile's timer once it counts down: the seconds it shows. */
fun AppRunner.countdown(timer: TextView): Long {
    check(until { timer.text.contains(':') }) { "the timer shows ${timer.text}" }
    return timer.text.split(':').fold(0L) { total, part -> total * 60 + part.toLong() }
}

/** Seconds to the next local midnight, when the daily bonus and the gold rain open again. */
fun secondsToMidnight(): Long {
    val midnight = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }
    return (midnight.timeInMillis - System.currentTimeMillis()) / 1000
}

fun openLabel() = app.getString(R.string.open).uppercase(Locale.US)

/**
 * Another device's request to the stand-in game server: one node of the users service, with
 * the app's envelope. Returns the reply.
 */
fun standInPost(node: String, data: JsonObject): JsonObject {
    val connection = URL("http://localhost:${StandInGameServer.API_PORT}/users/v1/$node?platform=Android&key=standin-key").openConnection() as HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    val body = JsonObject()
    body.addProperty("timestamp", System.currentTimeMillis())
    body.addProperty("language", PreferencesManager.languageShort)
    body.add("data", data)
    body.addProperty("appName", "pyramidquiz")
    connection.outputStream.use { it.write(body.toString().toByteArray()) }
    return connection.inputStream.use { JsonParser.parseString(it.readBytes().toString(Charsets.UTF_8)).asJsonObject }
}

/** A game or gold change as a device sends it: Base64 JSON with a token. */
fun sentByDevice(json: String, timestamp: Long = System.currentTimeMillis() / 1000) = JsonObject().apply {
    addProperty("token", UUID.randomUUID().toString())
    addProperty("timestamp", timestamp)
    addProperty("data", Base64.getEncoder().encodeToString(json.toByteArray()))
}

/**
 * Makes an account on the stand-in server as if signed up on another device, with the gold and
 * games (score, seconds since the epoch) that device synced. Returns its id.
 */
fun standInAccount(name: String, email: String, password: String, gold: Long = 0, games: List<Pair<Long, Long>> = emptyList()): Long {
    StandInGameServer.start()
    val user = JsonObject()
    user.addProperty("name", name)
    user.addProperty("username", email)
    user.addProperty("password", password)
    val data = JsonObject()
    data.add("user", user)
    val history = JsonArray()
    if (gold != 0L) history.add(sentByDevice("""{"change":$gold}"""))
    data.add("history", history)
    val sent = JsonArray()
    for ((score, timestamp) in games) sent.add(sentByDevice("""{"score":$score,"category":1,"totalQuestions":10}""", timestamp))
    data.add("games", sent)
    val reply = standInPost("create-account", data)
    check(reply.get("errorCode").asInt == 0) { "create-account: $reply" }
    return reply.getAsJsonObject("data").get("id").asLong
}

/** The account as the server has it, through a login that carries nothing from a device. */
fun standInLogin(email: String, password: String): JsonObject {
    val user = JsonObject()
    user.addProperty("username", email)
    user.addProperty("password", password)
    val reply = standInPost("login", JsonObject().apply { add("user", user) })
    check(reply.get("errorCode").asInt == 0) { "login: $reply" }
    return reply.getAsJsonObject("data")
}

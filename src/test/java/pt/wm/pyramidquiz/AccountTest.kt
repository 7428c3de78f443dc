package pt.wm.pyramidquiz

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.facebook.FacebookStandIn
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.wm.pyramidquiz.managers.notifications.SpecialPopUpManager
import pt.wm.pyramidquiz.supers.App
import stubserver.StandInGameServer

/**
 * Sign up, log in (e-mail and Facebook), recover password, log out and delete account, from the
 * app's screens against the stand-in game server.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @get:Rule val reset = AppRunner.Reset()

    private val r = AppRunner()

    @Test
    fun signUpMakesTheAccountAndLogsIn() {
        r.startPastWelcome()
        r.click(R.id.logOutButton)
        r.await<LoginActivity>()
        r.click(R.id.createUserButton)
        val signUp = r.await<SignUpActivity>()
        r.typeInto(R.id.nameEditText, "  Ana ")
        r.typeInto(R.id.emailEditText, "ana@example.com")
        r.typeInto(R.id.passwordEditText, "secret1")
        r.typeInto(R.id.confirmPasswordEditText, "secret2")
        r.click(R.id.signUpButton)
        // Different passwords and the unticked terms box keep it on the screen.
        assertEquals(localize(R.string.differentPasswords), signUp.findViewById<EditText>(R.id.confirmPasswordEditText).error)
        assertTrue(signUp.findViewById<View>(R.id.emptyTermsAndConditionsTextView).isShown)
        r.idle(300)
        assertEquals(0, StandInGameServer.accountCount())

        r.typeInto(R.id.confirmPasswordEditText, "secret1")
        r.click(R.id.termsAndConditionsCheckBox)
        r.click(R.id.signUpButton)
        // Both the sign-up and the login screens close.
        r.await<MainActivity>()
        assertEquals(1, StandInGameServer.accountCount())
        assertTrue(PreferencesManager.hasLogin())
        assertEquals(PreferencesManager.userId, App.user.id)
        assertEquals("Ana", App.user.name)
        assertEquals(localize(R.string.logout), r.top.findViewById<TextView>(R.id.logOutButton).text.toString())
    }

    @Test
    fun signUpWithATakenEmailShowsTheError() {
        standInAccount("Ana", "ana@example.com", "secret1")
        r.startPastWelcome()
        r.click(R.id.logOutButton)
        r.await<LoginActivity>()
        r.click(R.id.createUserButton)
        r.await<SignUpActivity>()
        r.typeInto(R.id.nameEditText, "Other Ana")
        r.typeInto(R.id.emailEditText, "ana@example.com")
        r.typeInto(R.id.passwordEditText, "secret2")
        r.typeInto(R.id.confirmPasswordEditText, "secret2")
        r.click(R.id.termsAndConditionsCheckBox)
        r.click(R.id.signUpButton)
        r.awaitPopUp(localize(R.string.emailAlreadyExists))
        r.click(R.id.popupButton1, inDialog = true)
        r.idle(300)
        assertTrue(r.top is SignUpActivity)
        assertFalse(PreferencesManager.hasLogin())
        assertEquals(1, StandInGameServer.accountCount())
    }

    @Test
    fun logInWithEmailAndPassword() {
        val id = standInAccount("Bruno", "bruno@example.com", "pw-bruno", gold = 500)
        r.startPastWelcome()
        r.click(R.id.logOutButton)
        r.await<LoginActivity>()
        r.typeInto(R.id.emailEditText, "bruno@example.com")
        r.typeInto(R.id.passwordEditText, "wrong")
        r.click(R.id.loginButton)
        r.awaitPopUp(localize(R.string.loginInvalid))
        r.click(R.id.popupButton1, inDialog = true)
        assertFalse(PreferencesManager.hasLogin())

        r.typeInto(R.id.passwordEditText, "pw-bruno")
        r.click(R.id.loginButton)
        r.await<MainActivity>()
        assertEquals(id, PreferencesManager.userId)
        assertEquals(id, App.user.id)
        assertEquals("Bruno", App.user.name)
        assertEquals(500L, App.user.goldBars)
    }

    @Test
    fun logInWithFacebook() {
        r.startPastWelcome()
        // No Facebook account to sign in with: the error shows and nothing reaches the server.
        FacebookStandIn.clearAccount()
        r.click(R.id.logOutButton)
        r.await<LoginActivity>()
        r.click(R.id.facebookLoginButton)
        r.awaitPopUp(localize(R.string.generalError))
        r.click(R.id.popupButton1, inDialog = true)
        assertEquals(0, StandInGameServer.accountCount())
        r.click(R.id.backButton)
        r.await<MainActivity>()

        FacebookStandIn.setAccount("100000000000077", "Carla Fb", "carla@example.com", "")
        r.click(R.id.logOutButton)
        r.await<LoginActivity>()
        r.click(R.id.facebookLoginButton)
        r.await<MainActivity>()
        assertTrue(PreferencesManager.hasLogin())
        assertEquals(1, StandInGameServer.accountCount())
        assertEquals("Carla Fb", App.user.name)
        assertEquals("facebook", App.user.authType)
        assertEquals("100000000000077", App.user.facebookId)
    }

    @Test
    fun recoverPassword() {
        standInAccount("Dora", "dora@example.com", "pw-dora")
        r.startPastWelcome()
        r.click(R.id.logOutButton)
        r.await<LoginActivity>()
        r.click(R.id.recoverPasswordButton)
        r.await<RecoverPasswordActivity>()
        r.typeInto(R.id.emailEditText, "nobody@example.com")
        r.click(R.id.recoverPasswordButton)
        r.awaitPopUp(localize(R.string.recoverPasswordError))
        r.click(R.id.popupButton1, inDialog = true)
        assertTrue(r.top is RecoverPasswordActivity)

        r.typeInto(R.id.emailEditText, "dora@example.com")
        r.click(R.id.recoverPasswordButton)
        r.await<LoginActivity>()
    }

    @Test
    fun logOutSyncsFirstAndLogsInAgain() {
        val id = standInAccount("Eva", "eva@example.com", "pw-eva", gold = 100)
        r.startPastWelcome()
        r.logInWithEmail("eva@example.com", "pw-eva")
        // Gold won since the last sync reaches the server with the logout.
        App.user.addGold(40, "")
        r.click(R.id.logOutButton)
        r.click(R.id.popupButton1, inDialog = true)
        // Back to the guest.
        assertTrue(r.until { !PreferencesManager.hasLogin() && App.user.id == -1L })
        assertEquals(140L, standInLogin("eva@example.com", "pw-eva").get("goldBars").asLong)
        assertEquals(localize(R.string.login), r.top.findViewById<TextView>(R.id.logOutButton).text.toString())

        // The same account again on this device.
        r.logInWithEmail("eva@example.com", "pw-eva")
        assertEquals(id, App.user.id)
        assertEquals(140L, App.user.goldBars)
    }

    @Test
    fun deleteAccountFromTheProfile() {
        standInAccount("Filipe", "filipe@example.com", "pw-filipe")
        r.startPastWelcome()
        r.logInWithEmail("filipe@example.com", "pw-filipe")
        r.click(R.id.profileButton)
        val profile = r.await<ProfileActivity>()
        r.click(R.id.deleteAccount)
        r.click(R.id.popupButton1, inDialog = true)
        assertTrue(r.until { !PreferencesManager.hasLogin() })
        assertEquals(0, StandInGameServer.accountCount())
        r.until { !profile.findViewById<View>(R.id.deleteAccount).isShown }
        assertFalse(profile.findViewById<View>(R.id.deleteAccount).isShown)
        assertEquals(localize(R.string.login), profile.findViewById<TextView>(R.id.logOutButton).text.toString())
    }
}

/** Starts the app past the first-run welcome, on the main menu. */
internal fun AppRunner.startPastWelcome() {
    SpecialPopUpManager.isNewUser = false
    launch()
    await<MainActivity>()
}

/** Logs in from the main menu with e-mail and password, back to the main menu. */
internal fun AppRunner.logInWithEmail(email: String, password: String) {
    click(R.id.logOutButton)
    await<LoginActivity>()
    typeInto(R.id.emailEditText, email)
    typeInto(R.id.passwordEditText, password)
    click(R.id.loginButton)
    await<MainActivity>()
    assertTrue(PreferencesManager.hasLogin())
}

internal fun AppRunner.typeInto(id: Int, text: String) {
    top.findViewById<EditText>(id).setText(text)
}

/** Waits for the pop-up with this message. */
internal fun AppRunner.awaitPopUp(message: String) {
    fun shown() = dialog()?.findViewById<TextView>(R.id.popupMessageTextView)?.takeIf { it.isShown }?.text?.toString()
    check(until { shown() == message }) { "pop-up \"$message\" did not show; showing: ${shown()}" }
}

/**
 * Another device's request to the stand-in game server: one node of the users service, with
 * the app's envelope. Returns the reply.
 */
internal fun standInPost(node: String, data: JsonObject): JsonObject {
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

/**
 * Makes an account on the stand-in server as if signed up on another device, with the gold and
 * games (score, seconds since the epoch) that device synced. Returns its id.
 */
internal fun standInAccount(name: String, email: String, password: String, gold: Long = 0, games: List<Pair<Long, Long>> = emptyList()): Long {
    StandInGameServer.start()
    fun encoded(json: JsonObject) = Base64.getEncoder().encodeToString(json.toString().toByteArray())
    val user = JsonObject()
    user.addProperty("name", name)
    user.addProperty("username", email)
    user.addProperty("password", password)
    val data = JsonObject()
    data.add("user", user)
    val history = JsonArray()
    if (gold != 0L) history.add(JsonObject().apply {
        addProperty("token", UUID.randomUUID().toString())
        addProperty("data", encoded(JsonObject().apply { addProperty("change", gold) }))
    })
    data.add("history", history)
    val sent = JsonArray()
    for ((score, timestamp) in games) sent.add(JsonObject().apply {
        addProperty("token", UUID.randomUUID().toString())
        addProperty("timestamp", timestamp)
        addProperty("data", encoded(JsonObject().apply { addProperty("score", score); addProperty("category", 1); addProperty("totalQuestions", 10) }))
    })
    data.add("games", sent)
    val reply = standInPost("create-account", data)
    check(reply.get("errorCode").asInt == 0) { "create-account: $reply" }
    return reply.getAsJsonObject("data").get("id").asLong
}

/** The account as the server has it, through a login that carries nothing from a device. */
internal fun standInLogin(email: String, password: String): JsonObject {
    val user = JsonObject()
    user.addProperty("username", email)
    user.addProperty("password", password)
    val reply = standInPost("login", JsonObject().apply { add("user", user) })
    check(reply.get("errorCode").asInt == 0) { "login: $reply" }
    return reply.getAsJsonObject("data")
}

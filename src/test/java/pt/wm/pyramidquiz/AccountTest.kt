/*
 * Account tests on Robolectric: each one drives the real screens through AppRunner, starting from
 * the main menu as a guest, while StandInGameServer stands in for the game server. Accounts that
 * "another device" made are put straight on the server with standInAccount, and standInLogin reads
 * what the server holds. Each test checks three things together: the server's account count, the
 * login state in PreferencesManager, and the fields of App.user.
 */
package pt.wm.pyramidquiz

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.facebook.FacebookStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.wm.pyramidquiz.supers.App
import stubserver.StandInGameServer

/**
 * Sign up, log in (e-mail and Facebook), recover password, log out and delete account, from the
 * app's screens against the stand-in game server.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @get:Rule val reset = AppRunner.Reset()

    /**
     * JUnit makes a new instance for each test, so every test starts with an empty activity stack.
     */
    private val r = AppRunner()

    @Test
    fun signUpMakesTheAccountAndLogsIn() {
        // The user is a guest, so the logOutButton of the main menu opens LoginActivity.
        r.startPastWelcome()
        r.click(R.id.logOutButton)
        r.await<LoginActivity>()
        r.click(R.id.createUserButton)
        val signUp = r.await<SignUpActivity>()
        // The name has spaces around it; the assertion further down expects "Ana", so the app must
        // trim it.
        r.typeInto(R.id.nameEditText, "  Ana ")
        r.typeInto(R.id.emailEditText, "ana@example.com")
        r.typeInto(R.id.passwordEditText, "secret1")
        r.typeInto(R.id.confirmPasswordEditText, "secret2")
        r.click(R.id.signUpButton)
        // Different passwords and the unticked terms box keep it on the screen.
        assertEquals(localize(R.string.differentPasswords), signUp.findViewById<EditText>(R.id.confirmPasswordEditText).error)
        assertTrue(signUp.findViewById<View>(R.id.emptyTermsAndConditionsTextView).isShown)
        // This gives any request time to run; a count of 0 then shows that the invalid form sent
        // nothing.
        r.idle(300)
        assertEquals(0, StandInGameServer.accountCount())

        r.typeInto(R.id.confirmPasswordEditText, "secret1")
        r.click(R.id.termsAndConditionsCheckBox)
        r.click(R.id.signUpButton)
        // Both the sign-up and the login screens close.
        r.await<MainActivity>()
        // After the sign-up there is exactly one account on the server, and the device holds its
        // id.
        assertEquals(1, StandInGameServer.accountCount())
        assertTrue(PreferencesManager.hasLogin())
        assertEquals(PreferencesManager.userId, App.user.id)
        assertEquals("Ana", App.user.name)
        assertEquals(localize(R.string.logout), r.top.findViewById<TextView>(R.id.logOutButton).text.toString())
    }

    @Test
    fun signUpWithATakenEmailShowsTheError() {
        // The e-mail is taken on the server before the app starts, so only the server can reject
        // the sign-up.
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
        // This closes the error pop-up, after which the screen must stay on SignUpActivity.
        r.click(R.id.popupButton1, inDialog = true)
        r.idle(300)
        assertTrue(r.top is SignUpActivity)
        assertFalse(PreferencesManager.hasLogin())
        assertEquals(1, StandInGameServer.accountCount())
    }

    @Test
    fun logInWithEmailAndPassword() {
        // The 500 gold reaches the server as one history change, and a successful login must copy
        // it into App.user.goldBars.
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
        // After the failure, leaving the login screen returns to the main menu, ready for the
        // second attempt.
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
        // Facebook logins are told apart from e-mail ones by authType, and they store the Facebook
        // id.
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
        // An address with no account gets the error and stays on the screen; the known address
        // further down leads back to LoginActivity.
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
        // This confirms the logout pop-up.
        r.click(R.id.popupButton1, inDialog = true)
        // Back to the guest.
        assertTrue(r.until { !PreferencesManager.hasLogin() && App.user.id == -1L })
        // Read from the server directly, 100 + 40 = 140 proves the gold was synced before the
        // logout finished.
        assertEquals(140L, standInLogin("eva@example.com", "pw-eva").get("goldBars").asLong)
        assertEquals(localize(R.string.login), r.top.findViewById<TextView>(R.id.logOutButton).text.toString())

        // The same account again on this device.
        r.logInWithEmail("eva@example.com", "pw-eva")
        assertEquals(id, App.user.id)
        // Logging in again brings back the server's 140, not the guest's balance.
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
        // This confirms the delete pop-up; once confirmed, the account leaves both the device and
        // the server.
        r.click(R.id.popupButton1, inDialog = true)
        assertTrue(r.until { !PreferencesManager.hasLogin() })
        assertEquals(0, StandInGameServer.accountCount())
        // The result is not checked here, because the next line asserts it.
        r.until { !profile.findViewById<View>(R.id.deleteAccount).isShown }
        assertFalse(profile.findViewById<View>(R.id.deleteAccount).isShown)
        assertEquals(localize(R.string.login), profile.findViewById<TextView>(R.id.logOutButton).text.toString())
    }
}

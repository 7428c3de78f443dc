/*
 * Runs a sign-in screen with email/password login and Facebook login. Both paths end in
 * LoginTask.execute, whose error code goes to onTaskFinished. For Facebook, doButtonFacebookLogin
 * starts RxSocialLogin.login, onActivityResult forwards the platform reply, and the result stream
 * subscribed in doPostCreateInit runs LoginTask. The companion flags didSignUp and isFacebookLogin
 * outlive any one instance, and onResume reads them to close the screen or drop a stray Facebook
 * session. User interaction is switched off while a request runs and switched back on when it
 * fails.
 */
package pt.wm.pyramidquiz

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.View
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import java.util.Locale
import pt.synotor.api.enums.ErrorCode
import pt.synotor.rxsociallogin.RxSocialLogin
import pt.synotor.rxsociallogin.intenal.model.PlatformType
import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.showError
import pt.synotor.walkmebase.startActivity
import pt.synotor.walkmebase.utils.TestConnection
import pt.synotor.walkmebase.utils.Utils
import pt.synotor.walkmebase.views.dialogs.PopUp
import pt.wm.pyramidquiz.databinding.ActivityLoginBinding
import pt.wm.pyramidquiz.supers.App
import pt.wm.pyramidquiz.supers.SuperActivity
import pt.wm.pyramidquiz.tasks.LoginTask

class LoginActivity : SuperActivity(), View.OnClickListener {

    private lateinit var binding: ActivityLoginBinding
    /**
     * Holds the social-login result subscription so that onDestroy can clear it.
     */
    private val compositeDisposable = CompositeDisposable()

    companion object {
        // Set from outside through setDidSignUp; if it is true at the next onResume, the screen
        // closes and the flag resets. The sign-up and recover-password buttons set it to false
        // before leaving.
        private var didSignUp: Boolean = false
        // True from the Facebook button tap until onTaskFinished or a stream error. While it is
        // true, onResume keeps the Facebook token, because the activity resumes on return from the
        // Facebook flow.
        private var isFacebookLogin = false
        fun setDidSignUp(didSignUp: Boolean) {
            LoginActivity.didSignUp = didSignUp
        }
    }

    override fun doPostCreateInit(savedInstanceState: Bundle?) {
        super.doPostCreateInit(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setListeners()
        // Initialised before subscribing to result(), so the stream is ready for any login started
        // later.
        RxSocialLogin.initialize(this)
        RxSocialLogin.result()
                .subscribe({
                    setUserInteractionOn(false)
                    // A social login sends an empty password. The platform name is lowercased with
                    // an English locale, so FACEBOOK becomes "facebook" whatever the device
                    // language.
                    LoginTask.execute(this, it.name, it.email, "", it.platform.name.lowercase(Locale.ENGLISH), it.id, it.profilePicture, { _, errorCode -> onTaskFinished(errorCode) })
                },{
                    // On a stream error the Facebook flag and session are dropped, so a new
                    // attempt starts fresh.
                    it.printStackTrace()
                    setUserInteractionOn(true)
                    isFacebookLogin = false
                    LoginManager.getInstance().logOut()
                    PopUp.showError(this, R.string.generalError.localize())
                }).addTo(compositeDisposable)
    }

    @SuppressLint("MissingSuperCall")
    override fun onResume() {
        super.onResume()
        // A finished sign-up wins: the screen closes and the token check is skipped.
        if (didSignUp) {
            didSignUp = false
            finish()
        } else {
            if (!isFacebookLogin) {
                // A token found when no Facebook login is running is logged out, and the stored
                // user email is blanked and saved through update().
                if (AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut()
                    with(App.user) {
                        email = ""
                        update()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }

    private fun setListeners() {
        binding.apply {
            backButton.setOnClickListener(this@LoginActivity)
            loginButton.setOnClickListener(this@LoginActivity)
            facebookLoginButton.setOnClickListener(this@LoginActivity)
            createUserButton.setOnClickListener(this@LoginActivity)
            recoverPasswordButton.setOnClickListener(this@LoginActivity)
        }
    }

    override fun refreshView() {
        super.refreshView()

        binding.apply {
            screenTitleTextView.text = R.string.login.localize()
            loginButton.text = R.string.login.localize()
            facebookLoginButton.text = R.string.loginWithFacebook.localize()
            createUserButton.text = R.string.createUser.localize()
            recoverPasswordButton.text = R.string.recoverPassword.localize()
            emailEditText.hint = R.string.email.localize()
            passwordEditText.hint = R.string.password.localize()
            backButton.contentDescription = R.string.back.localize()
        }
    }

    override fun onClick(view: View?) {
        // Taps are ignored while a login request is pending, because interaction stays off from
        // the start of the request until it fails.
        if (view != null && getUserInteractionOn()) {
            when (view.id) {
                R.id.backButton -> doButtonBack()
                R.id.loginButton -> doButtonLogin()
                R.id.facebookLoginButton -> doButtonFacebookLogin()
                R.id.createUserButton -> doButtonSignUp()
                R.id.recoverPasswordButton -> doButtonRecoverPassword()
            }
        }
    }

    private fun doButtonSignUp() {
        didSignUp = false
        startActivity(SignUpActivity::class.java)
    }

    private fun doButtonRecoverPassword() {
        didSignUp = false
        startActivity(RecoverPasswordActivity::class.java)
    }

    private fun doButtonFacebookLogin() {
        isFacebookLogin = true
        RxSocialLogin.login(PlatformType.FACEBOOK)
    }

    private fun doButtonLogin() {
        var error = false
        // Interaction is switched off first, so every early exit must switch it back on. The
        // no-internet popup's OK button and the validation-error branch both do this.
        setUserInteractionOn(false)
        Utils.closeKeyboard(this)
        if (!TestConnection.test()) {
            PopUp.apply {
                show(this@LoginActivity)
                setMessage(R.string.errorNoInternet.localize())
                setButtonTextAndListener(R.string.ok.localize(), { PopUp.hide(); setUserInteractionOn(true) }, 1)
            }
            return
        }
        binding.apply {
            val email = emailEditText.text.toString()
            val password = passwordEditText.text.toString()
            // Clears old errors so that only the current problems show.
            emailEditText.error = null
            passwordEditText.error = null
            // Both fields are checked before deciding, so both can show errors at once. An empty
            // email gets fillAllFields, and a non-empty email that fails the pattern gets
            // invalidEmail.
            if (Utils.isEmpty(email)) {
                emailEditText.error = R.string.fillAllFields.localize()
                error = true
            } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                emailEditText.error = R.string.invalidEmail.localize()
                error = true
            }
            if (Utils.isEmpty(password)) {
                passwordEditText.error = R.string.fillAllFields.localize()
                error = true
            }
            if (error) {
                setUserInteractionOn(true)
            } else {
                // A plain login sends "simple" as the platform, with empty name, id and picture.
                LoginTask.execute(this@LoginActivity, "", email, password, "simple", "", "", { _, errorCode -> onTaskFinished(errorCode) })
            }
        }
    }

    private fun onTaskFinished(errorCode: Int) {
        // error code 20 also closes the screen like a successful login
        if (errorCode == ErrorCode.SUCCESS.value() || errorCode == 20) {
            finish()
        } else {
            // On failure the buttons work again, and a Facebook attempt is also logged out of the
            // Facebook SDK.
            setUserInteractionOn(true)
            if (isFacebookLogin) {
                LoginManager.getInstance().logOut()
            }
        }
        // Reset on every outcome so that onResume goes back to logging out stray tokens.
        isFacebookLogin = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the activity result on so that RxSocialLogin can finish the platform flow and
        // emit on result().
        RxSocialLogin.activityResult(requestCode, resultCode, data)
    }
}

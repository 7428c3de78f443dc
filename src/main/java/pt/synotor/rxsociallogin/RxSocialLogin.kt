package pt.synotor.rxsociallogin

import android.app.Activity
import android.content.Intent
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.lang.ref.WeakReference
import pt.synotor.rxsociallogin.intenal.model.LoginResultItem
import pt.synotor.rxsociallogin.intenal.model.PlatformType

/**
 * Social sign-in as a stream. initialize binds a screen, login starts a sign-in there, and
 * result() emits the signed-in profile, or an error when the sign-in fails. Each initialize starts
 * a new stream, so a screen subscribes right after initializing; after an error that stream is
 * finished.
 */
object RxSocialLogin {

    private var activity: WeakReference<Activity>? = null
    private var callbackManager: CallbackManager? = null
    private var results: PublishSubject<LoginResultItem> = PublishSubject.create()

    private val facebookCallback = object : FacebookCallback<LoginResult> {
        override fun onSuccess(result: LoginResult) {
            // The profile (name, email, picture) comes from the Graph API "me" node.
            GraphRequest.newMeRequest(result.accessToken) { me ->
                if (me == null) {
                    results.onError(FacebookException("Facebook profile not available"))
                } else {
                    results.onNext(
                        LoginResultItem(
                            platform = PlatformType.FACEBOOK,
                            id = me.optString("id"),
                            name = me.optString("name"),
                            email = me.optString("email"),
                            profilePicture = me.optJSONObject("picture")?.optJSONObject("data")?.optString("url") ?: ""
                        )
                    )
                }
            }.executeAsync()
        }

        override fun onCancel() {
            // A cancelled sign-in is no error; nothing is emitted.
        }

        override fun onError(error: FacebookException) {
            results.onError(error)
        }
    }

    fun initialize(activity: Activity) {
        this.activity = WeakReference(activity)
        results = PublishSubject.create()
        callbackManager = CallbackManager.Factory.create().also {
            LoginManager.getInstance().registerCallback(it, facebookCallback)
        }
    }

    fun result(): Observable<LoginResultItem> = results

    fun login(platform: PlatformType) {
        val activity = activity?.get()
        if (activity == null) {
            results.onError(IllegalStateException("RxSocialLogin.initialize was not called"))
            return
        }
        when (platform) {
            PlatformType.FACEBOOK -> LoginManager.getInstance().logIn(activity, listOf("public_profile", "email"))
        }
    }

    fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }
}

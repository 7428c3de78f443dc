package pt.wm.pyramidquiz

import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.wm.pyramidquiz.views.dialogs.RemoveAdsDialog

private const val REVIEW_ACTION = "com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE"

/**
 * Test stand-in for the Play Store's in-app review card: the user closes it.
 */
class PlayReviewCard : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shown++
        finish()
    }

    companion object {
        var shown = 0
    }
}

/**
 * Test stand-in for the Play Store's in-app review service, as Play Core 1.9.0 binds it: a
 * review request (transaction 2: package, extras, callback) is answered with the confirmation
 * intent that opens the review card.
 */
class PlayReviewService : Binder() {
    var requests = 0

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code != 2) return super.onTransact(code, data, reply, flags)
        data.enforceInterface("com.google.android.play.core.inappreview.protocol.IInAppReviewService")
        data.readString()
        if (data.readInt() != 0) Bundle.CREATOR.createFromParcel(data)
        val callback = data.readStrongBinder()
        requests++
        val app = RuntimeEnvironment.getApplication()
        val card = PendingIntent.getActivity(app, 0, Intent(app, PlayReviewCard::class.java), PendingIntent.FLAG_IMMUTABLE)
        val out = Parcel.obtain()
        out.writeInterfaceToken("com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback")
        out.writeInt(1)
        Bundle().apply { putParcelable("confirmation_intent", card) }.writeToParcel(out, 0)
        callback.transact(2, out, null, IBinder.FLAG_ONEWAY)
        out.recycle()
        return true
    }
}

/**
 * Nine good games were played before; the tenth ends, then the main menu shows its daily promo and,
 * once it closes, the review.
 */
private fun tenthGameBackToMenu(r: AppRunner) {
    PreferencesManager.saveValueLongNoEnc("prefs_review_result_count", 9)
    r.startWithWelcomeGift()
    r.playAndLeave(2)
    r.click(R.id.closeButton)
    r.await<MainActivity>()
    check(r.until { r.dialog() is RemoveAdsDialog })
    r.click(R.id.closeButton, inDialog = true)
}

@RunWith(RobolectricTestRunner::class)
class ReviewTest {
    @get:Rule val reset = AppRunner.Reset()

    @Test
    fun reviewIsAskedAfterEnoughGamesAndShownFromTheMainMenu() {
        val service = PlayReviewService()
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
            Intent(REVIEW_ACTION).setPackage("com.android.vending"),
            ComponentName("com.android.vending", "com.google.android.finsky.inappreviewservice.InAppReviewService"), service)
        val r = AppRunner()
        tenthGameBackToMenu(r)
        assertEquals(1, service.requests)
        val wrapper = r.await<PlayCoreDialogWrapperActivity>()
        check(r.until { PlayReviewCard.shown == 1 && r.top === wrapper })
        // The card closed: the flow completes and the next review waits a month.
        shadowOf(wrapper).callOnActivityResult(0, Activity.RESULT_OK, null)
        r.await<MainActivity>()
        check(r.until { PreferencesManager.getSavedValueLongNoEnc("prefs_last_review_trigger", 0) > 0 })
        assertEquals(0, PreferencesManager.getSavedValueLongNoEnc("prefs_review_result_count", -1))
    }
}

@RunWith(RobolectricTestRunner::class)
class ReviewWithoutPlayStoreTest {
    @get:Rule val reset = AppRunner.Reset()

    @Test
    fun withoutPlayStoreTheMenuStaysUsable() {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(REVIEW_ACTION)
        val r = AppRunner()
        tenthGameBackToMenu(r)
        r.idle(1000)
        assertTrue(r.top is MainActivity)
        // The count is kept, so the next game asks again.
        assertTrue(PreferencesManager.getSavedValueLongNoEnc("prefs_review_result_count", 0) >= 10)
        r.click(R.id.playButton)
        r.await<GameActivity>()
    }
}

package pt.wm.pyramidquiz

import android.view.View
import android.widget.GridView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingStandIn
import com.synotor.wmanalytics.WMAnalyticsManager
import com.synotor.wmanalytics.trackers.WMTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pt.synotor.walkmebase.formatNumber
import pt.synotor.walkmebase.managers.inapp.InAppManager
import pt.wm.pyramidquiz.managers.inapp.GoldInApp
import pt.wm.pyramidquiz.supers.App
import pt.wm.pyramidquiz.views.dialogs.RemoveAdsDialog
import stubserver.StandInGameServer

/** Records the analytics events ("category|action|label") from now on. */
private fun recordEvents(): MutableList<String> {
    // Synchronized so the tracker can add from another thread while the test reads or clears the
    // list.
    val events = java.util.Collections.synchronizedList(ArrayList<String>())
    // The tracker is added and never removed, so each call adds one more.
    WMAnalyticsManager.addTracker(object : WMTracker {
        override fun sendEvent(category: String?, action: String?, label: String?) { events.add("$category|$action|$label") }
        override fun logLevelStart(level: String?, section: String?, info: MutableMap<String, String>?) {}
        override fun logLevelEnd(level: String?, score: Int, success: Boolean, quit: Boolean, info: MutableMap<String, String>?) {}
        override fun logLogInWithMethod(method: String?, success: Boolean, info: MutableMap<String, String>?) {}
    })
    return events
}

private fun AppRunner.openStore(): StoreActivity {
    startWithWelcomeGift()
    // The prices come from the billing service once it answers.
    check(until { GoldInApp.values().take(5).all { InAppManager.getSkuDetails(it.sku) != null } })
    click(R.id.storeButton)
    return await()
}

@RunWith(RobolectricTestRunner::class)
class StoreTest {
    @get:Rule val reset = AppRunner.Reset()

    private val r = AppRunner()

    @Test
    fun goldPackIsCreditedOnlyWhenPaidAndConfirmedByTheServer() {
        val store = r.openStore()
        val total = store.findViewById<TextView>(R.id.userTotalGoldTextView)
        val grid = store.findViewById<RecyclerView>(R.id.inAppGridView)
        // Four cells, the first four GoldInApp packs, even though five products were fetched.
        check(r.until { grid.childCount == 4 })
        // The packs and the remove-ads button show the prices the billing service gave.
        for (i in 0 until 4) {
            val item = grid.getChildAt(i)
            val pack = GoldInApp.values()[i]
            assertEquals(pack.amount.formatNumber(), item.findViewById<TextView>(R.id.goldAmountTextView).text.toString())
            assertEquals(InAppManager.getSkuDetails(pack.sku)!!.oneTimePurchaseOfferDetails!!.formattedPrice,
                item.findViewById<TextView>(R.id.goldPriceButton).text.toString())
        }
        val noAds = InAppManager.getSkuDetails(store.getString(R.string.inAppNoAdsSku))!!
        assertEquals(noAds.oneTimePurchaseOfferDetails!!.formattedPrice, store.findViewById<TextView>(R.id.removeAdsButton).text.toString())

        // Unpaid: the server refuses the order and no gold comes.
        val before = App.user.goldBars
        grid.getChildAt(0).performClick()
        check(r.until { r.dialog()?.findViewById<View>(R.id.popupButton1)?.isShown == true })
        assertEquals(before, App.user.goldBars)
        assertEquals(0, StandInGameServer.orderCount())
        r.click(R.id.popupButton1, inDialog = true)

        // Paid: recorded, confirmed by the server, then credited once and shown.
        BillingStandIn.payNextPurchase()
        grid.getChildAt(0).performClick()
        // Pack 0 is GOLD_1 and must add exactly 100.
        check(r.until { goldShown(total) && App.user.goldBars == before + 100 && store.userInteractionOn })
        assertEquals(1, StandInGameServer.orderCount())
        assertTrue(App.UserDB().orderDao().getOrders().any { it.orderId.isNotEmpty() && it.sku == GoldInApp.GOLD_1.sku })
        // After a pause, the gold is checked again, so a second credit for the same order would
        // fail the test.
        r.idle(1500)
        assertEquals(before + 100, App.user.goldBars)
        assertTrue(goldShown(total))
    }
}

/**
 * The rules under the store; its own class, as the billing products are fetched once per process.
 */
@RunWith(RobolectricTestRunner::class)
class StoreRulesTest {
    @get:Rule val reset = AppRunner.Reset()

    private val r = AppRunner()

    @Test
    fun removingAdsStopsTheEndOfGameAd() {
        r.startWithWelcomeGift()
        val events = recordEvents()
        // Events are "category|action|label", so this matches category ADS_Fullscreen with label
        // Show.
        val fullscreenAd = { events.any { it.startsWith("ADS_Fullscreen|") && it.endsWith("|Show") } }
        r.playAndLeave(1)
        assertTrue(events.toString(), fullscreenAd())
        r.click(R.id.closeButton)
        r.await<MainActivity>()
        // After the first game, the main menu offers RemoveAdsDialog, which must be closed before
        // the store can be reached.
        check(r.until { r.dialog() is RemoveAdsDialog })
        r.click(R.id.closeButton, inDialog = true)
        check(r.until { r.dialog() == null })

        r.click(R.id.storeButton)
        val store = r.await<StoreActivity>()
        BillingStandIn.payNextPurchase()
        r.click(R.id.removeAdsContainer)
        check(r.until { App.user.premium == "yes" && store.userInteractionOn })
        assertFalse(store.findViewById<View>(R.id.removeAdsContainer).isEnabled)
        assertEquals(1, StandInGameServer.orderCount())
        r.click(R.id.backButton)
        r.await<MainActivity>()
        // Only events from the game after the purchase count.
        events.clear()
        r.playAndLeave(1)
        assertFalse(events.toString(), fullscreenAd())
        // Back in the store, remove ads can't be bought again.
        r.click(R.id.closeButton)
        r.await<MainActivity>()
        r.click(R.id.storeButton)
        assertFalse(r.await<StoreActivity>().findViewById<View>(R.id.removeAdsContainer).isEnabled)
    }

    @Test
    fun videoGoldGrowsForFiveVideosADay() {
        val store = r.openStore()
        val total = store.findViewById<TextView>(R.id.userTotalGoldTextView)
        // The reward grows with each video of the day: 30, 45, 60, 75, then 100.
        for (reward in listOf(30L, 45L, 60L, 75L, 100L)) {
            assertEquals(reward.formatNumber(), store.findViewById<TextView>(R.id.freeGoldValueLabel).text.toString())
            val before = App.user.goldBars
            r.click(R.id.watchVideoContainer)
            check(r.until { App.user.goldBars == before + reward && goldShown(total) && store.userInteractionOn }) { "reward $reward" }
        }
        // The sixth video of the day isn't offered, and a tap on its place brings nothing.
        val after = App.user.goldBars
        val video = store.findViewById<View>(R.id.watchVideoContainer)
        assertFalse(video.isShown)
        // The click goes to the hidden view, and no gold may come of it.
        video.performClick()
        r.idle(1500)
        assertEquals(after, App.user.goldBars)
    }

    @Test
    fun lockedThemeWithoutEnoughGoldOpensTheGoldStore() {
        r.startWithWelcomeGift()
        r.click(R.id.categoriesButton)
        check(r.until { r.dialog()?.findViewById<View>(R.id.categoryMusicButtonContainer)?.isShown == true })
        val categories = r.dialog()!!
        r.click(R.id.categoryMusicButtonContainer, inDialog = true)
        check(r.until { r.dialog()?.findViewById<View>(R.id.inappGridView)?.isShown == true })
        val before = App.user.goldBars
        // Under 1000, so the music theme cannot be paid for and the gold store opens instead.
        assertTrue(before < 1000)

        BillingStandIn.payNextPurchase()
        val grid = r.dialog()!!.findViewById<GridView>(R.id.inappGridView)
        // The third pack adds 1200.
        grid.getChildAt(2).performClick()
        check(r.until { App.user.goldBars == before + 1200 })
        assertEquals(1, StandInGameServer.orderCount())
        // The store closes and the gold lands on the categories' total.
        check(r.until { r.dialog() == null && goldShown(categories.findViewById(R.id.userTotalGoldTextView)) })
        r.idle(1500)
        assertEquals(before + 1200, App.user.goldBars)
    }
}

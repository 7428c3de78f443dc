/*
 * Shows a rewarded ad through WMAdManager, and loads one when none is ready. With no ad and no
 * connection it shows an error pop-up. Otherwise it requests a load, shows a LoadingDialog and
 * tries once more after three seconds. Each failure path reports false to failCallback, and each
 * shown ad sends an analytics event tagged with analyticsString.
 */
package pt.synotor.walkmebase.managers.misc

import android.app.Activity
import com.synotor.wmads.WMAdManager
import com.synotor.wmads.interfaces.IWMRewardedAd
import com.synotor.wmanalytics.WMAnalyticsManager
import pt.synotor.walkmebase.managers.strings.StringManager
import pt.synotor.walkmebase.utils.TestConnection
import pt.synotor.walkmebase.utils.Utils
import pt.synotor.walkmebase.views.dialogs.LoadingDialog
import pt.synotor.walkmebase.views.dialogs.PopUp

object VideoManager {
    /**
     * activity provides the Activity for the UI and is also passed to showRewardedAd. failCallback
     * is only ever given false, and it is not called when an ad shows.
     */
    fun watchVideo(activity: IWMRewardedAd, analyticsString: String, failCallback:((Boolean)->Unit)? = null) {
        if(!WMAdManager.showRewardedAd(activity.activityContext, activity)){
            // Connectivity is checked only after the first show fails, so an offline device gets
            // the pop-up without a load or a delay.
            if(!TestConnection.test()){
                PopUp.show(activity.activityContext).setMessage(StringManager.stringForName("errorNoInternet")).setButtonTextAndListener(
                    StringManager.stringForName("close")
                ) {
                    PopUp.hide()
                }
                failCallback?.invoke(false)
                return
            }
            WMAdManager.loadRewardedAd(activity.activityContext)
            val loadingDialog = LoadingDialog(object: LoadingDialog.LoadingDialogDelegate {
                override fun onLoadingClose(success: Boolean) {

                }

                override val activityContext: Activity get() {
                    return activity.activityContext
                }
            })
            loadingDialog.showDialog(activity.activityContext)
            // Retry showing the ad once it has had time to load
            Utils.runAfterDelay(3_000){
                // Any exception in the retry is swallowed and reported as failCallback(false),
                // including one from hiding the dialog or from the pop-up calls. A throw from that
                // callback is ignored as well.
                try {
                    loadingDialog.hide(false)
                    if (!WMAdManager.showRewardedAd(activity.activityContext, activity)) {
                        PopUp.show(activity.activityContext)
                        // When online, the pop-up gets a title and the "try again later" text.
                        // When offline, only the no-internet message is set.
                        if (TestConnection.test()) {
                            PopUp.setTitle(StringManager.stringForName("videoNotAvailable"))
                        }
                        PopUp.setMessage(if (TestConnection.test()) StringManager.stringForName("tryAgainLater") else StringManager.stringForName("errorNoInternet"))
                        PopUp.setButtonTextAndListener(
                                StringManager.stringForName("ok")
                            ) {
                                PopUp.hide()
                            }
                        failCallback?.invoke(false)
                        WMAnalyticsManager.sendEvent("Video_not_available ", analyticsString)
                        return@runAfterDelay
                    }
                    WMAnalyticsManager.sendEvent("Reward video screen", analyticsString)
                }catch (e:Exception){
                    try {
                        failCallback?.invoke(false)
                    }catch (ex:Exception){}
                }
            }
        }else{
            WMAnalyticsManager.sendEvent("Reward video screen", analyticsString)
        }
    }
}

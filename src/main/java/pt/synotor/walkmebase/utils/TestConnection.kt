/*
 * Checks for network access, first through the active network from ConnectivityManager and,
 * failing that, by polling the Wi-Fi state. checkConnection wraps test() and shows the no-internet
 * error popup on the given activity when neither check finds a connection. Both checks read system
 * services from BaseApp.context.
 */
package pt.synotor.walkmebase.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import pt.synotor.walkmebase.showError
import pt.synotor.walkmebase.managers.strings.StringManager
import pt.synotor.walkmebase.supers.BaseApp
import pt.synotor.walkmebase.views.dialogs.PopUp

object TestConnection {
    /**
     * Caps the Wi-Fi polling loop in test() at this many counted passes.
     */
    private const val maxTries = 10

    fun checkConnection(activity: Activity): Boolean {
        val connected = test()

        if (!connected) PopUp.showError(activity, StringManager.stringForName("errorNoInternet"))

        return connected
    }

    @SuppressLint("MissingPermission")
    fun test(): Boolean{
        if (!connectionFound()) {
            val manager = BaseApp.context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            var done = false
            var tries = 0
            // Enabling, enabled and disabled set done, so the loop ends after one pass. Enabled
            // returns true only when the network id is not -1, and the other two fall through to
            // false. Disabling and unknown states poll again at once, so ten such reads give
            // false.
            while (!done && tries < maxTries) {
                when (manager.wifiState) {
                    WifiManager.WIFI_STATE_ENABLING -> run { tries += 1; done = true }
                    WifiManager.WIFI_STATE_ENABLED -> run {
                        if (manager.connectionInfo.networkId != -1) return true
                        tries += 1; done = true
                    }
                    WifiManager.WIFI_STATE_DISABLING -> run { tries += 1; done = false }
                    WifiManager.WIFI_STATE_DISABLED -> run { done = true }
                    else -> run { tries += 1; done = false }
                }
            }
            return false
        }
        return true
    }

    @SuppressLint("MissingPermission")
    private fun connectionFound(): Boolean {
        val cm = BaseApp.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        // A network that is still connecting counts as found.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting
    }

}

/*
 * Supplies a network-synchronised clock through TrueTime and falls back to the device clock when
 * no NTP server answers. checkInit starts an asynchronous TrueTimeRx request to the server at
 * currentPool, and its callbacks set hasTime on success or set didFail and advance currentPool on
 * error. now() polls this state, restarts initialisation when needed and returns 0 until a time is
 * ready. All fields share the ServerTime monitor, which both the @Synchronized methods and the
 * synchronized blocks in the callbacks use.
 */
package pt.wm.pyramidquiz.managers

import android.annotation.SuppressLint
import com.instacart.library.truetime.TrueTime
import com.instacart.library.truetime.TrueTimeRx
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import pt.synotor.walkmebase.supers.BaseApp
import pt.synotor.walkmebase.utils.TestConnection

@SuppressLint("StaticFieldLeak")
object ServerTime {

    /**
     * Servers are tried by the index currentPool; error paths advance it, and now() wraps it back
     * to 0 on every tenth miss.
     */
    internal val ntpServers = arrayListOf(
            "time.apple.com",
            "time.google.com",
            "pool.ntp.org",
            "europe.pool.ntp.org"
    )


    private var didFail = false

    private var isInitialized = false

    private var retries = 0

    @Synchronized
    fun setDidFail(didFail: Boolean) {
        ServerTime.didFail = didFail
    }

    internal var hasTime = false

    internal var currentPool = 0

    /**
     * Once this is true, now() stops trying NTP and returns System.currentTimeMillis for the rest
     * of the process.
     */
    internal var testedAllServers = false

    @Synchronized
    fun checkInit(dontUseCache: Boolean = false) {

        if (!TestConnection.test()) {
            return
        }

        if (!isInitialized || didFail) {

            isInitialized = true
            didFail = false


            // This replaces the process-wide RxJava error handler, so any error RxJava cannot
            // deliver to a subscriber also counts as a failed server and moves on to the next one.
            RxJavaPlugins.setErrorHandler {
                synchronized(ServerTime) {
                    currentPool++
                    if (currentPool >= ntpServers.size) {
                        testedAllServers = true
                    }
                }
            }


            try {

                val builder = TrueTimeRx.build()

                if (!dontUseCache) {
                    builder.withSharedPreferencesCache(BaseApp.context)
                }

                builder.withLoggingEnabled(true)
                        .initializeRx(ntpServers[currentPool])
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            synchronized(ServerTime) {
                                hasTime = true
                            }
                        }, {
                            it.printStackTrace()
                            synchronized(ServerTime) {
                                setDidFail(true)
                                currentPool++
                                if (currentPool >= ntpServers.size) {
                                    testedAllServers = true
                                }
                            }
                        })
            } catch (e: Exception) {
                e.printStackTrace()
                currentPool++
                if (currentPool >= ntpServers.size) {
                    testedAllServers = true
                    return
                }
                hasTime = false
                setDidFail(true)
                // The recursion ends because each pass moves currentPool one step, and the method
                // returns once currentPool reaches the end of ntpServers.
                checkInit(true)
            }
        }
    }


    /** Returns the server time in milliseconds, or 0 while it is not available yet. */
    @Synchronized
    fun now(): Long {

        if (testedAllServers) {
            return System.currentTimeMillis()
        }

        if (!isInitialized || didFail) {
            checkInit()
        } else if (hasTime) {
            try {
                retries = 0
                return TrueTime.now().time
            } catch (e: Exception) {
                e.printStackTrace()
                setDidFail(true)
                isInitialized = false
                checkInit()
            }
        }

        // Reached on every call that returned no time. If now() were polled every 500 ms, the
        // 200th miss would come after about 100 seconds and switch to the device clock for good.
        retries++

        if (retries >= 200) {
            testedAllServers = true
            return System.currentTimeMillis()
        }

        // Every tenth miss abandons the current server even while its request may still be
        // pending, then restarts initialisation on the next server.
        if (retries % 10 == 0) {
            currentPool++
            if (currentPool >= ntpServers.size) {
                currentPool = 0
            }
            setDidFail(true)
            checkInit()
        }


        return 0
    }

    fun calendar(): Calendar {
        val c = Calendar.getInstance()
        try {
            val time = now()
            // A result of 0 means no time yet, so the calendar keeps the device's current time,
            // and it does the same when now() throws.
            if (time != 0L) {
                c.timeInMillis = time
            }
        } catch (e: Exception) {
        }
        return c
    }
}

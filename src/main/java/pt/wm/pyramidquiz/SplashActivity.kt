/*
 * Keeps a launch screen up while BaseApp.doSlowInit and WMShortcutManager.checkShortcut run on an
 * IO coroutine, then opens MainActivity and forwards three boolean intent extras. On API 31 and
 * above, loading starts in onCreate, and a pre-draw listener holds back the first frame until
 * hasLoaded becomes true, then calls startApp. Below that level, the activity shows its own
 * immersive layout, starts loading from onResume, and the coroutine calls startApp on the main
 * thread. _didStartLoad makes sure loading starts only once per instance, even though onResume can
 * repeat.
 */
package pt.wm.pyramidquiz

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver

import androidx.appcompat.app.AppCompatActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import pt.synotor.walkmebase.supers.BaseApp
import pt.wm.pyramidquiz.managers.WMShortcutManager
import pt.wm.pyramidquiz.managers.notifications.WMNotificationManager

class SplashActivity : AppCompatActivity()
{
    private val hasSplashAPI = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    @Volatile
    private var hasLoaded = false
    private var _didStartLoad = false
    private var _loadStarted: Long = 0

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // Closes only a duplicate launcher start that lands on an existing task, so that task is
        // kept as it is.
        if ((!isTaskRoot) &&
            intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
            ((intent.action != null) && (intent.action.equals(Intent.ACTION_MAIN))))
        {
            // launched again from the launcher on top of an existing task
            finish()
            return
        }

        if (!hasSplashAPI)
        {
            makeActivityImmersive()
            setContentView(layoutId)
            attachImmersiveListener()
        }
        else
        {
            doAppInit()

            // keep the splash screen until loading is done
            val content: View = findViewById(android.R.id.content)
            // Returning false cancels each draw while loading continues. Once hasLoaded is true,
            // the listener removes itself before calling startApp, so startApp runs only once from
            // here.
            content.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener
            {
                override fun onPreDraw(): Boolean
                {
                    return if (hasLoaded)
                    {
                        content.viewTreeObserver.removeOnPreDrawListener(this)
                        startApp()
                        true
                    }
                    else
                        false
                }
            })
        }
    }

    override fun onResume()
    {
        super.onResume()

        if (!hasSplashAPI)
            // onResume runs again after each pause, and doAppInit's own guard stops a second load.
            doAppInit()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean)
    {
        super.onWindowFocusChanged(hasFocus)

        if ((!hasSplashAPI) && hasFocus)
        {
            makeActivityImmersive()
        }
    }

    override fun onBackPressed()
    {
        // prevent backing out of the app while it is loading
    }

    internal fun startApp()
    {
        WMNotificationManager.checkDailyBonusNotification()

        // Each flag falls back to false when the incoming intent lacks it.
        val mainIntent = Intent(this@SplashActivity, MainActivity::class.java)
            .putExtra("wm_shortcut_manager_play", intent.getBooleanExtra("wm_shortcut_manager_play", false))
            .putExtra("wm_shortcut_manager_ranking", intent.getBooleanExtra("wm_shortcut_manager_ranking", false))
            .putExtra("notification_daily_bonus", intent.getBooleanExtra("notification_daily_bonus", false))

        startActivity(mainIntent)

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

        // Finishing takes the splash off the back stack, so Back from MainActivity does not return
        // here.
        finish()
    }

    private fun attachImmersiveListener()
    {
        // When the system bars come back (the FULLSCREEN bit is clear), the immersive flags are
        // applied again.
        window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
                window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }

    private val layoutId: Int
        get() = R.layout.activity_splash

    private fun makeActivityImmersive()
    {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    @SuppressLint("StaticFieldLeak")
    private fun doAppInit()
    {
        // Keeps a single load per instance, whether it was started from onCreate or from a
        // repeated onResume.
        if (_didStartLoad)
            return

        _didStartLoad = true
        _loadStarted = System.currentTimeMillis()

        // GlobalScope is not bound to this activity, so the work goes on even if the activity is
        // destroyed.
        GlobalScope.launch(Dispatchers.IO) {

            BaseApp.doSlowInit()

            WMShortcutManager.checkShortcut(this@SplashActivity)

            // Set only after both steps finish, so the pre-draw listener releases the splash only
            // once shortcuts are checked.
            hasLoaded = true

            // On API 31 and above nothing is posted here; the pre-draw listener sees hasLoaded on
            // the next frame and calls startApp.
            if (!hasSplashAPI)
                withContext(Dispatchers.Main) { startApp() }
        }
    }
}

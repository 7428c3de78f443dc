package pt.synotor.walkmebase.supers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import pt.synotor.walkmebase.utils.AccessibilityEventChecker;
import pt.synotor.walkmebase.utils.MediaUtils;
import pt.synotor.walkmebase.utils.Utils;

/**
 * The base of the app's screens. Subclasses build their views in doPostCreateInit; each resume
 * redraws them through refreshView and then runs doPostResumeInit; each pause runs doPostPauseInit.
 * Written in Java so that userInteractionOn and isRunning serve both the property and the
 * getter/setter call forms.
 */
public class BaseSuperActivity extends AppCompatActivity {

    /**
     * Sent after the question database was replaced: every screen but the one on top closes.
     */
    public static final String ACTION_KILL_GLOBAL = "killGlobal";
    /**
     * An intent carrying this extra leaves the app, so the background music stops.
     */
    public static final String EXTRA_TURN_MUSIC_OFF = "turn_music_off_please";

    private boolean running = false;
    private boolean userInteractionOn = true;

    private final BroadcastReceiver killGlobalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!running) finish();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(ACTION_KILL_GLOBAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(killGlobalReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(killGlobalReceiver, filter);
        }
        BaseApp.Companion.initAnalytics(this, false, BaseApp.Companion.isDebug());
        BaseApp.Companion.initAdNetworks(this, BaseApp.Companion.isDebug(), false);
        doPostCreateInit(savedInstanceState);
        if (Utils.INSTANCE.isVoiceOverActive()) {
            new AccessibilityEventChecker(getWindow().getDecorView()) {
                @Override
                public void run() {
                    onAccessibilityReady();
                }
            };
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        running = true;
        refreshView();
        doPostResumeInit();
    }

    @Override
    protected void onPause() {
        doPostPauseInit();
        running = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(killGlobalReceiver);
        super.onDestroy();
    }

    @Override
    public void startActivity(Intent intent) {
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        if (intent.getBooleanExtra(EXTRA_TURN_MUSIC_OFF, false)
                || (inner != null && inner.getBooleanExtra(EXTRA_TURN_MUSIC_OFF, false))) {
            MediaUtils.INSTANCE.stopBg();
        }
        super.startActivity(intent);
    }

    protected void doPostCreateInit(@Nullable Bundle savedInstanceState) {
    }

    protected void doPostResumeInit() {
    }

    protected void doPostPauseInit() {
    }

    public void refreshView() {
    }

    public void updateLoginStatus() {
    }

    public void doButtonBack() {
        finish();
    }

    protected void onAccessibilityReady() {
    }

    /**
     * True between resume and pause.
     */
    public boolean isRunning() {
        return running;
    }

    public boolean getUserInteractionOn() {
        return userInteractionOn;
    }

    public void setUserInteractionOn(boolean on) {
        userInteractionOn = on;
    }
}

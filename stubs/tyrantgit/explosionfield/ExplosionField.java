/*
 * Stand-in for ExplosionField (tyrantgit.explosionfield, in the variant the app uses, with
 * attach2View and a delayed explode): instead of bursting a view into particles, explode makes
 * the view vanish in place, shrinking and fading it out (scale and alpha to 0) with a
 * ViewPropertyAnimator after the given delay, optionally after a short shake. The field itself is
 * an empty, untouchable overlay, kept so callers can add it as the library expects.
 */
package tyrantgit.explosionfield;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class ExplosionField extends View {
    private static final long SHAKE_DURATION = 150L;
    private static final long VANISH_DURATION = 150L;

    public ExplosionField(Context context) {
        super(context);
    }

    public ExplosionField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a field over the whole window of the activity. */
    public static ExplosionField attach2Window(Activity activity) {
        ViewGroup root = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        return attach2View(activity, root);
    }

    /** Adds a field over the given view group. */
    public static ExplosionField attach2View(Activity activity, ViewGroup parent) {
        ExplosionField field = new ExplosionField(activity);
        parent.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return field;
    }

    /** Shakes the view briefly, then makes it vanish. */
    public void explode(View view) {
        explode(view, 0L, true);
    }

    /**
     * Makes the view vanish after startDelay ms; shake first wiggles it for a moment (the app
     * passes false for gold drops caught mid-fall, which vanish at once).
     */
    public void explode(final View view, long startDelay, boolean shake) {
        view.animate().cancel();
        if (shake) {
            float step = 4f * getResources().getDisplayMetrics().density;
            float startX = view.getTranslationX();
            view.animate().setStartDelay(startDelay).setDuration(SHAKE_DURATION / 3)
                    .translationX(startX + step)
                    .withEndAction(() -> view.animate().setStartDelay(0).setDuration(SHAKE_DURATION / 3)
                            .translationX(startX - step)
                            .withEndAction(() -> view.animate().setDuration(SHAKE_DURATION / 3)
                                    .translationX(startX)
                                    .withEndAction(() -> vanish(view, 0L))
                                    .start())
                            .start())
                    .start();
        } else {
            vanish(view, startDelay);
        }
    }

    private static void vanish(View view, long startDelay) {
        view.animate().setStartDelay(startDelay).setDuration(VANISH_DURATION)
                .scaleX(0f).scaleY(0f).alpha(0f)
                .start();
    }
}

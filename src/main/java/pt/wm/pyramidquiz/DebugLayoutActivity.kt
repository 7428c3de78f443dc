/*
 * Sets the main activity layout as its current layout when the object is built, then finishes
 * itself in onPostCreate, so the screen never stays open.
 */
package pt.wm.pyramidquiz

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.annotation.LayoutRes
import pt.wm.pyramidquiz.supers.SuperActivity

class DebugLayoutActivity : SuperActivity()
{
    private var currentLayout = getLayoutId()


    @SuppressLint("RtlHardcoded", "SetTextI18n")
    override fun onPostCreate(savedInstanceState: Bundle?)
    {
        super.onPostCreate(savedInstanceState)
        // The debug screen is disabled and closes right away
        finish()
    }

    @LayoutRes
    protected fun getLayoutId(): Int
    {
        return R.layout.activity_main
    }
}

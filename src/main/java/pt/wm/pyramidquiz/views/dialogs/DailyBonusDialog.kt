/*
 * Dialog shell whose companion open flag is reported by isOpen; getLayoutId and onIsOpen both
 * throw AbstractMethodError whenever called.
 */
package pt.wm.pyramidquiz.views.dialogs

import android.app.Activity
import pt.synotor.walkmebase.views.dialogs.BaseDialog

class DailyBonusDialog protected constructor(activity: Activity) : BaseDialog(activity, 0) {

    companion object {
        private var openState = false

        fun isOpen() = openState
    }

    // Not implemented for this dialog
    override fun getLayoutId(): Int = throw AbstractMethodError()

    override fun onIsOpen() {
        throw AbstractMethodError()
    }
}

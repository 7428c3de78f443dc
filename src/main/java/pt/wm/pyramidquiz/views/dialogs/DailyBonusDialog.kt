package pt.wm.pyramidquiz.views.dialogs

import pt.synotor.walkmebase.views.dialogs.BaseDialog

class DailyBonusDialog protected constructor() : BaseDialog(null, 0) {

    companion object {
        /**
         * Never set true here, so isOpen() always returns false.
         */
        private var openState = false

        fun isOpen() = openState
    }

    // Not implemented for this dialog
    override fun onIsOpen() {
        throw AbstractMethodError()
    }
}

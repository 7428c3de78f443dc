/*
 * A click callback that hides the given pop-up, whichever view was clicked.
 */
package pt.wm.pyramidquiz

import android.view.View
import pt.synotor.walkmebase.views.dialogs.PopUp

internal class HidePopUpOnClick(private val popUp: PopUp): (View) -> Unit {

    override fun invoke(view: View) {
        popUp.hide()
    }
}

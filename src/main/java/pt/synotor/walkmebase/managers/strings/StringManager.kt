/*
 * Looks up a named string through BaseApp and localizes it, with bundled telling localize whether
 * to ignore errors.
 */
package pt.synotor.walkmebase.managers.strings

import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.supers.BaseApp

object StringManager {

    fun stringForName(stringName: String, bundled: Boolean = false): String {
        val string = BaseApp.stringForName(stringName)
        return string.localize(ignoreError = bundled)
    }
}

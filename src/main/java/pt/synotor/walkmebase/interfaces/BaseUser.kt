/*
 * Declares a user's id, a premium value and an extra premium check.
 */
package pt.synotor.walkmebase.interfaces

interface BaseUser {
    val id: Long
    val premium: String
    fun extraPremiumChecks(): Boolean
}

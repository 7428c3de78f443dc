/*
 * Maps an amount of gold to a step size that grows with the amount.
 */
package pt.wm.pyramidquiz.managers.inapp

class GoldManager {
    companion object {
        fun incrementForAmount(value: Long): Long {
            // For example, 550 yields 20; negative values reach else and yield 40.
            return when (value) {
                in 0..5 -> 1
                in 6..10 -> 2
                in 11..15 -> 3
                in 16..20 -> 4
                in 21..25 -> 5
                in 26..90 -> 6
                in 91..500 -> 10
                in 501..5000 -> 20
                in 5001..50000 -> 30
                else -> 40
            }
        }
    }
}

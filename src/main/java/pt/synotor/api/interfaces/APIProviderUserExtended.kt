package pt.synotor.api.interfaces

import pt.synotor.api.models.IEventProgress
import pt.synotor.api.models.IGame
import pt.synotor.api.models.IHistory
import pt.synotor.api.models.IInApp
import pt.synotor.api.models.ILifeline
import pt.synotor.api.models.IOrder

/**
 * Optional extra user data. When the provider does not implement it, UserAPI sends empty lists.
 */
interface APIProviderUserExtended {
    val achievements: List<Int>
    val level: Long?
    val inApps: List<IInApp>
    val games: List<IGame>
    val history: List<IHistory>
    val lifelines: List<ILifeline>
    val orders: List<IOrder>
    val eventProgress: List<IEventProgress>
    val extraInfo: String?
}

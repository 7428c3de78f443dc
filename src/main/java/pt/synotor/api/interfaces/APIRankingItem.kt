package pt.synotor.api.interfaces

/**
 * A row of a ranking or podium list. The type value is used as the list's view type.
 */
interface APIRankingItem {
    val type: RANKING_TYPE
    var section: Int
    var listPosition: Int

    enum class RANKING_TYPE(val value: Int) {
        USER(0),
        LOAD(1),
        SECTION(2),
        EXPAND(3),
        FACEBOOK(4)
    }
}

package com.synotor.wmads.enums

/**
 * The ad events the managers report to analytics; value is the text sent.
 */
enum class WMAdsAnalyticsNotifications(val value: String) {
    Load("Load"),
    Show("Show"),
    Error("Error")
}

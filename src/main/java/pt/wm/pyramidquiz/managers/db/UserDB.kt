/*
 * Second Room database that holds the per-user data, which is separate from the language-specific
 * question database. It covers games, the user, stats, question ratings, in-app items, gold
 * history, orders and analytics, at schema version 5. It registers DBConverters, so list-of-int
 * fields in these entities are stored as comma-separated strings. Each abstract accessor returns a
 * DAO whose implementation Room generates.
 */
package pt.wm.pyramidquiz.managers.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import pt.wm.pyramidquiz.managers.db.dao.AnalyticsDao
import pt.wm.pyramidquiz.managers.db.dao.GameDao
import pt.wm.pyramidquiz.managers.db.dao.GoldHistoryDao
import pt.wm.pyramidquiz.managers.db.dao.InAppDao
import pt.wm.pyramidquiz.managers.db.dao.OrderDao
import pt.wm.pyramidquiz.managers.db.dao.StatDao
import pt.wm.pyramidquiz.managers.db.dao.UserDao
import pt.wm.pyramidquiz.managers.db.models.Analytics
import pt.wm.pyramidquiz.managers.db.models.Game
import pt.wm.pyramidquiz.managers.db.models.GoldHistory
import pt.wm.pyramidquiz.managers.db.models.InApp
import pt.wm.pyramidquiz.managers.db.models.Order
import pt.wm.pyramidquiz.managers.db.models.QuestionRating
import pt.wm.pyramidquiz.managers.db.models.Stat
import pt.wm.pyramidquiz.managers.db.models.User

/**
 * Version 5 is independent of DB's version; Room requires it to be raised whenever this entity
 * list or any of their columns change.
 */
@Database(entities = [Game::class, User::class, Stat::class, QuestionRating::class, InApp::class, GoldHistory::class, Order::class, Analytics::class], version = 5)
@TypeConverters(DBConverters::class)
abstract class UserDB : RoomDatabase() {
    companion object {}

    abstract fun userDao(): UserDao
    abstract fun statDao(): StatDao
    abstract fun gameDao(): GameDao
    abstract fun inAppDao(): InAppDao
    abstract fun goldHistoryDao(): GoldHistoryDao
    abstract fun orderDao(): OrderDao
    abstract fun analyticsDao(): AnalyticsDao
}

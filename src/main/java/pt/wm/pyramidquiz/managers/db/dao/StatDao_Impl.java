/*
 * Keeps per-user, per-category score and totals rows in the stat table through Room, with methods
 * to insert, update and fetch one row, and to reassign rows from user -1 to a real user id. The
 * constructor builds the insert, delete and update adapters and two fixed shared statements once;
 * the methods reuse them. Each write runs in its own transaction on the shared database, so an
 * exception during the statement rolls it back. A row is fetched by the pair of user id and
 * category id, and login moves every row still held by user -1 onto the given user.
 */
package pt.wm.pyramidquiz.managers.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import pt.wm.pyramidquiz.managers.db.models.Stat;

@SuppressWarnings("unchecked")
public final class StatDao_Impl implements StatDao {
  /**
   * Database behind every adapter and statement; each method asserts it is not inside a suspending
   * transaction before use.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole Stat row; insert uses it without asking for the new id back.
   */
  private final EntityInsertionAdapter<Stat> __insertionAdapterOfStat;

  /**
   * Deletes the single row whose id equals the entity's id; every other field of the entity is
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter<Stat> __deletionAdapterOfStat;

  /**
   * Overwrites the row with the entity's id; used by update.
   */
  private final EntityDeletionOrUpdateAdapter<Stat> __updateAdapterOfStat;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Statement that hands rows from user -1 to a real user id; shared so it compiles once.
   */
  private final SharedSQLiteStatement __preparedStmtOfLogin;

  public StatDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStat = new EntityInsertionAdapter<Stat>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, so an unsaved entity is not written with a
        // literal 0 id; OR REPLACE swaps out any row that clashes on a unique key instead of
        // failing.
        return "INSERT OR REPLACE INTO `stat` (`id`,`categoryId`,`userId`,`score`,`bestGameScore`,`bestQuestionScore`,`bestSerie`,`totalQuestions`,`totalQuestionsCorrect`,`totalGames`,`totalGamesPerfect`,`totalStars`,`totalPodiumFirstPlace`,`totalPodiumSecondPlace`,`totalPodiumThirdPlace`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Stat value) {
        // Indexes 1 to 15 must follow the column order in the INSERT text; a new column means
        // renumbering every later bind here and in the update binder.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCategoryId());
        stmt.bindLong(3, value.getUserId());
        stmt.bindLong(4, value.getScore());
        stmt.bindLong(5, value.getBestGameScore());
        stmt.bindLong(6, value.getBestQuestionScore());
        stmt.bindLong(7, value.getBestSerie());
        stmt.bindLong(8, value.getTotalQuestions());
        stmt.bindLong(9, value.getTotalQuestionsCorrect());
        stmt.bindLong(10, value.getTotalGames());
        stmt.bindLong(11, value.getTotalGamesPerfect());
        stmt.bindLong(12, value.getTotalStars());
        stmt.bindLong(13, value.getTotalPodiumFirstPlace());
        stmt.bindLong(14, value.getTotalPodiumSecondPlace());
        stmt.bindLong(15, value.getTotalPodiumThirdPlace());
      }
    };
    this.__deletionAdapterOfStat = new EntityDeletionOrUpdateAdapter<Stat>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `stat` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Stat value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfStat = new EntityDeletionOrUpdateAdapter<Stat>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops the statement on a constraint violation; an id that matches no row
        // changes nothing and raises no error.
        return "UPDATE OR ABORT `stat` SET `id` = ?,`categoryId` = ?,`userId` = ?,`score` = ?,`bestGameScore` = ?,`bestQuestionScore` = ?,`bestSerie` = ?,`totalQuestions` = ?,`totalQuestionsCorrect` = ?,`totalGames` = ?,`totalGamesPerfect` = ?,`totalStars` = ?,`totalPodiumFirstPlace` = ?,`totalPodiumSecondPlace` = ?,`totalPodiumThirdPlace` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Stat value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCategoryId());
        stmt.bindLong(3, value.getUserId());
        stmt.bindLong(4, value.getScore());
        stmt.bindLong(5, value.getBestGameScore());
        stmt.bindLong(6, value.getBestQuestionScore());
        stmt.bindLong(7, value.getBestSerie());
        stmt.bindLong(8, value.getTotalQuestions());
        stmt.bindLong(9, value.getTotalQuestionsCorrect());
        stmt.bindLong(10, value.getTotalGames());
        stmt.bindLong(11, value.getTotalGamesPerfect());
        stmt.bindLong(12, value.getTotalStars());
        stmt.bindLong(13, value.getTotalPodiumFirstPlace());
        stmt.bindLong(14, value.getTotalPodiumSecondPlace());
        stmt.bindLong(15, value.getTotalPodiumThirdPlace());
        // Parameter 16 is the WHERE id, so the row is found by the same id it is set to and the id
        // never changes through update.
        stmt.bindLong(16, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // WHERE 1 = 1 matches every row, so the whole table is cleared.
        final String _query = "DELETE FROM stat WHERE 1 = 1";
        return _query;
      }
    };
    this.__preparedStmtOfLogin = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows whose userId is exactly -1 change; calling login(42) turns them into user 42
        // rows, and a second call with another id finds no -1 rows left and changes nothing.
        final String _query = "UPDATE stat SET userId = (?) WHERE userId = -1";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Stat stat) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses insert rather than insertAndReturnId, so the caller gets no id back and the passed
      // Stat keeps whatever id it held.
      __insertionAdapterOfStat.insert(stat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Stat stat) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so updating a row that does not exist passes
      // silently.
      __updateAdapterOfStat.handle(stat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void login(final long userId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction starts and released in finally, so it
    // returns to the pool even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfLogin.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, userId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Ending without setTransactionSuccessful, as happens after an exception, rolls the
      // reassignment back, so either all -1 rows move or none do.
      __db.endTransaction();
      __preparedStmtOfLogin.release(_stmt);
    }
  }

  @Override
  public Stat getStat(final long userId, final long categoryId) {
    // Both user and category must match; if several rows share the pair, LIMIT 1 returns one of
    // them with no ORDER BY to fix which.
    final String _sql = "SELECT * FROM stat WHERE userId = (?) AND categoryId = (?) LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, categoryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is found by name and throws if the column is missing, so schema drift
      // fails loudly here instead of mis-reading values.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfBestGameScore = CursorUtil.getColumnIndexOrThrow(_cursor, "bestGameScore");
      final int _cursorIndexOfBestQuestionScore = CursorUtil.getColumnIndexOrThrow(_cursor, "bestQuestionScore");
      final int _cursorIndexOfBestSerie = CursorUtil.getColumnIndexOrThrow(_cursor, "bestSerie");
      final int _cursorIndexOfTotalQuestions = CursorUtil.getColumnIndexOrThrow(_cursor, "totalQuestions");
      final int _cursorIndexOfTotalQuestionsCorrect = CursorUtil.getColumnIndexOrThrow(_cursor, "totalQuestionsCorrect");
      final int _cursorIndexOfTotalGames = CursorUtil.getColumnIndexOrThrow(_cursor, "totalGames");
      final int _cursorIndexOfTotalGamesPerfect = CursorUtil.getColumnIndexOrThrow(_cursor, "totalGamesPerfect");
      final int _cursorIndexOfTotalStars = CursorUtil.getColumnIndexOrThrow(_cursor, "totalStars");
      final int _cursorIndexOfTotalPodiumFirstPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPodiumFirstPlace");
      final int _cursorIndexOfTotalPodiumSecondPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPodiumSecondPlace");
      final int _cursorIndexOfTotalPodiumThirdPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPodiumThirdPlace");
      final Stat _result;
      // An empty cursor means no row exists for that user and category, and the method returns
      // null, which callers must handle.
      if(_cursor.moveToFirst()) {
        _result = new Stat();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpCategoryId;
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        _result.setCategoryId(_tmpCategoryId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final long _tmpScore;
        _tmpScore = _cursor.getLong(_cursorIndexOfScore);
        _result.setScore(_tmpScore);
        final long _tmpBestGameScore;
        _tmpBestGameScore = _cursor.getLong(_cursorIndexOfBestGameScore);
        _result.setBestGameScore(_tmpBestGameScore);
        final long _tmpBestQuestionScore;
        _tmpBestQuestionScore = _cursor.getLong(_cursorIndexOfBestQuestionScore);
        _result.setBestQuestionScore(_tmpBestQuestionScore);
        final long _tmpBestSerie;
        _tmpBestSerie = _cursor.getLong(_cursorIndexOfBestSerie);
        _result.setBestSerie(_tmpBestSerie);
        final long _tmpTotalQuestions;
        _tmpTotalQuestions = _cursor.getLong(_cursorIndexOfTotalQuestions);
        _result.setTotalQuestions(_tmpTotalQuestions);
        final long _tmpTotalQuestionsCorrect;
        _tmpTotalQuestionsCorrect = _cursor.getLong(_cursorIndexOfTotalQuestionsCorrect);
        _result.setTotalQuestionsCorrect(_tmpTotalQuestionsCorrect);
        final long _tmpTotalGames;
        _tmpTotalGames = _cursor.getLong(_cursorIndexOfTotalGames);
        _result.setTotalGames(_tmpTotalGames);
        final long _tmpTotalGamesPerfect;
        _tmpTotalGamesPerfect = _cursor.getLong(_cursorIndexOfTotalGamesPerfect);
        _result.setTotalGamesPerfect(_tmpTotalGamesPerfect);
        final long _tmpTotalStars;
        _tmpTotalStars = _cursor.getLong(_cursorIndexOfTotalStars);
        _result.setTotalStars(_tmpTotalStars);
        final long _tmpTotalPodiumFirstPlace;
        _tmpTotalPodiumFirstPlace = _cursor.getLong(_cursorIndexOfTotalPodiumFirstPlace);
        _result.setTotalPodiumFirstPlace(_tmpTotalPodiumFirstPlace);
        final long _tmpTotalPodiumSecondPlace;
        _tmpTotalPodiumSecondPlace = _cursor.getLong(_cursorIndexOfTotalPodiumSecondPlace);
        _result.setTotalPodiumSecondPlace(_tmpTotalPodiumSecondPlace);
        final long _tmpTotalPodiumThirdPlace;
        _tmpTotalPodiumThirdPlace = _cursor.getLong(_cursorIndexOfTotalPodiumThirdPlace);
        _result.setTotalPodiumThirdPlace(_tmpTotalPodiumThirdPlace);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released in finally, so both are freed even when
      // reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because every Stat column is a plain long that needs no type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

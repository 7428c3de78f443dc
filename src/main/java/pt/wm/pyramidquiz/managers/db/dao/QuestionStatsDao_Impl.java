/*
 * Stores and updates per-question statistic rows in the questionStats table through Room: one row
 * per entity holds counters for views, server views, version, category, subcategory, difficulty
 * and how often the correct answer and each of three wrong answers were picked. The constructor
 * builds the insert and update adapters and three fixed bulk statements once, and the DAO methods
 * reuse them for the life of the object. Each write method runs inside its own transaction on the
 * shared database, so a thrown exception rolls that write back. Reads look rows up by questionId
 * rather than by the row id.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import pt.wm.pyramidquiz.managers.db.models.QuestionStats;

@SuppressWarnings("unchecked")
public final class QuestionStatsDao_Impl implements QuestionStatsDao {
  /**
   * Database that every adapter and statement below is bound to; all methods assert they are not
   * called from inside a suspending transaction before touching it.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole QuestionStats row; used by insert, which also needs the new row id back.
   */
  private final EntityInsertionAdapter<QuestionStats> __insertionAdapterOfQuestionStats;

  /**
   * Overwrites an existing row matched by its id; used by update.
   */
  private final EntityDeletionOrUpdateAdapter<QuestionStats> __updateAdapterOfQuestionStats;

  /**
   * Fixed statement with no parameters that clears the server-side counters on every row; shared
   * so it is compiled once and reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfReset;

  /**
   * Fixed statement that clears the local view counter on every row, regardless of difficulty or
   * category.
   */
  private final SharedSQLiteStatement __preparedStmtOfResetUsed;

  /**
   * Fixed statement that empties the table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public QuestionStatsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuestionStats = new EntityInsertionAdapter<QuestionStats>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity that was never saved goes in with
        // a NULL id instead of a literal 0; OR REPLACE means a row that clashes on a unique key is
        // deleted and replaced rather than failing the insert.
        return "INSERT OR REPLACE INTO `questionStats` (`id`,`questionId`,`innerQuestionId`,`views`,`serverViews`,`version`,`subcategory`,`category`,`difficulty`,`correctAnswer`,`wrongAnswer1`,`wrongAnswer2`,`wrongAnswer3`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuestionStats value) {
        // Binding indexes must follow the column order in the INSERT text above; adding or moving
        // a column means renumbering every later bind.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getQuestionId());
        stmt.bindLong(3, value.getInnerQuestionId());
        stmt.bindLong(4, value.getViews());
        stmt.bindLong(5, value.getServerViews());
        stmt.bindLong(6, value.getVersion());
        stmt.bindLong(7, value.getSubcategory());
        stmt.bindLong(8, value.getCategory());
        stmt.bindLong(9, value.getDifficulty());
        stmt.bindLong(10, value.getCorrectAnswer());
        stmt.bindLong(11, value.getWrongAnswer1());
        stmt.bindLong(12, value.getWrongAnswer2());
        stmt.bindLong(13, value.getWrongAnswer3());
      }
    };
    this.__updateAdapterOfQuestionStats = new EntityDeletionOrUpdateAdapter<QuestionStats>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation abort this statement instead of replacing rows; if
        // no row has the given id, nothing is changed and no error is raised.
        return "UPDATE OR ABORT `questionStats` SET `id` = ?,`questionId` = ?,`innerQuestionId` = ?,`views` = ?,`serverViews` = ?,`version` = ?,`subcategory` = ?,`category` = ?,`difficulty` = ?,`correctAnswer` = ?,`wrongAnswer1` = ?,`wrongAnswer2` = ?,`wrongAnswer3` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuestionStats value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getQuestionId());
        stmt.bindLong(3, value.getInnerQuestionId());
        stmt.bindLong(4, value.getViews());
        stmt.bindLong(5, value.getServerViews());
        stmt.bindLong(6, value.getVersion());
        stmt.bindLong(7, value.getSubcategory());
        stmt.bindLong(8, value.getCategory());
        stmt.bindLong(9, value.getDifficulty());
        stmt.bindLong(10, value.getCorrectAnswer());
        stmt.bindLong(11, value.getWrongAnswer1());
        stmt.bindLong(12, value.getWrongAnswer2());
        stmt.bindLong(13, value.getWrongAnswer3());
        // Parameter 14 is the WHERE id, so a row is matched by the same id it is being set to; the
        // id column itself is never moved by update.
        stmt.bindLong(14, value.getId());
      }
    };
    this.__preparedStmtOfReset = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears serverViews and all four answer counters but leaves views, version and the
        // category fields untouched, unlike resetUsed, which clears only views.
        final String _query = "UPDATE questionStats SET serverViews = 0, correctAnswer = 0, wrongAnswer1 = 0, wrongAnswer2 = 0, wrongAnswer3 = 0";
        return _query;
      }
    };
    this.__preparedStmtOfResetUsed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE questionStats SET views = 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // WHERE 1 = 1 matches every row, so all rows are removed.
        final String _query = "DELETE FROM questionStats WHERE 1 = 1";
        return _query;
      }
    };
  }

  @Override
  public long insert(final QuestionStats questionStats) {
    // Throws if called inside a suspending transaction, where this blocking call would run on the
    // wrong thread context.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted row; when OR REPLACE removed a clashing row, the id
      // returned is that of the new row.
      long _result = __insertionAdapterOfQuestionStats.insertAndReturnId(questionStats);
      // Marking success before endTransaction commits; if insertAndReturnId throws, this line is
      // skipped and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final QuestionStats questionStats) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is discarded, so updating a row that does not exist
      // passes silently.
      __updateAdapterOfQuestionStats.handle(questionStats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void reset() {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement; it must be handed back with release, which the finally
    // block does after the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfReset.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released even when the update throws, so the shared statement stays usable for the next
      // call.
      __preparedStmtOfReset.release(_stmt);
    }
  }

  @Override
  public void resetUsed() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetUsed.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetUsed.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public QuestionStats getStats(final long id) {
    // Matches on questionId, not the row id; if several rows share a questionId, LIMIT 1 returns
    // just one of them, with no ORDER BY to fix which.
    final String _sql = "SELECT * FROM questionStats WHERE questionId = (?) LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name and throw if the table lacks any of these columns, so
      // a schema change without matching code fails here instead of reading wrong values.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
      final int _cursorIndexOfInnerQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "innerQuestionId");
      final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
      final int _cursorIndexOfServerViews = CursorUtil.getColumnIndexOrThrow(_cursor, "serverViews");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfSubcategory = CursorUtil.getColumnIndexOrThrow(_cursor, "subcategory");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
      final int _cursorIndexOfCorrectAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "correctAnswer");
      final int _cursorIndexOfWrongAnswer1 = CursorUtil.getColumnIndexOrThrow(_cursor, "wrongAnswer1");
      final int _cursorIndexOfWrongAnswer2 = CursorUtil.getColumnIndexOrThrow(_cursor, "wrongAnswer2");
      final int _cursorIndexOfWrongAnswer3 = CursorUtil.getColumnIndexOrThrow(_cursor, "wrongAnswer3");
      final QuestionStats _result;
      // No matching row means the method returns null, so callers must check before using the
      // result.
      if(_cursor.moveToFirst()) {
        _result = new QuestionStats();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpQuestionId;
        _tmpQuestionId = _cursor.getLong(_cursorIndexOfQuestionId);
        _result.setQuestionId(_tmpQuestionId);
        final long _tmpInnerQuestionId;
        _tmpInnerQuestionId = _cursor.getLong(_cursorIndexOfInnerQuestionId);
        _result.setInnerQuestionId(_tmpInnerQuestionId);
        final long _tmpViews;
        _tmpViews = _cursor.getLong(_cursorIndexOfViews);
        _result.setViews(_tmpViews);
        final long _tmpServerViews;
        _tmpServerViews = _cursor.getLong(_cursorIndexOfServerViews);
        _result.setServerViews(_tmpServerViews);
        final long _tmpVersion;
        _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
        _result.setVersion(_tmpVersion);
        final long _tmpSubcategory;
        _tmpSubcategory = _cursor.getLong(_cursorIndexOfSubcategory);
        _result.setSubcategory(_tmpSubcategory);
        final long _tmpCategory;
        _tmpCategory = _cursor.getLong(_cursorIndexOfCategory);
        _result.setCategory(_tmpCategory);
        final long _tmpDifficulty;
        _tmpDifficulty = _cursor.getLong(_cursorIndexOfDifficulty);
        _result.setDifficulty(_tmpDifficulty);
        final long _tmpCorrectAnswer;
        _tmpCorrectAnswer = _cursor.getLong(_cursorIndexOfCorrectAnswer);
        _result.setCorrectAnswer(_tmpCorrectAnswer);
        final long _tmpWrongAnswer1;
        _tmpWrongAnswer1 = _cursor.getLong(_cursorIndexOfWrongAnswer1);
        _result.setWrongAnswer1(_tmpWrongAnswer1);
        final long _tmpWrongAnswer2;
        _tmpWrongAnswer2 = _cursor.getLong(_cursorIndexOfWrongAnswer2);
        _result.setWrongAnswer2(_tmpWrongAnswer2);
        final long _tmpWrongAnswer3;
        _tmpWrongAnswer3 = _cursor.getLong(_cursorIndexOfWrongAnswer3);
        _result.setWrongAnswer3(_tmpWrongAnswer3);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countUsedQuestions() {
    // A row counts as used once its views is above zero; resetUsed sets views back to 0 and so
    // drops rows from this count.
    final String _sql = "SELECT COUNT(*) FROM questionStats WHERE views > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields exactly one row even on an empty table, so this branch normally reads 0 or
      // more and the else fallback of 0 is only a guard.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void resetUsed(final int difficulty, final int[] excludedCategories) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // SQL is built per call because the number of excluded categories varies; for difficulty 2 and
    // excluded {4, 7} it reads UPDATE questionStats SET views = 0 WHERE ((?) = -1 OR difficulty =
    // (?)) AND (category NOT IN (?,?)).
    _stringBuilder.append("UPDATE questionStats SET views = 0 WHERE ((");
    _stringBuilder.append("?");
    // Passing -1 as difficulty makes the first test true for every row, so only the category
    // filter applies; any other value limits the reset to that difficulty.
    _stringBuilder.append(") = -1 OR difficulty = (");
    _stringBuilder.append("?");
    _stringBuilder.append(")) AND (category NOT IN (");
    // A null excludedCategories array throws NullPointerException here, before any statement is
    // compiled or run.
    final int _inputSize = excludedCategories.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append("))");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call instead of using a shared statement, since the placeholder count
    // changes with the array length.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // The same difficulty fills both of the first two placeholders: one for the -1 wildcard test
    // and one for the equality test.
    _stmt.bindLong(_argIndex, difficulty);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, difficulty);
    _argIndex = 3;
    // Category ids take placeholders 3 onward in array order; with {4, 7}, 4 binds to 3 and 7
    // binds to 4.
    for (int _item : excludedCategories) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empty because every column maps straight to a long, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Reads quiz questions from a Room-managed SQLite database and maps each result row onto a
 * Question through its setters. Every query method follows the same sequence: it acquires a pooled
 * RoomSQLiteQuery, binds arguments by position, checks the transaction state, runs the query, maps
 * the rows, and then closes the cursor and releases the statement in a finally block. The two
 * random-pick methods assemble their SQL at run time, because the number of placeholders in their
 * IN lists depends on the argument sizes. The only state the methods share is the RoomDatabase
 * given to the constructor.
 */
package pt.wm.pyramidquiz.managers.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pt.wm.pyramidquiz.managers.db.models.Question;

@SuppressWarnings("unchecked")
public final class QuestionDao_Impl implements QuestionDao {
  /**
   * The database that every query runs against; it is set once and not replaced, so all methods
   * share the same connection source.
   */
  private final RoomDatabase __db;

  public QuestionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Looks a question up by primary key and returns it, or null when no row has that id.
   */
  @Override
  public Question getQuestion(final long questionId) {
    // LIMIT 1 together with the moveToFirst check further down means at most one row is ever
    // mapped, even if the id column matched more than one row.
    final String _sql = "SELECT * FROM question WHERE id = (?) LIMIT 1";
    // The argument count 1 must equal the number of placeholders in the SQL; acquire takes a
    // statement from Room's shared pool, which is why release in the finally block is required.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, questionId);
    // Room throws here when the call is made from inside a suspending transaction, before any
    // query runs.
    __db.assertNotSuspendingTransaction();
    // The false argument keeps the cursor as returned instead of copying it, and no cancellation
    // signal is passed, so the query cannot be cancelled from outside.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read; if the result set
      // lacks any of these columns, the call throws instead of returning a partly filled Question.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOriginalId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalId");
      final int _cursorIndexOfDb = CursorUtil.getColumnIndexOrThrow(_cursor, "db");
      final int _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficultyId");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfSampleUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sampleUrl");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfSubcategory = CursorUtil.getColumnIndexOrThrow(_cursor, "subcategoryId");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      // The text column named question is stored through setQuestionEnc, and the difficultyId and
      // categoryId columns above feed setDifficulty and setCategory, so column names and setter
      // names do not match one to one.
      final int _cursorIndexOfQuestionEnc = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfCorrectAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "correctAnswer");
      final int _cursorIndexOfWrongAnswer1 = CursorUtil.getColumnIndexOrThrow(_cursor, "wrongAnswer1");
      final int _cursorIndexOfWrongAnswer2 = CursorUtil.getColumnIndexOrThrow(_cursor, "wrongAnswer2");
      final int _cursorIndexOfWrongAnswer3 = CursorUtil.getColumnIndexOrThrow(_cursor, "wrongAnswer3");
      final Question _result;
      // An empty result skips all mapping and yields null, so callers must check for null.
      if(_cursor.moveToFirst()) {
        _result = new Question();
        final long _tmpId;
        // Numeric columns are read directly with no NULL check, whereas every text column below
        // first checks isNull so that SQL NULL becomes a Java null.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpOriginalId;
        _tmpOriginalId = _cursor.getLong(_cursorIndexOfOriginalId);
        _result.setOriginalId(_tmpOriginalId);
        final String _tmpDb;
        if (_cursor.isNull(_cursorIndexOfDb)) {
          _tmpDb = null;
        } else {
          _tmpDb = _cursor.getString(_cursorIndexOfDb);
        }
        _result.setDb(_tmpDb);
        final int _tmpDifficulty;
        _tmpDifficulty = _cursor.getInt(_cursorIndexOfDifficulty);
        _result.setDifficulty(_tmpDifficulty);
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        _result.setImage(_tmpImage);
        final String _tmpSampleUrl;
        if (_cursor.isNull(_cursorIndexOfSampleUrl)) {
          _tmpSampleUrl = null;
        } else {
          _tmpSampleUrl = _cursor.getString(_cursorIndexOfSampleUrl);
        }
        _result.setSampleUrl(_tmpSampleUrl);
        final int _tmpCategory;
        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
        _result.setCategory(_tmpCategory);
        final int _tmpSubcategory;
        _tmpSubcategory = _cursor.getInt(_cursorIndexOfSubcategory);
        _result.setSubcategory(_tmpSubcategory);
        final long _tmpVersion;
        _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
        _result.setVersion(_tmpVersion);
        final String _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        }
        _result.setRegion(_tmpRegion);
        final String _tmpQuestionEnc;
        if (_cursor.isNull(_cursorIndexOfQuestionEnc)) {
          _tmpQuestionEnc = null;
        } else {
          _tmpQuestionEnc = _cursor.getString(_cursorIndexOfQuestionEnc);
        }
        _result.setQuestionEnc(_tmpQuestionEnc);
        final String _tmpCorrectAnswer;
        if (_cursor.isNull(_cursorIndexOfCorrectAnswer)) {
          _tmpCorrectAnswer = null;
        } else {
          _tmpCorrectAnswer = _cursor.getString(_cursorIndexOfCorrectAnswer);
        }
        _result.setCorrectAnswer(_tmpCorrectAnswer);
        final String _tmpWrongAnswer1;
        if (_cursor.isNull(_cursorIndexOfWrongAnswer1)) {
          _tmpWrongAnswer1 = null;
        } else {
          _tmpWrongAnswer1 = _cursor.getString(_cursorIndexOfWrongAnswer1);
        }
        _result.setWrongAnswer1(_tmpWrongAnswer1);
        final String _tmpWrongAnswer2;
        if (_cursor.isNull(_cursorIndexOfWrongAnswer2)) {
          _tmpWrongAnswer2 = null;
        } else {
          _tmpWrongAnswer2 = _cursor.getString(_cursorIndexOfWrongAnswer2);
        }
        _result.setWrongAnswer2(_tmpWrongAnswer2);
        final String _tmpWrongAnswer3;
        if (_cursor.isNull(_cursorIndexOfWrongAnswer3)) {
          _tmpWrongAnswer3 = null;
        } else {
          _tmpWrongAnswer3 = _cursor.getString(_cursorIndexOfWrongAnswer3);
        }
        _result.setWrongAnswer3(_tmpWrongAnswer3);
      } else {
        // No matching row, so null is returned instead of an empty Question.
        _result = null;
      }
      return _result;
    } finally {
      // Runs on both the normal return and an exception; the cursor is closed before the pooled
      // statement is returned, so the statement is not reused while its result is still open.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the number of rows in the question table; no condition is applied, so every row
   * counts, whatever its contents or view statistics.
   */
  @Override
  public int countUsableQuestions() {
    final String _sql = "SELECT COUNT(*) FROM question";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields a single row, so the first column of the first row holds the total.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // The fallback of 0 applies only if the cursor has no row at all.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Collects every question that has a non-empty image or a non-empty sampleUrl, in whatever order
   * SQLite returns them.
   */
  @Override
  public List<Question> questionsWithFiles() {
    // A value counts as present only when it is both non-NULL and not the empty string; a row with
    // image '' and sampleUrl NULL is excluded.
    final String _sql = "SELECT * FROM question WHERE (image IS NOT NULL AND image != '') OR (sampleUrl IS NOT NULL AND sampleUrl != '')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOriginalId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalId");
      final int _cursorIndexOfDb = CursorUtil.getColumnIndexOrThrow(_cursor, "db");
      final int _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficultyId");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfSampleUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sampleUrl");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfSubcategory = CursorUtil.getColumnIndexOrThrow(_cursor, "subcategoryId");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfQuestionEnc = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfCorrectAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "correctAnswer");
      final int _cursorIndexOfWrongAnswer1 = CursorUtil.getColumnIndexOrThrow(_cursor, "wrongAnswer1");
      final int _cursorIndexOfWrongAnswer2 = CursorUtil.getColumnIndexOrThrow(_cursor, "wrongAnswer2");
      final int _cursorIndexOfWrongAnswer3 = CursorUtil.getColumnIndexOrThrow(_cursor, "wrongAnswer3");
      // The list is sized from the row count in advance; when nothing matches, an empty list is
      // returned, never null.
      final List<Question> _result = new ArrayList<Question>(_cursor.getCount());
      // moveToNext starts before the first row, so every row, including the first, is visited
      // exactly once.
      while(_cursor.moveToNext()) {
        final Question _item;
        _item = new Question();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpOriginalId;
        _tmpOriginalId = _cursor.getLong(_cursorIndexOfOriginalId);
        _item.setOriginalId(_tmpOriginalId);
        final String _tmpDb;
        if (_cursor.isNull(_cursorIndexOfDb)) {
          _tmpDb = null;
        } else {
          _tmpDb = _cursor.getString(_cursorIndexOfDb);
        }
        _item.setDb(_tmpDb);
        final int _tmpDifficulty;
        _tmpDifficulty = _cursor.getInt(_cursorIndexOfDifficulty);
        _item.setDifficulty(_tmpDifficulty);
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        _item.setImage(_tmpImage);
        final String _tmpSampleUrl;
        if (_cursor.isNull(_cursorIndexOfSampleUrl)) {
          _tmpSampleUrl = null;
        } else {
          _tmpSampleUrl = _cursor.getString(_cursorIndexOfSampleUrl);
        }
        _item.setSampleUrl(_tmpSampleUrl);
        final int _tmpCategory;
        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final int _tmpSubcategory;
        _tmpSubcategory = _cursor.getInt(_cursorIndexOfSubcategory);
        _item.setSubcategory(_tmpSubcategory);
        final long _tmpVersion;
        _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
        _item.setVersion(_tmpVersion);
        final String _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        }
        _item.setRegion(_tmpRegion);
        final String _tmpQuestionEnc;
        if (_cursor.isNull(_cursorIndexOfQuestionEnc)) {
          _tmpQuestionEnc = null;
        } else {
          _tmpQuestionEnc = _cursor.getString(_cursorIndexOfQuestionEnc);
        }
        _item.setQuestionEnc(_tmpQuestionEnc);
        final String _tmpCorrectAnswer;
        if (_cursor.isNull(_cursorIndexOfCorrectAnswer)) {
          _tmpCorrectAnswer = null;
        } else {
          _tmpCorrectAnswer = _cursor.getString(_cursorIndexOfCorrectAnswer);
        }
        _item.setCorrectAnswer(_tmpCorrectAnswer);
        final String _tmpWrongAnswer1;
        if (_cursor.isNull(_cursorIndexOfWrongAnswer1)) {
          _tmpWrongAnswer1 = null;
        } else {
          _tmpWrongAnswer1 = _cursor.getString(_cursorIndexOfWrongAnswer1);
        }
        _item.setWrongAnswer1(_tmpWrongAnswer1);
        final String _tmpWrongAnswer2;
        if (_cursor.isNull(_cursorIndexOfWrongAnswer2)) {
          _tmpWrongAnswer2 = null;
        } else {
          _tmpWrongAnswer2 = _cursor.getString(_cursorIndexOfWrongAnswer2);
        }
        _item.setWrongAnswer2(_tmpWrongAnswer2);
        final String _tmpWrongAnswer3;
        if (_cursor.isNull(_cursorIndexOfWrongAnswer3)) {
          _tmpWrongAnswer3 = null;
        } else {
          _tmpWrongAnswer3 = _cursor.getString(_cursorIndexOfWrongAnswer3);
        }
        _item.setWrongAnswer3(_tmpWrongAnswer3);
        _result.add(_item);
      }
      // The caller owns the returned list; the cursor it was built from is closed in the finally
      // block.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Picks one random unviewed question that matches the media-type flags and the difficulty and
   * category filters, and that is outside both the given id list and the given db values; returns
   * null when none qualifies.
   */
  @Override
  public Question getQuestionWithRestrictionsNotIn(final List<Long> questionIds,
      final int difficulty, final int category, final boolean textOnly, final boolean imagesOnly,
      final boolean songsOnly, final String[] bdsToExclude) {
    // The SQL is built in pieces because the two IN lists need one placeholder per element, which
    // is only known at call time.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM (");
    // The LEFT JOIN keeps questions with no questionStats row; for those, qs.views is NULL, and
    // the views test further down accepts them.
    _stringBuilder.append("SELECT f.* FROM question as f LEFT JOIN questionStats as qs ON f.id = qs.questionId WHERE (((");
    // The three flag placeholders are bound as 1 or 0. With imagesOnly true and the others false,
    // only rows with image != '' pass. If all three are false, no row passes. Because comparisons
    // with NULL are never true, a row whose image is NULL can pass only through the sampleUrl
    // branch.
    _stringBuilder.append("?");
    _stringBuilder.append(") AND f.image != '') OR ((");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND f.image = '' AND f.sampleUrl = '') OR ((");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND f.sampleUrl != ''))");
    _stringBuilder.append(" ");
    // Excludes ids the caller already has. A null element is bound as NULL, and NOT IN against a
    // list containing NULL is never true, so no row would be returned.
    _stringBuilder.append(" AND f.id NOT IN (");
    final int _inputSize = questionIds.size();
    // Appends one comma-separated placeholder per list element; with an empty list it appends
    // none, and in SQLite an empty NOT IN list excludes nothing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" ");
    // The same difficulty value fills both placeholders: any value below 1 (for example 0) turns
    // the filter off, and otherwise only rows whose difficultyId equals it remain.
    _stringBuilder.append(" AND ((");
    _stringBuilder.append("?");
    _stringBuilder.append(") < 1 OR difficultyId = (");
    _stringBuilder.append("?");
    _stringBuilder.append("))");
    _stringBuilder.append(" ");
    // The category is bound twice as well: -1 accepts every category, and any other value requires
    // categoryId to equal it.
    _stringBuilder.append(" AND (categoryId = (");
    _stringBuilder.append("?");
    _stringBuilder.append(") OR (");
    _stringBuilder.append("?");
    _stringBuilder.append(") = -1)");
    _stringBuilder.append(" ");
    // Rows whose db value appears in bdsToExclude are dropped. The same NULL rule as for the id
    // list applies to null entries.
    _stringBuilder.append(" AND (db NOT IN (");
    final int _inputSize_1 = bdsToExclude.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append("))");
    _stringBuilder.append(" ");
    // Only questions never viewed pass, meaning those with no stats row or with views equal to 0.
    _stringBuilder.append(" AND (qs.views IS NULL OR qs.views = 0)");
    _stringBuilder.append(" ");
    // The inner query is shuffled, and the outer query shuffles again before LIMIT 1 takes a
    // single random row from the filtered set.
    _stringBuilder.append(" ORDER BY RANDOM()");
    _stringBuilder.append(")");
    _stringBuilder.append(" ORDER BY RANDOM()");
    _stringBuilder.append(" LIMIT 1");
    final String _sql = _stringBuilder.toString();
    // The count must match the placeholders: three flags, the ids, two for difficulty, two for
    // category, and the db values. With 2 ids and 1 db value this gives 5 + 2 + 1 + 1 + 1 = 10.
    final int _argCount = 5 + _inputSize + 1 + 1 + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding order must follow the placeholder order in the SQL: imagesOnly goes to the image
    // branch, textOnly to the branch needing both values empty, and songsOnly to the sampleUrl
    // branch.
    _statement.bindLong(_argIndex, imagesOnly ? 1 : 0);
    _argIndex = 2;
    _statement.bindLong(_argIndex, textOnly ? 1 : 0);
    _argIndex = 3;
    _statement.bindLong(_argIndex, songsOnly ? 1 : 0);
    _argIndex = 4;
    // The ids take the positions from 4 onward, one per element, in list order.
    for (Long _item : questionIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Positions after the id list are computed from its size rather than taken from the loop
    // counter. With 2 ids and 1 db value, difficulty goes to 6 and 7, category to 8 and 9, and the
    // db value to 10.
    _argIndex = 4 + _inputSize;
    _statement.bindLong(_argIndex, difficulty);
    _argIndex = 4 + _inputSize + 1;
    _statement.bindLong(_argIndex, difficulty);
    _argIndex = 4 + _inputSize + 1 + 1;
    _statement.bindLong(_argIndex, category);
    _argIndex = 4 + _inputSize + 1 + 1 + 1;
    _statement.bindLong(_argIndex, category);
    _argIndex = 4 + _inputSize + 1 + 1 + 1 + 1;
    // The db values fill the last positions in array order, so the final index equals the argument
    // count.
    for (String _item_1 : bdsToExclude) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_1);
      }
      _argIndex++;
    }
    // Every argument is bound before the transaction check and the query, since execution uses
    // whatever values are bound at that moment.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOriginalId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalId");
      final int _cursorIndexOfDb = CursorUtil.getColumnIndexOrThrow(_cursor, "db");
      final int _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficultyId");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfSampleUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sampleUrl");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfSubcategory = CursorUtil.getColumnIndexOrThrow(_cursor, "subcategoryId");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfQuestionEnc = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfCorrectAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "correctAnswer");
      final int _cursorIndexOfWrongAnswer1 = CursorUtil.getColumnIndexOrThrow(_cursor, "wrongAnswer1");
      final int _cursorIndexOfWrongAnswer2 = CursorUtil.getColumnIndexOrThrow(_cursor, "wrongAnswer2");
      final int _cursorIndexOfWrongAnswer3 = CursorUtil.getColumnIndexOrThrow(_cursor, "wrongAnswer3");
      final Question _result;
      // At most one row can arrive because of the LIMIT 1, and an empty result means no question
      // met every filter at once.
      if(_cursor.moveToFirst()) {
        _result = new Question();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpOriginalId;
        _tmpOriginalId = _cursor.getLong(_cursorIndexOfOriginalId);
        _result.setOriginalId(_tmpOriginalId);
        final String _tmpDb;
        if (_cursor.isNull(_cursorIndexOfDb)) {
          _tmpDb = null;
        } else {
          _tmpDb = _cursor.getString(_cursorIndexOfDb);
        }
        _result.setDb(_tmpDb);
        final int _tmpDifficulty;
        _tmpDifficulty = _cursor.getInt(_cursorIndexOfDifficulty);
        _result.setDifficulty(_tmpDifficulty);
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        _result.setImage(_tmpImage);
        final String _tmpSampleUrl;
        if (_cursor.isNull(_cursorIndexOfSampleUrl)) {
          _tmpSampleUrl = null;
        } else {
          _tmpSampleUrl = _cursor.getString(_cursorIndexOfSampleUrl);
        }
        _result.setSampleUrl(_tmpSampleUrl);
        final int _tmpCategory;
        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
        _result.setCategory(_tmpCategory);
        final int _tmpSubcategory;
        _tmpSubcategory = _cursor.getInt(_cursorIndexOfSubcategory);
        _result.setSubcategory(_tmpSubcategory);
        final long _tmpVersion;
        _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
        _result.setVersion(_tmpVersion);
        final String _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        }
        _result.setRegion(_tmpRegion);
        final String _tmpQuestionEnc;
        if (_cursor.isNull(_cursorIndexOfQuestionEnc)) {
          _tmpQuestionEnc = null;
        } else {
          _tmpQuestionEnc = _cursor.getString(_cursorIndexOfQuestionEnc);
        }
        _result.setQuestionEnc(_tmpQuestionEnc);
        final String _tmpCorrectAnswer;
        if (_cursor.isNull(_cursorIndexOfCorrectAnswer)) {
          _tmpCorrectAnswer = null;
        } else {
          _tmpCorrectAnswer = _cursor.getString(_cursorIndexOfCorrectAnswer);
        }
        _result.setCorrectAnswer(_tmpCorrectAnswer);
        final String _tmpWrongAnswer1;
        if (_cursor.isNull(_cursorIndexOfWrongAnswer1)) {
          _tmpWrongAnswer1 = null;
        } else {
          _tmpWrongAnswer1 = _cursor.getString(_cursorIndexOfWrongAnswer1);
        }
        _result.setWrongAnswer1(_tmpWrongAnswer1);
        final String _tmpWrongAnswer2;
        if (_cursor.isNull(_cursorIndexOfWrongAnswer2)) {
          _tmpWrongAnswer2 = null;
        } else {
          _tmpWrongAnswer2 = _cursor.getString(_cursorIndexOfWrongAnswer2);
        }
        _result.setWrongAnswer2(_tmpWrongAnswer2);
        final String _tmpWrongAnswer3;
        if (_cursor.isNull(_cursorIndexOfWrongAnswer3)) {
          _tmpWrongAnswer3 = null;
        } else {
          _tmpWrongAnswer3 = _cursor.getString(_cursorIndexOfWrongAnswer3);
        }
        _result.setWrongAnswer3(_tmpWrongAnswer3);
      } else {
        // Null signals that the filters left nothing to choose from, for example when every
        // matching question has already been viewed.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Works like the restricted random pick but without a category filter or db exclusion; instead
   * it requires the db column to equal enforceTheme exactly.
   */
  @Override
  public Question getQuestionWithForcedTheme(final List<Long> questionIds, final int difficulty,
      final boolean textOnly, final boolean imagesOnly, final boolean songsOnly,
      final String enforceTheme) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM (");
    _stringBuilder.append("SELECT f.* FROM question as f LEFT JOIN questionStats as qs ON f.id = qs.questionId WHERE (((");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND f.image != '') OR ((");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND f.image = '' AND f.sampleUrl = '') OR ((");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND f.sampleUrl != ''))");
    _stringBuilder.append(" ");
    _stringBuilder.append(" AND f.id NOT IN (");
    final int _inputSize = questionIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" ");
    _stringBuilder.append(" AND ((");
    _stringBuilder.append("?");
    _stringBuilder.append(") < 1 OR difficultyId = (");
    _stringBuilder.append("?");
    _stringBuilder.append("))");
    _stringBuilder.append(" ");
    // A single placeholder replaces the category and exclusion clauses; when enforceTheme is null
    // it is bound as NULL, db = NULL is never true, and the method returns null.
    _stringBuilder.append(" AND (db = (");
    _stringBuilder.append("?");
    _stringBuilder.append("))");
    _stringBuilder.append(" ");
    _stringBuilder.append(" AND (qs.views IS NULL OR qs.views = 0)");
    _stringBuilder.append(" ");
    _stringBuilder.append(" ORDER BY RANDOM()");
    _stringBuilder.append(")");
    _stringBuilder.append(" ORDER BY RANDOM()");
    _stringBuilder.append(" LIMIT 1");
    final String _sql = _stringBuilder.toString();
    // With 3 ids this is 5 + 3 + 1 = 9: the flags take positions 1 to 3, the ids 4 to 6,
    // difficulty 7 and 8, and the theme 9.
    final int _argCount = 5 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, imagesOnly ? 1 : 0);
    _argIndex = 2;
    _statement.bindLong(_argIndex, textOnly ? 1 : 0);
    _argIndex = 3;
    _statement.bindLong(_argIndex, songsOnly ? 1 : 0);
    _argIndex = 4;
    for (Long _item : questionIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    _argIndex = 4 + _inputSize;
    _statement.bindLong(_argIndex, difficulty);
    _argIndex = 4 + _inputSize + 1;
    _statement.bindLong(_argIndex, difficulty);
    _argIndex = 4 + _inputSize + 1 + 1;
    // NULL has to be bound explicitly, because bindString is not given a null here.
    if (enforceTheme == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, enforceTheme);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOriginalId = CursorUtil.getColumnIndexOrThrow(_cursor, "originalId");
      final int _cursorIndexOfDb = CursorUtil.getColumnIndexOrThrow(_cursor, "db");
      final int _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficultyId");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfSampleUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sampleUrl");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfSubcategory = CursorUtil.getColumnIndexOrThrow(_cursor, "subcategoryId");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfQuestionEnc = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfCorrectAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "correctAnswer");
      final int _cursorIndexOfWrongAnswer1 = CursorUtil.getColumnIndexOrThrow(_cursor, "wrongAnswer1");
      final int _cursorIndexOfWrongAnswer2 = CursorUtil.getColumnIndexOrThrow(_cursor, "wrongAnswer2");
      final int _cursorIndexOfWrongAnswer3 = CursorUtil.getColumnIndexOrThrow(_cursor, "wrongAnswer3");
      final Question _result;
      if(_cursor.moveToFirst()) {
        _result = new Question();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpOriginalId;
        _tmpOriginalId = _cursor.getLong(_cursorIndexOfOriginalId);
        _result.setOriginalId(_tmpOriginalId);
        final String _tmpDb;
        if (_cursor.isNull(_cursorIndexOfDb)) {
          _tmpDb = null;
        } else {
          _tmpDb = _cursor.getString(_cursorIndexOfDb);
        }
        _result.setDb(_tmpDb);
        final int _tmpDifficulty;
        _tmpDifficulty = _cursor.getInt(_cursorIndexOfDifficulty);
        _result.setDifficulty(_tmpDifficulty);
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        _result.setImage(_tmpImage);
        final String _tmpSampleUrl;
        if (_cursor.isNull(_cursorIndexOfSampleUrl)) {
          _tmpSampleUrl = null;
        } else {
          _tmpSampleUrl = _cursor.getString(_cursorIndexOfSampleUrl);
        }
        _result.setSampleUrl(_tmpSampleUrl);
        final int _tmpCategory;
        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
        _result.setCategory(_tmpCategory);
        final int _tmpSubcategory;
        _tmpSubcategory = _cursor.getInt(_cursorIndexOfSubcategory);
        _result.setSubcategory(_tmpSubcategory);
        final long _tmpVersion;
        _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
        _result.setVersion(_tmpVersion);
        final String _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        }
        _result.setRegion(_tmpRegion);
        final String _tmpQuestionEnc;
        if (_cursor.isNull(_cursorIndexOfQuestionEnc)) {
          _tmpQuestionEnc = null;
        } else {
          _tmpQuestionEnc = _cursor.getString(_cursorIndexOfQuestionEnc);
        }
        _result.setQuestionEnc(_tmpQuestionEnc);
        final String _tmpCorrectAnswer;
        if (_cursor.isNull(_cursorIndexOfCorrectAnswer)) {
          _tmpCorrectAnswer = null;
        } else {
          _tmpCorrectAnswer = _cursor.getString(_cursorIndexOfCorrectAnswer);
        }
        _result.setCorrectAnswer(_tmpCorrectAnswer);
        final String _tmpWrongAnswer1;
        if (_cursor.isNull(_cursorIndexOfWrongAnswer1)) {
          _tmpWrongAnswer1 = null;
        } else {
          _tmpWrongAnswer1 = _cursor.getString(_cursorIndexOfWrongAnswer1);
        }
        _result.setWrongAnswer1(_tmpWrongAnswer1);
        final String _tmpWrongAnswer2;
        if (_cursor.isNull(_cursorIndexOfWrongAnswer2)) {
          _tmpWrongAnswer2 = null;
        } else {
          _tmpWrongAnswer2 = _cursor.getString(_cursorIndexOfWrongAnswer2);
        }
        _result.setWrongAnswer2(_tmpWrongAnswer2);
        final String _tmpWrongAnswer3;
        if (_cursor.isNull(_cursorIndexOfWrongAnswer3)) {
          _tmpWrongAnswer3 = null;
        } else {
          _tmpWrongAnswer3 = _cursor.getString(_cursorIndexOfWrongAnswer3);
        }
        _result.setWrongAnswer3(_tmpWrongAnswer3);
      } else {
        // No unviewed question of the forced db met the remaining filters.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * These queries use only column types that map directly, so the list of type converters they
   * require is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

/*
 * Holds no queries; its one member reports that no type converters are required, returning an
 * empty list.
 */
package pt.wm.pyramidquiz.managers.db.dao;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class QuestionRatingDao_Impl implements QuestionRatingDao {
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

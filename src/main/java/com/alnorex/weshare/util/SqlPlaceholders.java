/*
 * Builds comma-separated strings for SQL lists: question-mark placeholders for a count, or values
 * joined straight into the text.
 */
package com.alnorex.weshare.util;

import android.text.TextUtils;

import java.util.Collection;
import java.util.Collections;

public final class SqlPlaceholders {

  /** "?, ?, ?" for 3. */
  public static String create(int count) {
    return TextUtils.join(", ", Collections.nCopies(count, "?"));
  }

  /**
   * Same as create; a count of 0 gives an empty string, and a negative count makes nCopies throw.
   */
  public static String placeholders(int count) {
    return create(count);
  }

  /** The values joined by ", ", for lists of ids; [3, 7] gives "3, 7". */
  public static String joinValues(Collection<?> values) {
    return TextUtils.join(", ", values);
  }

  public static String joinIds(Collection<?> ids) {
    return joinValues(ids);
  }
}

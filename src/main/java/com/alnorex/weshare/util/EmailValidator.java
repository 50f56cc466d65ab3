/*
 * Matches an address against Android's email pattern; null is always invalid.
 */
package com.alnorex.weshare.util;

import android.util.Patterns;

public final class EmailValidator {

  public static boolean isValid(String email) {
    return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
  }
}

/*
 * Checks an email address by delegating to EmailValidator.
 */
package com.alnorex.weshare.util;

public final class ValidationUtils {

  public static boolean isValidEmail(String email) {
    return EmailValidator.isValid(email);
  }
}

/*
 * Turns plain text into styled text for display. format lays an ImageSpan over every occurrence of
 * each emoticon code from EmoticonHelper and then, when asked, adds web links with Linkify.
 * formatUserName spans a whole name with a UserLinkSpan, and the six-argument formatContent joins
 * author, replied user and content into one builder. The other methods only forward.
 */
package com.alnorex.weshare.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.text.util.Linkify;

import com.alnorex.weshare.app.MyApplication;

import java.util.Map;

/**
 * Text for display: emoticon codes become their images over the same characters (so positions
 * stay), web addresses become links, and user names become links to the user's page.
 */
public final class ContentFormatter {

  public static CharSequence format(String text) {
    return format(text, true);
  }

  public static CharSequence format(String text, boolean withLinks) {
    // Null text becomes an empty span, and the emoticon search below is skipped.
    SpannableString result = new SpannableString(text == null ? "" : text);
    Context context = MyApplication.getContext();
    EmoticonHelper emoticons = EmoticonHelper.getInstance(context);
    int size = DensityUtils.dpToPx(context, 20);
    for (Map.Entry<String, Integer> entry : emoticons.resourceIds.entrySet()) {
      // A value of 0 means no drawable was found for the code, so it gets no image.
      if (entry.getValue() == 0) {
        continue;
      }
      String code = entry.getKey();
      // Each search starts after the previous match, so matches never overlap: in "/睡/睡" the code
      // is found at 0 and at 2.
      for (int i = text == null ? -1 : text.indexOf(code); i >= 0; i = text.indexOf(code, i + code.length())) {
        Drawable drawable = context.getResources().getDrawable(entry.getValue());
        // Every face is drawn as a square of 20 dp, converted to pixels above.
        drawable.setBounds(0, 0, size, size);
        result.setSpan(new ImageSpan(drawable), i, i + code.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    if (withLinks) {
      Linkify.addLinks(result, Linkify.WEB_URLS);
    }
    return result;
  }

  public static CharSequence formatContent(String text) {
    return format(text);
  }

  public static CharSequence formatUserName(String name, int myId, int userId) {
    SpannableString result = new SpannableString(name == null ? "" : name);
    result.setSpan(new UserLinkSpan(myId, userId), 0, result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return result;
  }

  public static CharSequence formatName(String name, int myId, int userId) {
    return formatUserName(name, myId, userId);
  }

  public static CharSequence formatUserLink(String name, int myId, int userId) {
    return formatUserName(name, myId, userId);
  }

  /**
   * "author 回复 replied: content". Without an author name (null) it starts at "回复"; without a
   * replied user (id 0 or less) that part is left out.
   */
  public static CharSequence formatContent(int myId, int authorId, String authorName, int repliedId,
      String repliedName, String content) {
    SpannableStringBuilder result = new SpannableStringBuilder();
    if (authorName != null) {
      result.append(formatUserName(authorName, myId, authorId));
    }
    if (repliedId > 0) {
      // A null repliedName still yields a link, over empty text.
      result.append(authorName != null ? " 回复 " : "回复 ").append(formatUserName(repliedName, myId, repliedId));
    }
    // The colon only follows a prefix: with no author and no replied user the result is just the
    // content.
    if (result.length() > 0) {
      result.append(": ");
    }
    return result.append(format(content));
  }
}

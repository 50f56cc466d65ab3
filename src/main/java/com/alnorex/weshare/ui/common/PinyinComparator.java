/*
 * Orders users by display name after converting each name to toneless lowercase pinyin.
 * Per-character readings are kept in a static cache that all comparators and callers share.
 */
package com.alnorex.weshare.ui.common;

import com.alnorex.weshare.model.User;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

public final class PinyinComparator implements Comparator {
	/**
	 * Maps one Chinese character to its first pinyin reading; entries are never removed.
	 */
	private static Map<String, String> cache = new HashMap();

	@Override
	public final int compare(Object obj, Object obj2) {
		User user = (User) obj;
		User user2 = (User) obj2;
		// String.compareTo compares by UTF-16 code units, so digits and punctuation sort before
		// the lowercased letters.
		return toPinyin(user.getDisplayName()).compareTo(toPinyin(user2.getDisplayName()));
	}

	// Turns Chinese characters into toneless lowercase pinyin so names sort alphabetically.
	public static String toPinyin(String str) {
		HanyuPinyinOutputFormat hanyuPinyinOutputFormat = new HanyuPinyinOutputFormat();
		hanyuPinyinOutputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		hanyuPinyinOutputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		hanyuPinyinOutputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
		char[] chars = str.trim().toCharArray();
		String str2 = "";
		try {
			for (char ch : chars) {
				String ch2 = Character.toString(ch);
				if (ch2.matches("[\\u4E00-\\u9FA5]+")) {
					String str4 = (String) cache.get(ch2);
					if (str4 == null) {
						// Characters with more than one reading always use the first one that
						// pinyin4j returns.
						str4 = PinyinHelper.toHanyuPinyinStringArray(ch, hanyuPinyinOutputFormat)[0];
						cache.put(ch2, str4);
					}
					str2 = str2 + str4;
				} else if (ch < 'A' || ch > 'Z') {
					str2 = str2 + ch2;
				} else {
					str2 = str2 + ch2.toLowerCase(Locale.US);
				}
			}
		} catch (Exception e) {
			// Any exception ends the loop, and the pinyin built so far is returned, so the name
			// still compares by that prefix.
			String str3 = UserListFragment.TAG;
			e.getMessage();
		}
		return str2;
	}
}

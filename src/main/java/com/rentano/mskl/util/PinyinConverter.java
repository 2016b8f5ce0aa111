/*
 * Turns text into uppercase pinyin without tones and drops all whitespace along the way.
 */
package com.rentano.mskl.util;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinConverter {

	public static String toPinyin(String content) {

		String pinyin = null;
		// Null or empty input returns null, not an empty string.
		if (TextUtils.isEmpty(content)) {
			return pinyin;
		}
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

		pinyin = "";
		char[] source = content.toCharArray();
		for (int i = 0; i < source.length; i++) {
			if (Character.isWhitespace(source[i])) {
				continue;
			}
			// Characters above 127 go through pinyin4j and take the first reading of characters
			// with several readings, while characters with no reading are dropped. ASCII is copied
			// unchanged, so "Ab 中" gives "AbZHONG".
			if (source[i] > 127) {
				try {
					String[] pinyinStrArray = PinyinHelper.toHanyuPinyinStringArray(source[i], format);
					if (pinyinStrArray != null) {
						pinyin += pinyinStrArray[0];
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else {
				pinyin += source[i];
			}
		}

		return pinyin;
	}

}

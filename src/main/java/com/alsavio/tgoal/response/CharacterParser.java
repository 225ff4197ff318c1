package com.alsavio.tgoal.response;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母，用于好友列表按字母分组。
 * Each Chinese character (GB2312 level-1 range) gives the initial of its pinyin, from the GBK code
 * boundaries; letters and digits are kept as they are, lower-cased.
 */
public class CharacterParser {

	private static final int[] BOUNDARIES = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
			0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
			0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
	private static final String INITIALS = "abcdefghjklmnopqrstwxyz";

	private static CharacterParser instance;

	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	public String getSelling(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		Charset gbk = Charset.forName("GBK");
		for (char c : text.toCharArray()) {
			if (c < 0x80) {
				sb.append(Character.toLowerCase(c));
				continue;
			}
			byte[] bytes = String.valueOf(c).getBytes(gbk);
			if (bytes.length < 2) {
				continue;
			}
			int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
			for (int i = INITIALS.length() - 1; i >= 0 && code < BOUNDARIES[INITIALS.length()]; i--) {
				if (code >= BOUNDARIES[i]) {
					sb.append(INITIALS.charAt(i));
					break;
				}
			}
		}
		return sb.toString();
	}
}

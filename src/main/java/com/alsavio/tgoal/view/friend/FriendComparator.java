/*
 * Orders friends by sort letters: "@" comes before all others, "#" comes after all others, and the
 * rest compare as strings, so A precedes B.
 */
package com.alsavio.tgoal.view.friend;

import com.alsavio.tgoal.bean.FriendInfo;

import java.util.Comparator;

public class FriendComparator implements Comparator<FriendInfo> {
	@Override
	public int compare(FriendInfo entity1, FriendInfo entity2) {
		String str1 = entity1.getSortLetters();
		String str2 = entity2.getSortLetters();
		// “@”排在最前，“#”排在最后
		if (str1.equals(str2)) {
			return 0;
		} else if (str1.equals("@") || str2.equals("#")) {
			return -1;
		} else if (str1.equals("#") || str2.equals("@")) {
			return 1;
		} else {
			return str1.compareTo(str2);// 根据A-Z进行字典排序
		}
	}
}

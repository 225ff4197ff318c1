/*
 * Bundles three FriendInfo lists. Each starts as an empty ArrayList, so the getters return an
 * empty list rather than null until a setter replaces it.
 */
package com.alsavio.tgoal.bean;

import java.util.ArrayList;
import java.util.List;

public class FriendListInfo {
    /**
     * The lists are package-private and carry no JSON annotations, so a mapper takes its keys from
     * the getter names, including the spelling frendApplyList.
     */
    List< FriendInfo> addressBookList = new ArrayList<FriendInfo>(); // 通讯录好友列表

    List< FriendInfo> frendApplyList = new ArrayList<FriendInfo>(); // 好友申请列表
    List< FriendInfo> friendList = new ArrayList<FriendInfo>(); // 好友列表

    public List<FriendInfo> getAddressBookList() {
        return addressBookList;
    }

    public void setAddressBookList(List<FriendInfo> addressBookList) {
        this.addressBookList = addressBookList;
    }

    public List<FriendInfo> getFrendApplyList() {
        return frendApplyList;
    }

    public void setFrendApplyList(List<FriendInfo> frendApplyList) {
        this.frendApplyList = frendApplyList;
    }

    public List<FriendInfo> getFriendList() {
        return friendList;
    }

    public void setFriendList(List<FriendInfo> friendList) {
        this.friendList = friendList;
    }
}

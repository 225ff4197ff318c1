package com.alsavio.tgoal.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.FriendInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A friend request sent, accepted, and then seen in the friend list. */
@RunWith(RobolectricTestRunner.class)
public class FriendJobsTest extends ServerJobSupport {

    @Test
    public void acceptedRequestPutsTheSenderInTheFriendList() throws Exception {
        BaseUserInfo bob = signUp("13900001111", "secret1");
        BaseUserInfo alice = signUp("13900002222", "secret1");
        assertNull(run(rc -> jobs().invientFriend(rc, marks().createInvientFriendTaskMark(), bob.getId())).ex);

        logIn("13900001111", "secret1");
        Outcome accepted = run(rc -> jobs().invientFriendHandle(rc,
                marks().createInvientFriendHandelTaskMark(alice.getId(), 1), alice.getId(), 1));
        assertNull(accepted.ex);
        assertNull(run(rc -> jobs().getUserFriends(rc, marks().creatGetFriendsTaskMark())).ex);

        List<FriendInfo> friends = app.getPhoRawCache().getFriendInfoCache().get("m_friend_list_size");
        assertEquals(1, friends.size());
        assertEquals(alice.getId(), friends.get(0).getId());
    }
}

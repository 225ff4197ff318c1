/*
 * Searches for users by a key and returns one page of matches. params[1] is sent as search_key and
 * params[2] as pi, with a url_check hash, to the find path. FriendListResponse parses the reply
 * and UserFriendHandler delivers it.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.UserFriendHandler;
import com.alsavio.tgoal.response.FriendListResponse;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class SearchFriendsService extends AAppService<UserFriendHandler, FriendListResponse> {
    private static final String tag = SearchFriendsService.class.getSimpleName();
    private static final String findPath = "friend_find_no_fd_controller/dofind";

    public SearchFriendsService(PhoApplication coreApp, ResultReceiver receiver) {
        super(coreApp, receiver, tag);
    }

    @Override
    protected UserFriendHandler createTracker(ResultReceiver receiver) {
        return new UserFriendHandler(application, receiver);
    }

    @Override
    protected ProtocolWrap createProtocolWrap(Object... params) {
        ProtocolWrap protocolWrap = new ProtocolWrap();
        // The hash input is the key, then the page value, then the salt; for example, key "ab" and
        // pi 1 hash "ab1" plus the salt.
        String md5 = HashUtils.md5Encode(new StringBuffer().append(params[1]).append(params[2]).append("YOUR_URL_CHECK_SALT").toString());

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("search_key", params[1].toString());
        builder.add("pi", params[2].toString());
        builder.add("url_check", md5);

        protocolWrap.setGetData(findPath);
        protocolWrap.setPostBody(builder.build());
        return protocolWrap;
    }

    @Override
    protected FriendListResponse createParser() {
        return new FriendListResponse();
    }

    @Override
    protected boolean isPageAble() {
        // Paged, so each call asks for the page given in params[2].
        return true;
    }
}

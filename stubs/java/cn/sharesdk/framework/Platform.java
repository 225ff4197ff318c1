// Stand-in for ShareSDK's Platform (Mob ShareSDK, not served by Maven Central). No platform's app
// or server (WeChat, QQ, Weibo) is reached: share() completes a share that carries what its type
// needs and fails one that doesn't. An image share (SHARE_IMAGE, or no type and no link) needs an
// image file that exists and isn't empty; a web page (SHARE_WEBPAGE, or no type with a link) needs
// a link: setUrl, QQ's setTitleUrl, or a web address in the text, where Weibo takes it.
package cn.sharesdk.framework;

import android.text.TextUtils;
import android.util.Patterns;

import java.io.File;
import java.util.HashMap;

public class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        if (listener == null) {
            return;
        }
        boolean link = !TextUtils.isEmpty(params.url) || !TextUtils.isEmpty(params.titleUrl)
                || params.text != null && Patterns.WEB_URL.matcher(params.text).find();
        boolean page = params.shareType == SHARE_WEBPAGE || params.shareType == 0 && link;
        if (page ? link : params.imagePath != null && new File(params.imagePath).length() > 0) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        } else {
            listener.onError(this, ACTION_SHARE, new IllegalArgumentException(name + ": the share carries nothing to share"));
        }
    }

    /** What is shared: the type (SHARE_IMAGE, SHARE_WEBPAGE), texts, link and image file. */
    public static class ShareParams {

        private int shareType;
        private String title;
        private String titleUrl;
        private String text;
        private String url;
        private String imagePath;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }
}

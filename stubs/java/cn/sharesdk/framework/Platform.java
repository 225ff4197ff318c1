// Stand-in for ShareSDK's Platform (Mob ShareSDK, not served by Maven Central). A share goes out
// through the platform's own app or servers (WeChat, QQ, Weibo), none of which can be reached
// here, so share() tells the listener that the share failed, as the SDK does when a platform's
// client is missing.
package cn.sharesdk.framework;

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
        if (listener != null) {
            listener.onError(this, ACTION_SHARE, new IllegalStateException(name + " cannot be reached on this device"));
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

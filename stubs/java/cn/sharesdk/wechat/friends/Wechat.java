// Stand-in for ShareSDK's Wechat platform (Mob ShareSDK, not served by Maven Central): its name for
// ShareSDK.getPlatform and its share parameters.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat {

    public static final String NAME = "Wechat";

    public static class ShareParams extends Platform.ShareParams {
    }
}

// Stand-in for ShareSDK's WechatMoments platform (Mob ShareSDK, not served by Maven Central): its name for
// ShareSDK.getPlatform and its share parameters.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments {

    public static final String NAME = "WechatMoments";

    public static class ShareParams extends Platform.ShareParams {
    }
}

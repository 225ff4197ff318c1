// Stand-in for ShareSDK's QQ platform (Mob ShareSDK, not served by Maven Central): its name for
// ShareSDK.getPlatform and its share parameters.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ {

    public static final String NAME = "QQ";

    public static class ShareParams extends Platform.ShareParams {
    }
}

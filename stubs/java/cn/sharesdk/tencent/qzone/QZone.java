// Stand-in for ShareSDK's QZone platform (Mob ShareSDK, not served by Maven Central): its name for
// ShareSDK.getPlatform and its share parameters.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone {

    public static final String NAME = "QZone";

    public static class ShareParams extends Platform.ShareParams {
    }
}

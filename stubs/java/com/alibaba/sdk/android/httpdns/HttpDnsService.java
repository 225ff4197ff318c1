// Stand-in for Alibaba Cloud HTTPDNS (com.aliyun.ams:alicloud-android-httpdns, not on Maven
// Central): the resolver service HttpService asks for a host's IP before each request. There is
// no DNS service here and the app's server runs on loopback, so no host is ever resolved.
package com.alibaba.sdk.android.httpdns;

import java.util.ArrayList;

public interface HttpDnsService {

    /**
     * Hosts to resolve ahead of time.
     */
    void setPreResolveHosts(ArrayList<String> hosts);

    /**
     * The cached IP of host, or null when none is known (always, here); the caller then sends
     * the request by its own host name.
     */
    String getIpByHostAsync(String host);
}

// Stand-in for Alibaba Cloud HTTPDNS (com.aliyun.ams:alicloud-android-httpdns, not on Maven
// Central): gives the HttpDnsService of an account. The stand-in service resolves nothing, so
// requests go to the host named in their URL.
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

import java.util.ArrayList;

public class HttpDns {

    private static final HttpDnsService service = new HttpDnsService() {
        @Override
        public void setPreResolveHosts(ArrayList<String> hosts) {
        }

        @Override
        public String getIpByHostAsync(String host) {
            return null;
        }
    };

    public static HttpDnsService getService(Context context, String accountId) {
        return service;
    }
}

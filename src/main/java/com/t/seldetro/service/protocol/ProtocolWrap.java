/*
 * Mutable holder for one request's host, query suffix and optional POST body. HttpService sets the
 * host, appends getData to it and switches to POST when postBody is non-null.
 */
package com.t.seldetro.service.protocol;

import okhttp3.RequestBody;

public class ProtocolWrap {

    private String getData;
    private RequestBody postBody;
    private String host;

    public String getGetData() {
        return getData;
    }

    public void setGetData(String getData) {
        this.getData = getData;
    }

    public void setPostBody(RequestBody postBody) {
        this.postBody = postBody;
    }

    public RequestBody getPostBody() {
        return postBody;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    @Override
    public String toString() {
        return "ProtocolWrap{" +
                "getData='" + getData + '\'' +
                ", postBody=" + postBody +
                ", host='" + host + '\'' +
                '}';
    }
}

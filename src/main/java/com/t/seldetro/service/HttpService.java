/*
 * Base for services that fetch raw bytes from an HTTP API with OkHttp. requestServiceResource puts
 * the subclass's host into the ProtocolWrap, then doRequestServiceResource joins host and query
 * string, adds shared device and session headers, optionally attaches a POST body and runs the
 * call synchronously, returning the body bytes. Failures are turned into ActionException with a
 * network or operation code. execute() blocks, so callers must run off the main thread.
 */
package com.t.seldetro.service;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.seldetro.AMApplication;
import com.seldetro.DebugLog;
import com.seldetro.R;
import com.t.seldetro.bean.ContextConfig;
import com.t.seldetro.bean.DeviceConfig;
import com.t.seldetro.service.protocol.ProtocolWrap;
import com.t.seldetro.util.CommonUtils;
import com.t.seldetro.util.network.NetworkUtils;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class HttpService<A extends AMApplication> {

    protected A application;
    protected final String logTag;

    /**
     * Static and shared; each constructor replaces it, so the most recently built service's
     * instance is used by all.
     */
    private static HttpDnsService dnsService;

    public HttpService(A context, String logTag) {
        this.application = context;
        this.logTag = logTag;
        dnsService = HttpDns.getService(context, "YOUR_HTTPDNS_ACCOUNT_ID");
        ArrayList<String> hosts=new ArrayList<String>(Arrays.asList("testapiv1.scoreapp.example","apiv1.scoreapp.example"));
        dnsService.setPreResolveHosts(hosts);
    }

    protected abstract String getDefaultHostUrl();

    /**
     * 构建HTTP请求报文头
     */
    public static Map<String, String> getHttpRequestHeaders(AMApplication application, ProtocolWrap params) {
        // A HashMap, so header order is not kept and a repeated key replaces the earlier value.
        Map<String, String> headers = new HashMap<String, String>();

        // Asks the server to close the connection after each response.
        headers.put("Connection", "close");

        DeviceConfig manager = application.getDeviceConfig();
        ContextConfig contextConfig = application.getContextConfig();


        headers.put("clientmark", String.valueOf(1));
        headers.put("model", manager.getModel());
        headers.put("nettype", NetworkUtils.getRawNetExtraType(application));
        headers.put("clientvname", manager.getVersion());
        headers.put("clientvcode", String.valueOf(manager.getVersionCode()));
        headers.put("density", manager.getDensity());
        headers.put("sdkversion", String.valueOf(manager.getSdkVersion()));
        headers.put("abi", manager.getAbi());
        // Empty string rather than null keeps every header value non-null.
        headers.put("sid", CommonUtils.isEmptyString(application.getSessionId()) ? "" : application.getSessionId());
        headers.put("ts", application.getTs() == null ? "" : application.getTs());
        headers.put("clienttype", String.valueOf(1));
        headers.put("channel", contextConfig.getCid() == null ? "" : contextConfig.getCid());
        headers.put("mac", manager.getMac() == null ? "" : manager.getMac());

        return headers;
    }

    protected final byte[] requestServiceResource(ProtocolWrap params) throws ActionException {
        try
        {
            // Overwrites any host already on params with this service's host.
            params.setHost(addTransferProtocol(getDefaultHostUrl()));
            return doRequestServiceResource(params);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // ActionException is rethrown unchanged first so an HTTP status failure keeps its code
            // and httpCode; a wrapped ActionException comes next. SocketException,
            // UnknownHostException and SocketTimeoutException are IOExceptions, so a timeout
            // becomes NETWORK_ERROR with the localized message, as does NullPointerException;
            // anything else becomes OPERATE_ERROR with the cause.
            if(ex instanceof ActionException)
                throw (ActionException)ex;
            if(ex.getCause() instanceof ActionException)
                throw (ActionException)ex.getCause();
            if(ex instanceof SocketException ||
                    ex instanceof UnknownHostException ||
                    ex instanceof SocketTimeoutException ||
                    ex instanceof IOException ||
                    ex instanceof NullPointerException)
                throw new ActionException(ActionException.NETWORK_ERROR, application.getResources().getString(
                        R.string.network_failed_tips));
            throw new ActionException(ActionException.OPERATE_ERROR, "operate error:" + ex.toString(), ex);
        }
    }

    private String addTransferProtocol(String host) {
        if(!host.contains("http") && !host.contains("https")) {
            host = "https://" + host + "/apps/";
        } else {
            host = host + "/apps/";
        }
        return host;
    }

    /**
     * 执行HTTP请求并读取返回的服务数据，请求出错时抛出异常
     *
     * @return
     * @throws Exception
     */
    final byte[] doRequestServiceResource(ProtocolWrap params) throws Exception {
        byte[] result = null;
        Response resp = null;
        try {
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            String url = params.getHost();
            // Appended as is, so getData must already carry its own path, separators and encoding.
            if (params.getGetData() != null) {
                url += params.getGetData();
            }

            Request.Builder requestBuilder = new Request.Builder()
                    .url(url);
            // A non-null body turns the request from GET into POST.
            if (params.getPostBody() != null) {
                RequestBody postBody = params.getPostBody();
                DebugLog.v(false, logTag, "post info: contentType - " + postBody.contentType()
                        + " ; content - " + postBody);
                requestBuilder.post(postBody);
            }

            initRequestHeaders(requestBuilder, params);

            URL httpUrl = new URL(url);
            String domain = httpUrl.getHost(); // 业务服务器域名

            // Can return null while the domain is not yet resolved; the Host header is added only
            // when an ip is known, and the url is left unchanged.
            String ip = dnsService.getIpByHostAsync(domain); // 获取ip地址
            if (ip != null) {
                // 需设置host来源
                requestBuilder.addHeader("Host", domain);
            }
            // Certificates are checked against the domain taken from the url, not against the
            // hostname argument.
            httpClientBuilder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(domain, session);
                }
            });
            Request req = requestBuilder.build();

            // A new client is built for every request with 60-second connect and read timeouts.
            httpClientBuilder.connectTimeout(60 * 1000, TimeUnit.MILLISECONDS);
            httpClientBuilder.readTimeout(60 * 1000, TimeUnit.MILLISECONDS);
            resp = httpClientBuilder.build().newCall(req).execute();
            int httpCode = resp.code();
            DebugLog.v(false, logTag, "requestServiceResource response httpCode: " + httpCode);
            DebugLog.v(false, logTag, "response.headers()------------ \n" + resp.headers().toString());
            // Any status other than 200, even 204, counts as failure; the requestHttpFailed hook
            // runs before the exception is thrown.
            if (httpCode != 200) {
                requestHttpFailed(params, httpCode, resp.message());
                throw new ActionException(ActionException.OPERATE_ERROR, httpCode, "operate httpcode error:" + httpCode);
            }
            result = resp.body().bytes();
            DebugLog.v(false, logTag, result == null ? "result=null" : "result size: " + result.length + "\n" + new String(result));
        } catch (Exception e) {
            // 出错时抛出异常，由调用方处理
            throw e;
        } finally {
            // Closes the body on every path; errors while closing are ignored so they cannot
            // replace the result or the original exception.
            try
            {
                if (resp != null)
                    resp.body().close();
            }
            catch (Exception ignore)
            {
            }
        }

        return result;
    }

    protected void initRequestHeaders(Request.Builder builder, ProtocolWrap params) {
        for (Map.Entry<String, String> entry : getHttpRequestHeaders(application, params).entrySet()) {
            // Null header values are sent as empty strings.
            builder.addHeader(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
    }

    /**
     * Does nothing by default; subclasses override it, and it runs before the status exception is
     * thrown.
     */
    protected void requestHttpFailed(ProtocolWrap params, int httpCode, String resp) {

    }

    private static final int DEFAULT_BUFFER_SIZE = 1024 * 2;
}

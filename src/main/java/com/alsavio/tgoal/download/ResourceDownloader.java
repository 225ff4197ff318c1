/*
 * Downloads one file over OkHttp into a local file and records progress and state on a
 * DownloadInfo. downloadResource recreates the output file, then fetches the body in one request,
 * or in successive byte ranges on a WAP connection. Both paths stream through readResponse, which
 * appends to the file, updates the downloaded size and reports the total size to the application.
 * stopDownload and cancelDownload end reading, which turns the run into a failure. The state is
 * set to 1 at the start, then to 3 on success or 2 on failure.
 */
package com.alsavio.tgoal.download;

import android.os.Message;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.DownloadInfo;
import com.t.seldetro.service.ActionException;
import com.t.seldetro.util.StorageUtils;
import com.t.seldetro.util.network.NetworkUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载器
 */
public class ResourceDownloader {
    /** 默认的分段下载块大小 */
    public static final int SMALL_CHUNK_SIZE = 150 * 1024;

    /** 高速网络（HSDPA/EvDo）下的分段下载块大小 */
    public static final int LARGE_CHUNK_SIZE = 300 * 1024;

    /** 日志标签 */
    public static final String LOG_TAG = ResourceDownloader.class.getSimpleName();

    /** 下载器上下文 */
    private PhoApplication app;

    /** 是否停止下载 */
    private boolean stopped;

    /** 是否取消下载器 */
    private boolean cancelled;

    /** 真实下载文件所需类 */
    private DownloadInfo downloadItem;

    /** 客户端 */
    private OkHttpClient httpClient;

    /** 服务端响应 */
    private Response response;

    /** HttpCall */
    private Call call;

    /** 文件输出流 */
    private BufferedOutputStream outputStream;

    /**
     * 设置要下载的物件
     */
    private void setDownloadItem(DownloadInfo downloadItem) {
        // A null item is replaced by a new DownloadInfo, so later code can use downloadItem
        // without null checks.
        if (downloadItem == null) {
            this.downloadItem = new DownloadInfo();
        } else {
            this.downloadItem = downloadItem;
        }
    }

    /**
     * 是否为取消下载
     * @return true为取消 否则下载
     */
    public boolean isCancelDownload() {
        return cancelled;
    }

    /**
     * 取消下载
     */
    public void cancelDownload() {
        // Differs from stopDownload only in the flag it sets, and readResponse treats both flags
        // alike. Closing the stream and cancelling the call make a blocked write or read fail
        // instead of waiting for the next flag check.
        cancelled = true;
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
            }
        }

        if (call != null) {
            call.cancel();
        }
    }

    /**
     * 是否已停止下载
     * @return true为已停止
     */
    public boolean isStopDownload() {
        return stopped;
    }

    /**
     * 停止下载
     */
    public void stopDownload() {
        stopped = true;
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
            }
        }

        if (call != null) {
            call.cancel();
        }
    }

    /** 读取字节位置 */
    protected int downloadedBytes;

    /** 分段下载之间是否等待 */
    private boolean throttleEnabled = true;

    /** 默认的块尺寸大小 */
    private int chunkSize = SMALL_CHUNK_SIZE;

    /**
     * 下载器构造器
     * 此构造器会创建一个新的下载物件
     * @param app 下载器上下文
     */
    public ResourceDownloader(PhoApplication app) {
        this.app = app;
        setDownloadItem(null);
    }

    /**
     * 下载器构造器
     * @param app 下载器上下文
     * @param downloadItem 下载物件
     */
    public ResourceDownloader(PhoApplication app, DownloadInfo downloadItem) {
        this.app = app;
        setDownloadItem(downloadItem);
    }

    /**
     * 获取下载物件
     * @return 下载物件
     */
    public DownloadInfo getSimpleRawResourceDownloadItem() {
        return downloadItem;
    }

    /**
     * 开始下载
     * @param sourceUrl 下载路径
     * @param localDirPath 文件存放路径
     * @throws ActionException e 下载异常
     */
    public void downloadResource(String sourceUrl, String localDirPath) throws ActionException {
        try {
            // 置下载状态为开始下载
            downloadItem.setState(1);
            downloadItem.setLocalPath(localDirPath);

            // 准备输出文件写入
            prepareOutputFile(localDirPath);

            // 获取客户端连接
            httpClient = NetworkUtils.getHttpConnector(app);

            // 如果当前网络为cmwap
            if (NetworkUtils.isWapConnector(app)) {
                downloadInRanges(sourceUrl);

            } else {
                downloadSingle(sourceUrl);
            }

            // 置下载状态已结束
            downloadItem.setState(3);

        } catch (Exception e) {
            // 置下载状态为失败
            downloadItem.setState(2);

            // Any failure, including a stop or cancel that surfaces as IllegalStateException, is
            // reported as ActionException code 4 with the localized message; the original cause is
            // not attached.
            throw new ActionException(4, app.getResources()
                    .getString(R.string.client_download_failed));

        } finally {
            // 释放输出流资源，释放连接资源
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }

            // The body of the last response is closed here. An error while closing is rethrown as
            // ActionException code 3, which replaces any code 4 exception already being thrown.
            if (response != null) {
                try {
                    response.body().close();
                } catch (Exception e) {
                    throw new ActionException(3, e);
                }
            }
        }
    }

    /**
     * CMWAP下载
     * @param sourceUrl 下载路径
     * @throws Exception 下载异常
     */
    private void downloadInRanges(String sourceUrl) throws Exception {
        // 调整下载缓存大小
        adjustChunkSize();

        // Range ends are inclusive, so asking for downloadedBytes to downloadedBytes +
        // rangeReceived fetches rangeReceived + 1 bytes, and the start then advances by that much.
        // Starting at 0 with a 153,600-byte chunk and a 200,000-byte file: bytes=0-153600 returns
        // 153,601 bytes and leaves 46,399. The next range is then 46,398 long,
        // bytes=153601-199999, after which readResponse returns 0 and the loop ends.
        int rangeReceived = chunkSize;

        // 剩余未下载的字节数
        int remainingBytes = 1;

        // remainingBytes starts at 1 only so the loop is entered; after each request it holds the
        // value readResponse computed from the response headers.
        while (remainingBytes > 0) {
            // 构造请求
            Request.Builder builder = new Request.Builder().url(sourceUrl);
            builder.addHeader("RANGE", "bytes=" + downloadedBytes + "-" + (downloadedBytes + rangeReceived));
            Request request = builder.build();

            // 发送请求，获取HttpResponse
            call = httpClient.newCall(request);
            response = call.execute();

            // 请求来源状态码
            int code = response.code();
            if (code == HttpURLConnection.HTTP_PARTIAL || code == HttpURLConnection.HTTP_OK) {
                remainingBytes = readResponse(response);

            } else {
                throw new Exception("can not download file: bad response");
            }

            downloadedBytes += rangeReceived + 1;

            rangeReceived = chunkSize > remainingBytes ? remainingBytes - 1 : chunkSize;

            // On slow networks the loop pauses 3 seconds between chunks; adjustChunkSize turns the
            // pause off for fast ones.
            if (throttleEnabled) {
                Thread.sleep(3000);
            }
        }
    }

    /**
     * 调整下载大小
     */
    private void adjustChunkSize() {
        // Only subtype names containing HSDPA or the exact EvDo rev. A text get the 300 KiB chunk
        // and no pause. A null name or any other network gets 150 KiB chunks with pauses.
        String typeName = NetworkUtils.getNetSubTypeName(app);
        if (typeName != null && (typeName.contains("HSDPA") || typeName.contains("CDMA - EvDo rev. A"))) {
            chunkSize = LARGE_CHUNK_SIZE;
            throttleEnabled = false;

        } else {
            chunkSize = SMALL_CHUNK_SIZE;
            throttleEnabled = true;
        }
    }

    /**
     * 非WAP网络下整体下载
     * @param sourceUrl 下载路径
     * @throws Exception 下载异常
     */
    private void downloadSingle(String sourceUrl) throws Exception {
        // 构造请求
        Request.Builder builder = new Request.Builder().url(sourceUrl);
        builder.addHeader("Connection", "close");

        // 已经下载了一部分内容
        if (downloadedBytes > 0) {
            // A positive downloadedBytes turns the request into an open-ended range that resumes
            // from that offset; at 0 the whole file is requested.
            builder.addHeader("RANGE", "bytes=" + downloadedBytes + "-");
        }

        // 准备下载请求
        Request request = builder.build();
        call = httpClient.newCall(request);

        // 发送请求，获取HttpResponse
        response = call.execute();

        // 请求来源状态码
        int code = response.code();
        if (code == HttpURLConnection.HTTP_PARTIAL || code == HttpURLConnection.HTTP_OK) {
            readResponse(response);

        } else {
            throw new Exception("can not download apk: bad response");
        }
    }

    /**
     * 暂存文件准备
     * @param localDirPath 输出文件路径
     * @throws Exception
     */
    private void prepareOutputFile(String localDirPath) throws Exception {
        // Any existing file is deleted and recreated empty, then opened in append mode, so each
        // call starts writing into an empty file.
        File file = new File(localDirPath);
        // 删除文件
        if (file.exists()) {
            try {
                file.delete();
            } catch (Exception e) {
                throw e;
            }
        }

        // 生成文件
        if (!file.exists()) {
            try {
                file.createNewFile();
                StorageUtils.changeFilePermission755(file.getAbsolutePath());
            } catch (IOException e) {
                throw e;
            }
        }

        // 生成文件输出流
        outputStream = new BufferedOutputStream(new FileOutputStream(file, true), 8192);
    }

    /**
     * 结果解析
     * @param httpResponse 来自服务器的返回结果
     * @return 剩余未下载的字节数
     * @throws Exception
     */
    private int readResponse(Response httpResponse) throws Exception {
        try {
            int totalLength;
            int expectedLength;

            // 从Header中获取本次返回内容的大小
            String lengthHeader = httpResponse.header("Content-Length");
            int contentLength = lengthHeader != null ? Integer.parseInt(lengthHeader) : -1;

            // A missing Content-Length is treated as an unknown length: contentLength is -1 and
            // expectedLength starts as downloadedBytes - 1, until the actual count replaces it
            // after reading. A header of 0 or less skips reading, and the method returns -1 - (-2)
            // = 1.
            if (contentLength > 0 || lengthHeader == null) {
                expectedLength = contentLength + downloadedBytes;

                // 优先从Content-Range字段取文件总大小
                String headerRange = httpResponse.header("Content-Range");

                if (headerRange != null) {
                    // The total is the part after the slash, so "bytes 0-153600/200000" gives
                    // 200000; a non-numeric part throws NumberFormatException to the caller.
                    totalLength = Integer.valueOf(headerRange.split("/")[1]);

                } else {
                    totalLength = expectedLength;
                }

                // 长度未知时，读完后再通知文件大小
                boolean sizeKnown = lengthHeader != null || headerRange != null;
                if (sizeKnown) {
                    notifyFileTotalSize(totalLength);
                }

                // The running count starts from the bytes already downloaded, so setdSize receives
                // the file-wide total rather than this response's share.
                int currentPartiallyDownloaded = downloadedBytes;
                BufferedInputStream bodyStream = new BufferedInputStream(httpResponse.body().byteStream());

                byte[] data = new byte[8192];
                int read = 0;
                // The flags are checked between 8 KiB reads; a stop or cancel ends the loop, and
                // the check below then throws IllegalStateException.
                while (!isCancelDownload() && !isStopDownload()) {
                    read = bodyStream.read(data, 0, data.length);
                    if (read == -1) {
                        break;
                    }

                    outputStream.write(data, 0, read);

                    currentPartiallyDownloaded += read;

                    // 更新已下载大小
                    downloadItem.setdSize(currentPartiallyDownloaded);
                }

                if (lengthHeader == null) {
                    // 长度未知时以实际读取的字节数为准
                    expectedLength = currentPartiallyDownloaded;
                    // With neither header present, the size is reported only after a complete,
                    // uninterrupted read, and the method returns 0.
                    if (!sizeKnown && !isCancelDownload() && !isStopDownload()) {
                        totalLength = expectedLength;
                        notifyFileTotalSize(totalLength);
                    }
                }
            } else {
                expectedLength = -2;
                totalLength = -1;
            }

            if (isCancelDownload() || isStopDownload()) {
                throw new IllegalStateException("download task be stop.");
            }

            return totalLength - expectedLength;
        } catch (Exception e) {
            throw e;
        } 
    }

    /**
     * Stores the size on the item, then hands a pooled Message, with what set to 5511 and the item
     * as obj, to the application's handleMobMessage.
     */
    private void notifyFileTotalSize(int totalLength) {
        // 设置文件实际大小
        downloadItem.setFileTotalSize(totalLength);

        Message message = Message.obtain();
        message.obj = downloadItem;
        message.what = 5511;

        app.handleMobMessage(message);
    }
}

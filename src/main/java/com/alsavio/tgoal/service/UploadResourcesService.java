/*
 * Builds a multipart upload of a local file, sending it as an MP4 video or a PNG image depending
 * on a type flag, along with a check value. A StoredResultCallback tracks the upload and a
 * StatusInfoParser reads the reply.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.StoredResultCallback;
import com.alsavio.tgoal.response.StatusInfoParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.service.protocol.ProtocolWrap;
import com.t.seldetro.util.crypto.HashUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 上传图片或视频 远程服务
 */

public class UploadResourcesService extends AAppService<StoredResultCallback, StatusInfoParser> {

    private static final String path = "match_manage_controller/uploadImgtooss";
    private static final String tag = UploadResourcesService.class.getSimpleName();

    public UploadResourcesService(PhoApplication application, ResultReceiver callback) {
        super(application, callback, tag);
    }

    @Override
    protected StoredResultCallback createTracker(ResultReceiver callback) {
        return new StoredResultCallback(application, callback);
    }

    @Override
    protected ProtocolWrap createProtocolWrap(Object... cArgs) {
        ProtocolWrap packet = new ProtocolWrap();
        packet.setGetData(path);
        // cArgs[1] must be a path String and cArgs[2] an Integer, or the casts throw
        // ClassCastException. The file's existence is not checked here.
        File file = new File((String) cArgs[1]);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        int resource_type = (int) cArgs[2];
        MediaType mediaType;
        String replace_verify;
        // type 1 is a video, anything else is uploaded as an image
        if (resource_type == 1) {
            mediaType = MediaType.parse("video/mp4");
            builder.addFormDataPart("type", String.valueOf(resource_type));
            // Only the video case posts a type part, so only it signs the type: for type 1 the
            // signed text is 1 followed by the salt.
            replace_verify = HashUtils.md5Encode(new StringBuffer().append(resource_type).append("YOUR_API_SALT").toString());
        } else {
            mediaType = MediaType.parse("image/png");
            // Images send no type part, so the signature is the hash of the salt alone and is the
            // same for every image.
            replace_verify = HashUtils.md5Encode("YOUR_API_SALT");
        }
        // The file part uses the file's own name and the media type chosen above. OkHttp reads the
        // file contents when the body is written, not at this point.
        builder.addFormDataPart("file", file.getName(), RequestBody.create(mediaType, file));
        builder.addFormDataPart("url_check", replace_verify);
        packet.setPostBody(builder.build());
        return packet;
    }

    @Override
    protected StatusInfoParser createParser() {
        return new StatusInfoParser();
    }

    @Override
    protected boolean isPageAble() {
        return false;
    }
}

/*
 * Uploads an image file as the user's avatar. The file at the path in params[1] is sent as a
 * multipart form to the upload path, and the reply is parsed by ImageUrlResponse and passed to
 * AvatarUrlHandler.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.AvatarUrlHandler;
import com.alsavio.tgoal.response.ImageUrlResponse;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SaveAndUpdateAvatarService extends AAppService<AvatarUrlHandler, ImageUrlResponse> {
    private static final String tag = SaveAndUpdateAvatarService.class.getSimpleName();
    private static final String uploadPath = "user_img_upload_controller/up";

    public SaveAndUpdateAvatarService(PhoApplication coreApp, ResultReceiver receiver) {
        super(coreApp, receiver, tag);
    }

    @Override
    protected AvatarUrlHandler createTracker(ResultReceiver receiver) {
        return new AvatarUrlHandler(application, receiver);
    }

    @Override
    protected ProtocolWrap createProtocolWrap(Object... params) {
        ProtocolWrap protocolWrap = new ProtocolWrap();
        protocolWrap.setGetData(uploadPath);

        // Every upload is labelled image/png, whatever the file's actual format.
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

        // params[1] must be a path string; the part's file name is taken from the last segment of
        // that path.
        File file = new File((String) params[1]);
        MultipartBody.Builder requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        requestBody.addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
        // No other field is hashed, so url_check is the MD5 of the salt alone and is the same on
        // every upload.
        requestBody.addFormDataPart("url_check", HashUtils.md5Encode("YOUR_URL_CHECK_SALT"));
        protocolWrap.setPostBody(requestBody.build());
        return protocolWrap;
    }

    @Override
    protected ImageUrlResponse createParser() {
        return new ImageUrlResponse();
    }

    @Override
    protected boolean isPageAble() {
        return false;
    }
}

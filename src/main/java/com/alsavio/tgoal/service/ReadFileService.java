/*
 * Loads a local file, given by its path, fully into one byte array and passes it to
 * FirmwareHandler. No request is sent, so the protocol and parser factories return null and only
 * handleLocalService does work.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.FirmwareHandler;
import com.alsavio.tgoal.response.EmptyParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.service.ActionException;
import com.t.seldetro.service.protocol.ProtocolWrap;
import com.t.seldetro.util.CommonUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ReadFileService extends AAppService<FirmwareHandler, EmptyParser> {
    private static final String tag = ReadFileService.class.getSimpleName();

    public ReadFileService(PhoApplication coreApp, ResultReceiver receiver) {
        super(coreApp, receiver, tag);
    }

    @Override
    protected boolean isPageAble() {
        return false;
    }

    @Override
    protected FirmwareHandler createTracker(ResultReceiver receiver) {
        return new FirmwareHandler(application, receiver);
    }

    /**
     * 读取文件
     */
    @Override
    public byte[] handleLocalService(Object... params) throws ActionException {
        // Returns null if the path is empty, the file does not exist, or reading fails; an empty
        // file yields a zero-length array.
        String filePath = (String) params[1];
        byte[] data = null;
        if (!CommonUtils.isEmptyString(filePath)) {
            File binFile = new File(filePath);
            if (binFile.exists()) {
                // Sizing the output to the file length lets it hold the whole file without
                // growing.
                ByteArrayOutputStream out = new ByteArrayOutputStream((int) binFile.length());
                BufferedInputStream in = null;
                try {
                    in = new BufferedInputStream(new FileInputStream(binFile));
                    int buf_size = 1024;
                    byte[] buffer = new byte[buf_size];
                    int len = 0;
                    // Copies in chunks of up to 1024 bytes; len is the count actually read, so
                    // only that many bytes are written.
                    while (-1 != (len = in.read(buffer, 0, buf_size))) {
                        out.write(buffer, 0, len);
                    }
                    data = out.toByteArray();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (in != null) {
                            in.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failure while closing discards the data already read and returns null.
                        return null;
                    }
                }
            }
        }
        return data;
    }


    @Override
    protected ProtocolWrap createProtocolWrap(Object... params) {
        // Not used for a network call, since this service runs locally.
        return null;
    }

    @Override
    protected EmptyParser createParser() {
        return null;
    }
}

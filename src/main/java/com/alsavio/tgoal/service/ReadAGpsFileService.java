/*
 * Reads a GPS data file from local storage and splits it into frames, each starting with the
 * two-byte header 0xB5 0x62, returning them to GpsDataHandler as a list of byte arrays. No network
 * is used: the request and parser factories return null and handleLocalService does the work.
 * Bytes before the first header are dropped, and each frame keeps its own header.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.GpsDataHandler;
import com.alsavio.tgoal.response.EmptyParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.service.ActionException;
import com.t.seldetro.service.protocol.ProtocolWrap;
import com.t.seldetro.util.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 读着GPS文件
 */
public class ReadAGpsFileService extends AAppService<GpsDataHandler, EmptyParser> {
    private static final String tag = GpsDataHandler.class.getSimpleName();

    public ReadAGpsFileService(PhoApplication coreApp, ResultReceiver receiver) {
        super(coreApp, receiver, tag);
    }

    @Override
    protected boolean isPageAble() {
        return false;
    }

    @Override
    protected GpsDataHandler createTracker(ResultReceiver receiver) {
        return new GpsDataHandler(application, receiver);
    }

    @Override
    protected ProtocolWrap createProtocolWrap(Object... params) {
        return null;
    }

    @Override
    protected EmptyParser createParser() {
        return null;
    }

    /**
     * 读取文件
     */
    @Override
    public ArrayList<byte[]> handleLocalService(Object... params) throws ActionException {
        // params[1] must be the file path string. The method returns null for an empty path, a
        // missing file or a read error, and an empty list when no header appears.
        String filePath = (String) params[1];
        ArrayList<byte[]> frames = null;
        if (!CommonUtils.isEmptyString(filePath)) {
            File b01File = new File(filePath);
            if (!b01File.exists()) {
                return frames;
            } else {
                frames = new ArrayList<>();
                // line holds the previous byte, so a header is found when the current byte is 0x62
                // and the one before it was 0xB5.
                int line = -1;
                int value = -1;

                InputStream is = null;
                // Holds the frame being built; each frame, header included, must fit in these 1024
                // bytes.
                byte[] bytes = new byte[1024];
                boolean isJump = false;
                int indexInFrame = 0;
                try {
                    is = new FileInputStream(b01File);
                    // 以 0xB5 0x62 作为帧头拆分数据
                    while ((value = is.read()) != -1) {
                        // Bytes are stored before the header check. So when a new header ends the
                        // current frame, its two header bytes are already at the end of the
                        // buffer.
                        if (isJump) {
                            bytes[indexInFrame++] = (byte) value;
                        }
                        if (value == 98 && line == 181) {
                            if (isJump) {
                                // The two trailing header bytes belong to the next frame and are
                                // left out. For example, for B5 62 01 02 B5 62, indexInFrame is 6
                                // and the frame is B5 62 01 02, length 4.
                                int len = indexInFrame - 2;
                                byte[] frame = new byte[len];

                                for (int i = 0; i < indexInFrame - 2; i++) {
                                    if (i < indexInFrame - 2) {
                                        frame[i] = bytes[i];
                                    }
                                    bytes[i] = 0;
                                }
                                // Clears the two header bytes that the copy loop did not reach.
                                bytes[indexInFrame - 2] = 0;
                                bytes[--indexInFrame] = 0;
                                frames.add(frame);
                            }
                            // Starts the next frame with its header, so indexInFrame resumes at 2.
                            bytes[0] = (byte) line;
                            bytes[1] = (byte) value;
                            indexInFrame = 2;
                            isJump = true;
                        }
                        line = value;
                    }

                    if (isJump) {
                        // The last frame has no header after it, so it is flushed here with all
                        // its bytes; -75 is 0xB5 as a signed Java byte.
                        if (bytes[1] == 98 && bytes[0] == -75) {
                            byte[] frame = new byte[indexInFrame];
                            for (int i = 0; i < indexInFrame; i++) {
                                frame[i] = bytes[i];
                                bytes[i] = 0;
                            }
                            frames.add(frame);
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    frames = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    frames = null;
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return frames;
    }
}

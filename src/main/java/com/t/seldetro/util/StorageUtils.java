/*
 * Resolves where the app keeps files and works out paths beneath that root. The root is external
 * storage when it is mounted, otherwise the parent of the app's files directory. Path helpers
 * create missing directories. Directories newly created in private storage get their permissions
 * loosened, walking up from the new directory to a bounded ancestor. Other helpers check free
 * space against a reserve and probe whether a path is writable, caching the probe result in three
 * static fields that only isPathCanWrite reads and writes. It also extracts video thumbnails and
 * deletes trees recursively.
 */
package com.t.seldetro.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import com.seldetro.AMApplication;

import java.io.File;
import java.util.HashMap;

public class StorageUtils {
    /**
     * The cached result applies only to the last path passed to isPathCanWrite.
     */
    private static boolean lastWriteOk = false;
    /**
     * Path of the most recent write probe. It stays null until the first probe, so that first call
     * is never served from cache.
     */
    private static String lastWritePath = null;
    private static long lastWriteCheckTime = 0;

    /**
     * Cache window in milliseconds for isPathCanWrite.
     */
    public static final long WRITE_TEST_INTERVAL = 10000; // 10s
    /**
     * 10 MiB (10,485,760 bytes), added on top of the requested size in isCurrentStorageEnough.
     */
    public static final long RESERVED_SPACE = 1024L * 1024 * 10;
    public static final String TEST_FILE_NAME = "testFile";

    // ////////////////////////////////////////////////////////////////////////////////////////////////
    // ///////////////////////////////////////////// 室内文件存储调用接口 ////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 获取文件存储的根目录
     *
     * @return 文件存储的根目录
     */
    public static String getStoreDir() {
        // External storage wins. If it is not mounted, the private dir is used; if that is also
        // unavailable, the result is null.
        String sdcardStoreDir = StorageUtils.getSdcardStoreDir();
        return sdcardStoreDir == null ? StorageUtils.getPrivateStoreDir()
                : sdcardStoreDir;
    }

    public static String getFilePath() {
        String filepath = getStoreDir() + "/tgoal";
        File file = new File(filepath);
        if (!file.exists()) {
            // The path is returned whether or not mkdirs succeeds.
            file.mkdirs();
        }
        return filepath;
    }


    public static String getSplashAdPath() {
        // Built on getFilePath(), so calling this creates both tgoal and adimage if missing.
        String filepath = getFilePath() + "/adimage";
        File file = new File(filepath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return filepath;
    }

    /***
     * 获取SDcard 上文件存放的文件夹
     **/
    public static String getSdcardStoreDir() {
        String path = null;

        String states = android.os.Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts. A read-only or absent card returns null, and callers fall
        // back to private storage.
        if (android.os.Environment.MEDIA_MOUNTED.equals(states)) {
            File file = android.os.Environment.getExternalStorageDirectory();
            if (file.exists()) {
                File saveFile = new File(file.getAbsolutePath());
                if (!saveFile.exists()) {
                    if (saveFile.mkdirs()) {
                        path = saveFile.getAbsolutePath();
                    }
                } else {
                    path = saveFile.getAbsolutePath();
                }
            }
        }
        return path;
    }

    public static File getFilePath(String pathName, String fileName) {
        String filePath = getStoreDir();
        String realPath = null;
        if (filePath != null) {
            // Yields storeDir/pathName/fileName, or a null File when no store dir resolves.
            realPath = filePath + File.separator + pathName + File.separator
                    + fileName;
        }
        File filepath = null;
        if (realPath != null) {
            filepath = new File(realPath);
            if (!filepath.exists()) {
                // mkdirs creates the parent directories only; the file itself is left to the caller.
                filepath.getParentFile().mkdirs();
                // When the store dir is the private dir, filePath2 equals realPath. Parents are
                // shorter and fail the contains check, so only the file's directory gets its
                // permissions changed.
                if (isPrivateStoreDir(realPath)) {
                    String filePath2 = getPrivateStoreDir() + File.separator
                            + pathName + File.separator + fileName;
                    changeFileCurrentAndParentPri(filepath.getParent(), filePath2);
                }
            }
        }
        return filepath;
    }

    /**
     * 获取内部存储文件夹
     */
    public static String getPrivateStoreDir() {
        String path = null;
        // Takes the parent of the files dir, i.e. the app's data directory rather than files
        // itself. It is null if the files dir does not exist.
        File file = AMApplication.getInstance().getFilesDir();
        if (file.exists())
            path = file.getParent();
        return path;
    }

    /**
     * 内部存储中常用的数据库文件路径
     */
    public static String getPrivateDatabaseStoreDir() {
        String priDir = getPrivateStoreDir();
        if (priDir == null)
            return null;
        else
            return new StringBuilder(priDir).append(File.separator).append(
                    "databases").toString();
    }

    /**
     * 当前的路径是否为内部存储的路径
     *
     * @param filePath 需要判断的路径
     * @return 如果为内部存储路径则返回true
     */
    public static boolean isPrivateStoreDir(String filePath) {
        String priDir = getPrivateStoreDir();
        // A plain string prefix test on the raw path, with no normalisation.
        return filePath != null && priDir != null
                && filePath.startsWith(priDir);
    }

    /**
     * 修改文件以及其父文件夹的权限：所有用户可读、可执行，所有者可写
     *
     * @param filePath 需要进行权限修改的文件路径
     * @param reserved 父文件夹向上修改权限时须包含的路径，为空时一直修改到根目录
     */
    public static void changeFileCurrentAndParentPri(String filePath,
                                                     String reserved) {
        try {
            // Throws IllegalArgumentException if filePath does not exist. The catch below then
            // ends the whole walk before any parent is touched.
            changeFilePermission755(filePath);

            File cParentDirectory = null;
            // A null or blank reserved leaves cParentDirectory null, and the loop then climbs all
            // the way to the root.
            if (reserved != null && reserved.trim().length() > 0) {
                cParentDirectory = new File(reserved);
            }
            File file = new File(filePath);
            File parentDir = file.getParentFile();
            // Climbs while each ancestor's path still contains reserved. Example: for filePath
            // /d/app/x/y and reserved /d/app, the loop changes /d/app/x and /d/app, then stops at
            // /d.
            while (parentDir != null
                    && (cParentDirectory == null || parentDir.getAbsolutePath()
                    .contains(cParentDirectory.getAbsolutePath()))) {
                changeFilePermission755(parentDir.getAbsolutePath());
                // 找到他的父类文件夹
                parentDir = parentDir.getParentFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改文件的权限。修改为可读,可写,可执行
     *
     * @param filePath 文件路径
     */
    public static void changeFilePermission755(String filePath) {
        changeFilePermission755(new File(filePath));
    }

    /**
     * 修改文件的权限。修改为可读,可写,可执行
     *
     * @param file 文件路径
     */
    public static void changeFilePermission755(File file) {
        checkFileExists(file);
        // Readable and executable for everyone (ownerOnly false). The one-argument setWritable
        // makes the file writable for the owner only.
        file.setReadable(true, false);
        file.setWritable(true);
        file.setExecutable(true, false);
    }

    /**
     * 判断文件是否存在
     *
     * @param file 需要判断的文件
     */
    private static void checkFileExists(File file) throws IllegalArgumentException {
        if (!file.exists()) {
            throw new IllegalArgumentException("File is not exist!");
        }
    }

    // ////////////////////////////////////////////////////////////////////////////////////////////////
    // ///////////////////////////////////////////// 文件存储空间判断 /////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 当前存储空间是否足够保存 fileSize KB 外加 10MB 预留空间
     *
     * @return 空间足够返回true，否则返回false
     */
    public static boolean isCurrentStorageEnough(int fileSize) {
        String sdcardStoreDir = StorageUtils.getSdcardStoreDir();
        // Resolves the root the same way as getStoreDir.
        String storeDir = sdcardStoreDir == null ? StorageUtils.getPrivateStoreDir()
                : sdcardStoreDir;
        // fileSize is in KB. For example, 2048 KB needs 2,097,152 + 10,485,760 = 12,582,912 free
        // bytes. Multiplying by 1024L keeps the arithmetic in long.
        return (!isStorageSpaceFull(storeDir, (fileSize * 1024L + RESERVED_SPACE)));
    }

    /**
     * 判断剩余内存空间是否不足以保存numBytes个字节
     *
     * @param dir          临时文件存储的路径
     * @param numbytes 需要占用的空间大小
     */
    public static boolean isStorageSpaceFull(String dir, long numbytes) {
        boolean isStorageFull = false;
        // A null dir is reported as not full, so isCurrentStorageEnough returns true when no
        // storage root resolves.
        if (dir != null) {
            StatFs statFs = new StatFs(dir);
            // Casting the block size to long before multiplying keeps large volumes from
            // overflowing int.
            long availSize = (long) statFs.getBlockSize() * statFs.getAvailableBlocks();

            if ((availSize < numbytes)) {
                isStorageFull = true;
            } else {
                isStorageFull = false;
            }
        }
        return isStorageFull;
    }

    /**
     * 获取Download的目录
     */
    public static String getDownloadDir(AMApplication app) {
        // pathStr ends with "download/", so the returned dir always ends with a separator.
        String pathStr = app.getContextRootPathName() + File.separator
                + "download/";
        String dir = StorageUtils.getStoreDir();
        if (dir != null) {
            dir = dir + File.separator + pathStr;
        } else {
            dir = StorageUtils.getPrivateStoreDir();
            if (dir != null) {
                dir = dir + File.separator + pathStr;
            }
        }
        if (dir != null) {
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
                // Permissions are changed only when the dir is newly created in private storage.
                // The walk stops at privateDir/rootName, so the private root and everything above
                // it are left as they are.
                if (StorageUtils.isPrivateStoreDir(dir)) {
                    String filePath2 = StorageUtils.getPrivateStoreDir()
                            + File.separator + app.getContextRootPathName();
                    StorageUtils.changeFileCurrentAndParentPri(dir, filePath2);
                }
            }
        }
        return dir;
    }

    /**
     * 获取media的目录
     */
    public static String getMediaDir(AMApplication app) {
        // Same construction and permission handling as getDownloadDir, with media/ in place of
        // download/.
        String pathStr = app.getContextRootPathName() + File.separator
                + "media/";
        String dir = StorageUtils.getStoreDir();
        if (dir != null) {
            dir = dir + File.separator + pathStr;
        } else {
            dir = StorageUtils.getPrivateStoreDir();
            if (dir != null) {
                dir = dir + File.separator + pathStr;
            }
        }
        if (dir != null) {
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
                if (StorageUtils.isPrivateStoreDir(dir)) {
                    String filePath2 = StorageUtils.getPrivateStoreDir()
                            + File.separator + app.getContextRootPathName();
                    StorageUtils.changeFileCurrentAndParentPri(dir, filePath2);
                }
            }
        }
        return dir;
    }

    /**
     * 检测目录是否可写，结果在 WRITE_TEST_INTERVAL 内复用
     */
    public static boolean isPathCanWrite(String path) {
        boolean retOk = false;
        if (!CommonUtils.isEmptyString(path)) {
            // Within 10 s of the last check of the same path, the cached result is returned.
            if (path.equals(lastWritePath)
                    && System.currentTimeMillis() - lastWriteCheckTime < WRITE_TEST_INTERVAL)
                return lastWriteOk;
            // The time and path are recorded before probing, so a failed probe is also cached for
            // the full interval.
            lastWriteCheckTime = System.currentTimeMillis();
            lastWritePath = path;

            File testFile = null;
            try {
                String filePath = path;
                // A path ending in a separator is treated as a directory. Otherwise the last
                // component is replaced, so /sd/app/a.txt probes /sd/app/testFile. A path with no
                // separator makes substring(0, -1) throw, which is caught and yields false.
                if (path.endsWith(File.separator))
                    filePath += TEST_FILE_NAME;
                else
                    filePath = path.substring(0, path
                            .lastIndexOf(File.separator))
                            + File.separator + TEST_FILE_NAME;
                testFile = new File(filePath);
                if (testFile.exists()) {
                    // A leftover test file counts as writable if it can be deleted. Otherwise
                    // success means it could be created.
                    lastWriteOk = testFile.delete();
                } else {
                    lastWriteOk = testFile.createNewFile();
                }
            } catch (Exception e) {
                e.printStackTrace();
                lastWriteOk = false;
            } finally {
                // Removes the probe file on every path, so no test file remains after the check.
                if (testFile != null && testFile.exists())
                    testFile.delete();
            }

            retOk = lastWriteOk;
        }
        return retOk;
    }


    public static Bitmap createVideoThumbnail(String filePath, int width,
                                              int height, int kind){
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            if (Build.VERSION.SDK_INT >= 14) {
                // From API 14 the overload that takes a headers map is used, here with an empty
                // map.
                retriever.setDataSource(filePath, new HashMap<String, String>());
            } else {
                retriever.setDataSource(filePath);
            }
            bitmap = retriever.getFrameAtTime();
        }
        catch(IllegalArgumentException ex) {
            // Unreadable video; bitmap stays null
        }
        catch (RuntimeException ex) {
            // Unreadable video; bitmap stays null
        }
        finally {
            try {
                // The retriever is released in all cases, and cleanup errors are swallowed so they
                // cannot replace the result.
                retriever.release();
            }
            catch (RuntimeException | java.io.IOException ex) {
                // Ignore failures while cleaning up.
            }
        }

        // Only MICRO_KIND is scaled to width x height. OPTIONS_RECYCLE_INPUT recycles the
        // full-size frame. Any other kind returns the full frame, and width and height are
        // ignored.
        if (kind == MediaStore.Video.Thumbnails.MICRO_KIND && bitmap != null) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap,
                    width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    /**
     * 递归删除文件夹下所有文件。
     */
    public static void RecursionDeleteFile(File file){

        // Plain files are deleted directly. Delete results are ignored throughout this method.
        if(file.isFile()){
            file.delete();
            return;
        }
        if(file.isDirectory()){
            File[] childFile = file.listFiles();
            // listFiles returns null on an I/O error. In that case, as with an empty directory,
            // deleting the directory itself is still attempted.
            if(childFile == null || childFile.length == 0){
                file.delete();
                return;
            }
            for(File f : childFile){
                RecursionDeleteFile(f);
            }

            // delete path
            file.delete();
        }
    }
}

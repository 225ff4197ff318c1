package com.seldetro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.soloader.SoLoader;

/**
 * Fresco图片处理管理类. Creating it initialises Fresco once for the process.
 */
public class FrescoManager {

    /**
     * Edge length in px that local thumbnails are decoded at.
     */
    private static final int THUMBNAIL_SIZE = 200;

    public FrescoManager(Context context) {
        if (!Fresco.hasBeenInitialized()) {
            // A host without a native library folder (the JVM that runs the app here) has no .so
            // files to look for: SoLoader would fail on the missing folder, so it looks nowhere,
            // and fetched images are kept and transcoded in Java instead of native code.
            if (context.getApplicationInfo().nativeLibraryDir == null) {
                SoLoader.setInTestMode();
                Fresco.initialize(context.getApplicationContext(), ImagePipelineConfig.newBuilder(context)
                        .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                        .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).build());
            } else {
                Fresco.initialize(context.getApplicationContext());
            }
        }
    }

    /**
     * 本地资源uri, e.g. "res://com.example/2130837504".
     */
    public static String generateLocalResUri(Context context, int resId) {
        return UriUtil.LOCAL_RESOURCE_SCHEME + "://" + context.getPackageName() + "/" + resId;
    }

    public DraweeController getDraweeController(String url, DraweeController oldController) {
        return Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setAutoPlayAnimations(true)
                .setOldController(oldController)
                .build();
    }

    public DraweeController getDraweeController(String url, ControllerListener controllerListener,
                                                DraweeController oldController) {
        return Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setAutoPlayAnimations(true)
                .setControllerListener(controllerListener)
                .setOldController(oldController)
                .build();
    }

    /**
     * 本地图片缩略图: decoded at a reduced size, with the file's embedded thumbnail shown first.
     */
    public DraweeController getDraweeLocalThumbnailController(String url, DraweeController oldController) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(THUMBNAIL_SIZE, THUMBNAIL_SIZE))
                .setLocalThumbnailPreviewsEnabled(true)
                .build();
        return Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(oldController)
                .build();
    }

    /**
     * Uses failResId as both placeholder and failure image.
     */
    public GenericDraweeHierarchy getGenericDraweeHierarchy(GenericDraweeHierarchy hierarchy, int failResId) {
        hierarchy.setPlaceholderImage(failResId);
        hierarchy.setFailureImage(failResId);
        return hierarchy;
    }

    /**
     * The image of url from Fresco's disk cache, or null when it is not there.
     */
    public Bitmap getCachedBitmapFromFrescoLocalCache(String url) {
        ImageRequest request = ImageRequest.fromUri(url);
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, null);
        BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
        if (resource instanceof FileBinaryResource) {
            return BitmapFactory.decodeFile(((FileBinaryResource) resource).getFile().getPath());
        }
        return null;
    }
}

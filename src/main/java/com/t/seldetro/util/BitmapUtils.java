package com.t.seldetro.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.seldetro.AMApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片工具类: view captures, stacking of captures, and reading and saving image files.
 */
public class BitmapUtils {

    private static final String AVATAR_FILE_NAME = "avatar.png";

    /**
     * 本地文件uri, e.g. "/sdcard/a.jpg" gives "file:///sdcard/a.jpg".
     */
    public static String generateLocalFileUri(String path) {
        return Uri.fromFile(new File(path)).toString();
    }

    /**
     * Where a cropped avatar is written before upload.
     */
    public static String getLocalAvatarPath(AMApplication app) {
        return new File(StorageUtils.getMediaDir(app), AVATAR_FILE_NAME).getPath();
    }

    public static Bitmap readBitMap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap readBitMap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * Writes bitmap to dir/fileName, as JPEG when the name ends in .jpg or .jpeg and as PNG
     * otherwise. Returns the file's path, or null when nothing could be written.
     */
    public static String saveBitmapToLocal(String dir, Bitmap bitmap, String fileName) {
        if (bitmap == null || dir == null) {
            return null;
        }
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        String lowerName = fileName.toLowerCase();
        Bitmap.CompressFormat format = lowerName.endsWith(".jpg") || lowerName.endsWith(".jpeg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(format, 100, out)) {
                return null;
            }
            out.flush();
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    /**
     * Saves bitmap as name + ".png" in the app's media folder and returns its path.
     */
    public static String saveBitmapToLocal(AMApplication app, Bitmap bitmap, String name) {
        return saveBitmapToLocal(StorageUtils.getMediaDir(app), bitmap, name + ".png");
    }

    /**
     * 当前页面截图, saved as in saveBitmapToLocal(app, bitmap, "screenImage"); returns its path.
     */
    public static String getandSaveCurrentImage(AMApplication app, Activity activity) {
        Bitmap bitmap = getViewBitmap(activity.getWindow().getDecorView());
        return saveBitmapToLocal(app, bitmap, "screenImage");
    }

    /**
     * The view drawn at its laid-out size; null before it has a size.
     */
    public static Bitmap getViewBitmap(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The whole content of the view, also the part scrolled out of sight: a view group is as tall
     * as its children together.
     */
    public static Bitmap getBitmapByView(View view) {
        return getBitmapByView(view, 0);
    }

    /**
     * As getBitmapByView(view), drawn over the color resource colorRes (0 for none).
     */
    public static Bitmap getBitmapByView(View view, int colorRes) {
        int height = 0;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                height += group.getChildAt(i).getHeight();
            }
        }
        height = Math.max(height, view.getHeight());
        int width = view.getWidth();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (colorRes != 0) {
            canvas.drawColor(view.getResources().getColor(colorRes));
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * first above second, as wide as the wider one. A null part gives the other one.
     */
    public static Bitmap addBitmap(Bitmap first, Bitmap second) {
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        int width = Math.max(first.getWidth(), second.getWidth());
        Bitmap result = Bitmap.createBitmap(width, first.getHeight() + second.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(first, 0, 0, null);
        canvas.drawBitmap(second, 0, first.getHeight(), null);
        return result;
    }

    /**
     * overlay drawn over the top of base, centred across it. A null part gives the other one.
     */
    public static Bitmap addOffsetBitmap(Bitmap base, Bitmap overlay) {
        if (base == null) {
            return overlay;
        }
        if (overlay == null) {
            return base;
        }
        Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(base, 0, 0, null);
        canvas.drawBitmap(overlay, (base.getWidth() - overlay.getWidth()) / 2f, 0, null);
        return result;
    }

    /**
     * Every item of the list, also those not on screen, bound and drawn one below the other at
     * the list's width; null for a list without adapter, items or size.
     */
    @SuppressWarnings("unchecked")
    public static Bitmap shotRecyclerView(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int width = recyclerView.getWidth();
        if (adapter == null || adapter.getItemCount() == 0 || width <= 0) {
            return null;
        }
        List<Bitmap> items = new ArrayList<Bitmap>();
        int height = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            View itemView = holder.itemView;
            itemView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            itemView.layout(0, 0, itemView.getMeasuredWidth(), itemView.getMeasuredHeight());
            Bitmap item = getViewBitmap(itemView);
            if (item != null) {
                items.add(item);
                height += item.getHeight();
            }
        }
        if (height == 0) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        int top = 0;
        for (Bitmap item : items) {
            canvas.drawBitmap(item, 0, top, null);
            top += item.getHeight();
        }
        return result;
    }
}

/*
 * Two Android image helpers. One grabs the activity window's current rendering as a Bitmap through
 * the decor view's drawing cache. The other turns a picked-image result Intent into a file path by
 * querying MediaStore's DATA column, returning null whenever a step yields nothing.
 */
package com.alsavio.tgoal.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

public class ImageUtils
{
    /**
     * 获取当前窗口的图片(可用于截屏时的实现方法)
     */
    public static Bitmap getViewBitmap(Activity mActivity)
    {
        // The decor view is the window's top view, so its cache covers the whole window, system
        // bar areas included.
        View v = mActivity.getWindow().getDecorView();
        // The drawing cache stays enabled after this method returns; the method never turns it off
        // again.
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache(true);
        // The bitmap belongs to the view's cache rather than being a separate copy, so a later
        // redraw or cache rebuild can change or recycle it.
        Bitmap bmp = v.getDrawingCache();

        return bmp;
    }

    /**
     * get the file path of the image picked from the album
     */
    public static String onActivityResultForOpenAlbum(Context context, Intent data)
    {
        // Stays null if data, its Uri, the cursor or the first row is missing, or if the DATA
        // column is absent (index below 0).
        String picturePath = null;
        if (data != null)
        {
            Uri uri = data.getData();
            if (uri != null)
            {
                String[] filePathColumn =
                { MediaStore.Images.Media.DATA };

                Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
                if (cursor != null)
                {
                    try
                    {
                        // Only the first row is read; a Uri naming one item yields at most one.
                        if (cursor.moveToFirst())
                        {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            if (columnIndex >= 0)
                            {
                                picturePath = cursor.getString(columnIndex);
                            }
                        }
                    }
                    finally
                    {
                        // The finally closes the cursor on every path, including when getString
                        // throws.
                        cursor.close();
                    }
                }
            }
        }
        return picturePath;
    }

}

/*
 * Contract for loading an image path into an ImageView, with an int item argument.
 */
package com.guoxiaoxing.phoenix.core.b;

import android.content.Context;
import android.widget.ImageView;

public interface a {

    void loadImage(Context context, ImageView imageView, String imagePath, int browserItem);

}

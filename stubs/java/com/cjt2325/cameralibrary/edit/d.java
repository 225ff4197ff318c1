// Stand-in for the cjt2325 camera library's thumbnail strip adapter
// com.cjt2325.cameralibrary.edit.d (an obfuscated build of cjt2325:cameralibrary, not served by
// Maven Central). One item per second of video, or ten items for a video under ten seconds, each
// showing the frame at its start, read in the background from the caller's retriever.
package com.cjt2325.cameralibrary.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

public class d extends RecyclerView.Adapter<d.Holder> {

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        long frameTimeMs = -1;

        Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MediaMetadataRetriever retriever;
    private final long durationMs;
    private int itemCount;
    private float itemWidth;

    public d(Context context, MediaMetadataRetriever retriever, long durationMs) {
        this.context = context;
        this.retriever = retriever;
        this.durationMs = durationMs;
        this.itemCount = durationMs <= 0 ? 0 : durationMs < 10000 ? 10 : (int) Math.ceil(durationMs / 1000.0);
    }

    public void setItemWidth(float width) {
        itemWidth = width;
        notifyDataSetChanged();
    }

    /** Forgets the video: no more items or frames. */
    public void clearData() {
        b.stopAll(context);
        retriever = null;
        itemCount = 0;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new RecyclerView.LayoutParams((int) itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.image.getLayoutParams().width = (int) itemWidth;
        final long timeMs = position * durationMs / Math.max(1, itemCount);
        final String key = System.identityHashCode(retriever) + ":" + timeMs;
        holder.frameTimeMs = timeMs;
        Bitmap cached = c.get(key);
        holder.image.setImageBitmap(cached);
        final MediaMetadataRetriever source = retriever;
        if (cached != null || source == null) {
            return;
        }
        b.load(context, new Runnable() {
            @Override
            public void run() {
                final Bitmap frame;
                synchronized (source) {
                    frame = source.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                }
                c.put(key, frame);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (holder.frameTimeMs == timeMs && frame != null) {
                            holder.image.setImageBitmap(frame);
                        }
                    }
                });
            }
        });
    }
}

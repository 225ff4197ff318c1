/*
 * Shows videos as a three-column grid of thumbnails with durations, padded and separated by a
 * divider decoration. The caller supplies both the video list and a map from original file path to
 * thumbnail bitmap; an item with no bitmap in the map shows a default icon. Each bound item stores
 * its path as a view tag, and a tap sends that path as message 7788 through dispatchChainMessage.
 */
package com.alsavio.tgoal.view.media.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.MediaFileInfo;
import com.alsavio.tgoal.util.DateTimeUtils;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.util.DeviceUtils;
import com.t.goalui.browser.ListDividerDecoration;
import com.t.goalui.browser.RecyclerViewItemBrowser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoFileListView extends RecyclerViewItemBrowser<PhoApplication> implements View.OnClickListener {
    /**
     * Stays 0 until the first bind computes it as one third of the display width.
     */
    private int itemWidth;
    private List<MediaFileInfo> mediaList = new ArrayList<>();
    /**
     * Keyed by original file path; replaced as a whole by setMediaInfoList.
     */
    private Map<String, Bitmap> thumbnailCache = new HashMap<>();

    public VideoFileListView(Context context) {
        super(context);
    }

    public VideoFileListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), 3, 1, false);
    }

    @Override
    protected void configureRecyclerView(RecyclerView recyclerView) {
        // Divider padding is 10 on each side and list padding 20 horizontally and 10 vertically,
        // all applied before the base class configures the view.
        ListDividerDecoration decoration = new ListDividerDecoration(this.app, 0);
        decoration.setPadding(10, 10, 10, 10);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setPadding(20, 10, 20, 10);
        super.configureRecyclerView(recyclerView);
    }

    @Override
    protected boolean usesDefaultLayout() {
        return false;
    }

    @Override
    protected void postTaskMarkUpdate(TaskMark taskMark) {

    }

    /**
     * Both arguments are kept by reference, so later changes to either appear on the next rebind.
     */
    public void setMediaInfoList(List<MediaFileInfo> mediaInfoList, Map<String, Bitmap> thumbnails) {
        this.mediaList = mediaInfoList;
        this.thumbnailCache = thumbnails;
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.Adapter updateLoadState() {
        return new VideoAdapter();
    }

    // sends the clicked video's file path
    @Override
    protected void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        super.onItemClick(holder, view, position);
        // Only video holders carry the path tag set in onBindViewHolder.
        if ((holder instanceof VideoViewHolder)) {
            // Reads the tag written at bind time, so it is the path of the item last bound to this
            // holder.
            String tag = (String) holder.itemView.getTag(R.id.value_tag);
            Message message = Message.obtain();
            message.what = 7788;
            message.obj = tag;
            dispatchChainMessage(message);
        }
    }

    private class VideoAdapter extends RecyclerView.Adapter<VideoViewHolder> {
        private VideoAdapter() {
        }

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself.
            return new VideoViewHolder(LayoutInflater.from(VideoFileListView.this.getContext()).inflate(R.layout.video_file_item, parent, false));
        }

        @Override
        public void onBindViewHolder(VideoFileListView.VideoViewHolder holder, int position) {
            if (VideoFileListView.this.itemWidth == 0) {
                // Computed once; for example, a 1080 px wide display gives 360.
                VideoFileListView.this.itemWidth = DeviceUtils.getDisplayWidthPX(((PhoApplication) VideoFileListView.this.app).getMWindowToken()) / 3;
            }
            // position stays within mediaList because getItemCount returns exactly its size.
            MediaFileInfo mediaFileInfo = (MediaFileInfo) VideoFileListView.this.mediaList.get(position);
            Bitmap bitmap = null;
            // Together with the null check below, a path that is absent from the map or mapped to
            // null falls back to the default icon.
            if (VideoFileListView.this.thumbnailCache.containsKey(mediaFileInfo.getOriginalFilePath())) {
                bitmap = (Bitmap) VideoFileListView.this.thumbnailCache.get(mediaFileInfo.getOriginalFilePath());
            }
            if (bitmap != null) {
                holder.thumbnailView.setImageBitmap(bitmap);
            } else {
                holder.thumbnailView.setImageResource(R.drawable.media_default_black_icon);
            }

            // media length is in milliseconds
            holder.durationView.setText(DateTimeUtils.formatChronometerTime(Long.valueOf(mediaFileInfo.getMediaLength()).longValue() / 1000L));
            // onItemClick reads this tag back when the item is tapped.
            holder.itemView.setTag(R.id.value_tag, mediaFileInfo.getOriginalFilePath());
        }

        @Override
        public int getItemCount()
        {
            // There is no extra slot here, unlike the add slot in the photo grid.
            return VideoFileListView.this.mediaList.size();
        }
    }

    private class VideoViewHolder extends RecyclerView.ViewHolder {
        private TextView durationView;
        private ImageView thumbnailView;

        public VideoViewHolder(View view) {
            super(view);
            // Looked up once per holder and reused across rebinds.
            this.thumbnailView = ((ImageView) view.findViewById(R.id.video_item));
            this.durationView = ((TextView) view.findViewById(R.id.video_duration));
        }
    }
}

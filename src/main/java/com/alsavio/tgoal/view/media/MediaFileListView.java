/*
 * Shows selected media as a five-column grid of thumbnails with delete buttons, plus a trailing
 * add slot while fewer than seven items are held. It builds on RecyclerViewItemBrowser, supplying
 * the layout manager and adapter through its hooks. User actions go upward through
 * dispatchChainMessage: 5541 for a thumbnail tap, 5542 for the add slot and 5543 after a deletion,
 * with arg1 carrying the position for taps and deletions.
 */
package com.alsavio.tgoal.view.media;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.MediaInfo;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.util.BitmapUtils;
import com.t.goalui.browser.RecyclerViewItemBrowser;

import java.util.ArrayList;
import java.util.List;

public class MediaFileListView extends RecyclerViewItemBrowser<PhoApplication> implements View.OnClickListener {
    /**
     * setMediaInfoList replaces this list wholesale, and the delete handler removes from the same
     * list, so the caller's list changes too.
     */
    private List<MediaInfo> mediaList = new ArrayList();

    public MediaFileListView(Context context) {
        super(context);
    }

    public MediaFileListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Five spans, orientation 1 (vertical), not reversed.
        return new GridLayoutManager(getContext(), 5, 1, false);
    }

    @Override
    protected boolean usesDefaultLayout() {
        return false;
    }

    @Override
    protected void postTaskMarkUpdate(TaskMark taskMark) {

    }

    /**
     * Keeps the given list by reference and redraws every item.
     */
    public void setMediaInfoList(List<MediaInfo> mediaInfoList) {
        this.mediaList = mediaInfoList;
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.Adapter updateLoadState() {
        return new MediaAdapter();
    }

    private class MediaAdapter extends RecyclerView.Adapter<MediaViewHolder> {
        private MediaAdapter() {
        }

        @Override
        public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(MediaFileListView.this.getContext()).inflate(R.layout.media_file_item, null);
            return new MediaViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MediaFileListView.MediaViewHolder holder, int position) {
            // Positions inside the list are media items; the one extra position that getItemCount
            // may add is the add slot.
            if (position < MediaFileListView.this.mediaList.size()) {
                MediaInfo mediaInfo = (MediaInfo) MediaFileListView.this.mediaList.get(position);
                holder.addButton.setVisibility(View.GONE);
                holder.thumbnailView.setVisibility(View.VISIBLE);
                holder.thumbnailView.loadLocalThumbResUri(BitmapUtils.generateLocalFileUri(mediaInfo.getPath()));
                holder.thumbnailView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Message message = Message.obtain();
                        message.what = 5541;
                        // The position captured at bind time; the notifyDataSetChanged after each
                        // deletion rebinds items, so these listeners get current positions.
                        message.arg1 = position;
                        MediaFileListView.this.dispatchChainMessage(message);
                    }
                });
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removed by object rather than index, then the grid is redrawn; with 7
                        // items, removing one leaves 6, so getItemCount returns 7 again and the
                        // add slot reappears.
                        MediaFileListView.this.mediaList.remove(mediaInfo);
                        Message message = Message.obtain();
                        message.what = 5543;
                        message.arg1 = position;
                        MediaFileListView.this.dispatchChainMessage(message);
                        MediaFileListView.this.notifyDataSetChanged();
                    }
                });
            } else {
                // the slot after the last item shows the add button
                holder.addButton.setVisibility(View.VISIBLE);
                holder.thumbnailView.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.GONE);
            }

            // Set on every bind, for both item and add slots.
            holder.deleteButton.setTag(Integer.valueOf(position));
            // Set on every holder, even where the button is hidden, so a recycled holder that
            // later shows it still responds.
            holder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Message message = Message.obtain();
                    message.what = 5542;
                    MediaFileListView.this.dispatchChainMessage(message);
                }
            });
        }

        // one extra slot for the add button while fewer than 7 items are selected
        @Override
        public int getItemCount() {
            // For example, 3 items give 4 slots with the add button last, while 7 items give
            // exactly 7 and no add slot.
            return MediaFileListView.this.mediaList.size() < 7 ? MediaFileListView.this.mediaList.size() + 1 : MediaFileListView.this.mediaList.size();
        }
    }

    /**
     * Caches the three child views of one grid cell so binding needs no lookups.
     */
    private class MediaViewHolder extends RecyclerView.ViewHolder {
        ImageView addButton;
        ImageView deleteButton;
        CommonDraweeView thumbnailView;

        public MediaViewHolder(View v) {
            super(v);
            this.addButton = ((ImageView) v.findViewById(R.id.add));
            this.deleteButton = ((ImageView) v.findViewById(R.id.del));
            this.thumbnailView = ((CommonDraweeView) v.findViewById(R.id.content));
        }
    }
}

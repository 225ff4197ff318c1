/*
 * Shows a grid of match photos and videos in sections, one section per MatchMediaInfo headed by
 * its nickname, four cells per row. setMatchMediaInfoList stores the sections and flattens their
 * URLs into mediaUrls in grid order, with images before videos in each section. MediaAdapter reads
 * the same list to count and bind cells. Video cells show a cached thumbnail, or start a
 * background thread that fills the cache and messages the handler, which then calls flushView(0).
 * A tap looks up the cell's URL in mediaUrls and opens ImagePagerActivity on the whole flattened
 * list at that index.
 */
package com.alsavio.tgoal.view.match;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.MatchMediaInfo;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.solladex.imageselector.image.ImagePagerActivity;
import com.solladex.imageselector.image.PictureConfig;
import com.t.goalui.browser.RecyclerViewItemBrowser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MatchMediaListView extends RecyclerViewItemBrowser<PhoApplication> implements ResultReceiver {
    private List<MatchMediaInfo> mediaInfoList = new ArrayList<>();
    private ArrayList<String> mediaUrls=new ArrayList<>();
    /**
     * Video thumbnails keyed by video URL, taken from ImagePagerActivity; bindItemHolder reads it
     * on the UI thread and the worker threads started there write into it.
     */
    private Map<String,Bitmap> thumbnailCache = ImagePagerActivity.getFirstVideoBitmapCache();
    /**
     * URLs whose thumbnail is being generated, checked in bindItemHolder to keep it to one thread per
     * video.
     */
    private List<String> pendingThumbnails = Collections.synchronizedList(new ArrayList<String>());
    // Refreshes the list once a video thumbnail has been generated in the background
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Built with no Looper argument, the handler runs on the thread that constructs the
            // view, so flushView runs there and not on the worker thread that sent message 0.
            switch (msg.what){
                case 0:
                    flushView(0);
                    break;

            }
        }
    };

    public MatchMediaListView(Context context) {
        super(context);
    }

    public MatchMediaListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
         // Four columns per row; how many columns each cell takes is left to the lookup installed
         // in onLayoutManagerReady.
         return new GridLayoutManager(getContext(), 4);
    }

    @Override
    protected void setRecyclerViewParameters(RecyclerView recyclerView) {
        super.setRecyclerViewParameters(recyclerView);
        // Same horizontal inset on both sides and none at top or bottom.
        recyclerView.setPadding(getResources().getDimensionPixelSize(R.dimen.running_group_title_left),0, getResources().getDimensionPixelSize(R.dimen.running_group_title_left),0);
    }

    @Override
    protected void onLayoutManagerReady(RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter adapter) {
        // These casts hold because createLayoutManager and createAdapter return exactly these
        // types, so changing either one means changing this method too.
        GridLayoutManager gridLayoutManager= (GridLayoutManager) layoutManager;
        MediaAdapter mediaAdapter= (MediaAdapter) adapter;
        gridLayoutManager.setSpanSizeLookup(new SectionSpanSizeLookup(mediaAdapter, gridLayoutManager));
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new MediaAdapter();
    }

    @Override
    protected void postTaskMarkUpdate(TaskMark taskMark) {


    }

    /**
     * mediaUrls must list URLs in the order the adapter lays out cells, because onItemClick uses
     * an index into it as the viewer's start page. Null image or video lists are skipped, as in
     * getSectionItemCount. Example: section A with images a1, a2 and video v1, then section B with
     * image b1, gives [a1, a2, v1, b1].
     */
    public void setMatchMediaInfoList(List<MatchMediaInfo> mediaInfoList){
        this.mediaInfoList = mediaInfoList;
        if(mediaInfoList.size()>0){
            mediaUrls.clear();
            for(MatchMediaInfo matchMediaInfo:mediaInfoList){
               ArrayList<String> img= matchMediaInfo.getImg();
                if(img!=null){
                    mediaUrls.addAll(img);
                }
               ArrayList<String> video=matchMediaInfo.getVideo();
                if(video!=null){
                    mediaUrls.addAll(video);
                }
            }
        }
    }

    @Override
    protected void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        super.onItemClick(holder, view, position);
        if(holder instanceof MediaViewHolder){
            // Finds the tapped file by the URL that bindItemHolder stored as the view tag. indexOf
            // returns the first match, so a URL listed twice opens at its first occurrence.
            int defaultPo= mediaUrls.indexOf(holder.itemView.getTag(R.id.value_tag));
            // The viewer gets the whole flattened list, not only the tapped section, so swiping
            // moves across sections; with the example list, tapping b1 opens at position 3.
            PictureConfig pictureConfig=new PictureConfig.Builder().setListData(mediaUrls).setPosition(defaultPo).setDownloadPath("pictureviewer").setIsShowNumber(true).needDownload(true).setPlacrHolder(R.drawable.user_default_icon).build();
            ImagePagerActivity.startActivity(application.getMWindowToken(),pictureConfig);
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * One layout holds both an image view and a video view; bindItemHolder shows one kind and
     * hides the other, since a recycled holder may switch between images and videos.
     */
    private class MediaViewHolder extends RecyclerView.ViewHolder {
        public CommonDraweeView image;
        public ImageView videoView;
        public ImageView playIcon;

            public MediaViewHolder(View itemView) {
                super(itemView);
                image= (CommonDraweeView) itemView.findViewById(R.id.image_item);
                videoView= (ImageView) itemView.findViewById(R.id.video_item);
                playIcon= (ImageView) itemView.findViewById(R.id.video_item_play);
            }
        }

    private class HeaderViewHolder extends RecyclerView.ViewHolder{
        public TextView titleView;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView= (TextView) itemView.findViewById(R.id.title);
        }
    }


    private class MediaAdapter extends SectionAdapter<HeaderViewHolder,FooterViewHolder,MediaViewHolder> {

        @Override
        protected int getSectionCount() {
            return mediaInfoList.size();
        }

        // Images come first in a section, followed by videos
        @Override
        protected int getSectionItemCount(int section) {
            // Example: 3 images and 2 videos give 5 cells; a null list counts as zero.
            int size=0;
                if(mediaInfoList.get(section).getImg()!=null){
                    size=size+mediaInfoList.get(section).getImg().size();
                }
                if(mediaInfoList.get(section).getVideo()!=null){
                    size=size+mediaInfoList.get(section).getVideo().size();
                    return size;
                }
                return size;
        }

        @Override
        protected boolean isExpandable(int section) {
            return false;
        }

        @Override
        protected HeaderViewHolder newHeaderHolder(ViewGroup parent, int viewType) {
            return new HeaderViewHolder(LayoutInflater.from(MatchMediaListView.this.getContext()).inflate(R.layout.match_media_header, parent, false));
        }

        @Override
        protected FooterViewHolder newFooterHolder(ViewGroup parent, int viewType) {
            return new FooterViewHolder(LayoutInflater.from(MatchMediaListView.this.getContext()).inflate(R.layout.participate_friend_footer, parent, false));
        }

        @Override
        protected MediaViewHolder newItemHolder(ViewGroup parent, int viewType) {
            return new MediaViewHolder(LayoutInflater.from(MatchMediaListView.this.getContext()).inflate(R.layout.match_media_item, parent, false));
        }

        @Override
        protected void bindHeaderHolder(HeaderViewHolder holder, int section) {
            holder.titleView.setText(mediaInfoList.get(section).getNickName());
        }

        @Override
        protected void bindFooterHolder(FooterViewHolder holder, int section) {
        }

        @Override
        protected void bindItemHolder(MediaViewHolder holder, final int section, int relativePosition) {
            // relativePosition below the image count picks an image; otherwise it is offset past
            // the images into the video list. With 3 images, positions 0 to 2 are images and
            // positions 3 and 4 are videos 0 and 1.
            final MatchMediaInfo FileInfo=mediaInfoList.get(section);
            int imgSize=0;
            String fileUrl;
            if(FileInfo.getImg()!=null){
                imgSize=FileInfo.getImg().size();
            }
            if(relativePosition<imgSize){
                holder.image.setVisibility(View.VISIBLE);
                holder.videoView.setVisibility(View.GONE);
                holder.playIcon.setVisibility(View.GONE);
                fileUrl=FileInfo.getImg().get(relativePosition);
                holder.image.loadImageUrl(fileUrl,R.drawable.media_default_black_icon);

            }else {
                // getVideo is not null here, because getSectionItemCount only adds cells past the
                // images when the video list is non-null.
                holder.image.setVisibility(View.GONE);
                holder.videoView.setVisibility(View.VISIBLE);
                holder.playIcon.setVisibility(View.VISIBLE);
                fileUrl=FileInfo.getVideo().get(relativePosition-imgSize);
                if(thumbnailCache.containsKey(fileUrl)){
                    holder.videoView.setImageBitmap(thumbnailCache.get(fileUrl));
                }else {
                    // Generate the thumbnail off the UI thread, only once per video
                    if (!pendingThumbnails.contains(fileUrl)) {
                        // The list is synchronized because worker threads remove from it while the
                        // UI thread checks and adds.
                        pendingThumbnails.add(fileUrl);
                        String videoPath=fileUrl;
                        new Thread(){
                            @Override
                            public void run() {
                                // The requested thumbnail size is the full default display width
                                // and height, together with MICRO_KIND.
                                WindowManager wm = ((PhoApplication)application).getMWindowToken().getWindowManager();
                                int width = wm.getDefaultDisplay().getWidth();
                                int height = wm.getDefaultDisplay().getHeight();
                                final Bitmap thumbnail =com.cjt2325.cameralibrary.c.f.createVideoThumbnail(videoPath, width, height, MediaStore.Images.Thumbnails.MICRO_KIND);
                                // The entry is cached before the handler is messaged, so when the
                                // handler runs the cache already holds it.
                                pendingThumbnails.remove(videoPath);
                                thumbnailCache.put(videoPath,thumbnail);
                                handler.sendEmptyMessage(0);
                            }
                        }.start();
                    }
                }
            }
            // Set for both kinds of cell; onItemClick reads this tag to find the file's index in
            // mediaUrls.
            holder.itemView.setTag(R.id.value_tag,fileUrl);

        }
    }
}

/*
 * Lets a member set the segment times of a finished match, attach pictures and one recorded video,
 * and submit the result. Start and end times arrive as intent extras cut to whole minutes, and
 * setupContentView turns them, or the stored MatchInfoItem for type 1, into segments for
 * SegmentTimeListView. checkTime re-validates those segments, shows a warning or error and gates
 * the toolbar finish button. Finishing opens a preview dialog whose confirm button runs
 * uploadMediaFiles, which sends media one file at a time through uploadHandler and receiveResult
 * before submitMatchResult sends the match. mediaList, videoInfo, pendingUploads and the upload
 * counters are shared by these steps.
 */
package com.alsavio.tgoal.frame;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.MatchInfoItem;
import com.alsavio.tgoal.bean.MatchMilli;
import com.alsavio.tgoal.bean.MediaInfo;
import com.alsavio.tgoal.task.TypedPathTaskMark;
import com.alsavio.tgoal.task.CompleteMemberMatchTaskMark;
import com.alsavio.tgoal.util.DateTimeUtils;
import com.alsavio.tgoal.view.match.SegmentTimeListView;
import com.alsavio.tgoal.view.match.ShowSegmentTimeListView;
import com.alsavio.tgoal.view.media.MediaFileListView;
import com.solladex.imageselector.GlideImageLoader;
import com.solladex.imageselector.ImageConfig;
import com.solladex.imageselector.ImageSelectorLauncher;
import com.solladex.imageselector.image.ImagePagerActivity;
import com.solladex.imageselector.image.PictureConfig;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.util.StorageUtils;
import com.t.seldetro.util.BitmapUtils;
import com.t.seldetro.util.CommonUtils;
import com.t.seldetro.service.ActionException;
import com.t.goalui.permission.PermissionActivity;
import com.t.goalui.view.CustomFontTextView;
import com.t.goalui.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as the click listener for the segment buttons, the toolbar finish view and the preview
 * dialog's buttons, and as the ResultReceiver for the upload and completion tasks it starts
 * through the service wrapper.
 */
public class MemberFinishMatchFrame extends BackToolBarActivity implements View.OnClickListener, ResultReceiver {
    @Bind(R.id.deviceTime)
    TextView deviceTime;
    @Bind(R.id.segment_add)
    Button segmentAdd;
    @Bind(R.id.segment_del)
    Button segmentDel;
    @Bind(R.id.segment_time_list_view)
    SegmentTimeListView segmentTimeListView;
    @Bind(R.id.segment_control)
    RelativeLayout segmentControl;

    /**
     * Taken from the toolbar in setupToolbar rather than bound. It starts disabled and is enabled
     * only by checkTime when no message results, or by uploadNext after an upload round that left
     * something without a mediaUri.
     */
    private TextView finishButton;
    /**
     * Sent as the id of the submitted MatchInfoItem; it is 0 when the extra is missing.
     */
    private long matchId;
    /**
     * Chooses the segment layout: 0 and 2 use two halves, 1 uses one to five editable segments,
     * and any other value closes the screen in setupContentView.
     */
    private int matchType;
    /**
     * Match bounds in epoch milliseconds, cut down to the whole minute; 0 means the extra was
     * absent, which hasOverlapWithMatch and setupContentView treat as unknown.
     */
    private long matchStartTime;
    private long matchEndTime;

    @Bind(R.id.match_toast)
    TextView matchToast;

    //视频
    private String videoPath;
    //上传视频需要的
    //视频第一帧bitmap
    private Bitmap videoThumbnail;
    //视频的时长
    private long videoDuration = 0;

    @Bind(R.id.add_video)
    ImageView addVideo;
    @Bind(R.id.video_item)
    ImageView videoItem;
    @Bind(R.id.media_file_list_view)
    MediaFileListView mediaFileListView;
    @Bind(R.id.delete_video)
    ImageView deleteVideo;
    @Bind(R.id.video_time)
    TextView videoTime;

    /**
     * Pictures to upload. After compression an item's path is replaced by the compressed file's
     * path, and receiveResult fills mediaUri and mediaUrl by matching that path.
     */
    private List<MediaInfo> mediaList = new ArrayList<>();
    /**
     * Local file URIs of the picked pictures, given to the picture viewer on message 5541; it
     * grows together with mediaList, but message 5543 removes entries only from this list.
     */
    private ArrayList<String> selectedImagePaths = new ArrayList<>();
    /**
     * Counters for one upload round, reset by uploadMediaFiles: totalCount is the number of
     * pictures plus one for a video, and uploadedCount counts replies up to totalCount for the
     * progress text.
     */
    private int uploadedCount = 0;
    private int failedCount = 0;
    private int totalCount = 0;
    /**
     * Posted by uploadFile each time an upload starts. While it is queued, another upload is in
     * flight; after 60 s it runs uploadNext even if no reply came back.
     */
    private final int MSG_UPLOAD_NEXT = 0x1;
    private Dialog resultDialog;
    /**
     * Uploads requested while one is in flight, held as (path, type) with type 0 for a picture and
     * 1 for the video; uploadNext takes them from the front.
     */
    private List<Pair<String, Integer>> pendingUploads = new ArrayList<>();
    /**
     * Built with no looper argument, so it uses the looper of the thread that creates the
     * activity, and uploadNext runs on that thread.
     */
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPLOAD_NEXT:
                    uploadNext();
                    break;
            }
        }
    };
    private LoadingDialog uploadProgressDialog;

    /**
     * The recorded video, or null. It is set in onActivityResult, cleared by deleteVideoResources,
     * and counted as one extra upload when present.
     */
    private MediaInfo videoInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_finish_match_layout);

        // A missing extra reads as 0 here and in the three lines below.
        matchId = getIntent().getLongExtra("m_match_id", 0);
        matchType = getIntent().getIntExtra("m_match_type", 0);
        // Integer division drops the seconds and milliseconds: 90,061,000 ms is 1501 whole
        // minutes, which gives back 90,060,000 ms.
        matchStartTime = 1000 * 60 * (getIntent().getLongExtra("m_match_date", 0) / (1000 * 60));
        matchEndTime = 1000 * 60 * (getIntent().getLongExtra("m_match_end_date", 0) / (1000 * 60));

        segmentAdd.setOnClickListener(this);
        segmentDel.setOnClickListener(this);
        // Relies on setupToolbar having already run, since that is where finishButton is assigned.
        finishButton.setOnClickListener(this);

        mediaFileListView.initLoadableView();
        // Builds the default segments and runs the first checkTime, which decides whether finish
        // starts enabled.
        setupContentView();
    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.complete_match_title);
    }

    /**
     * Uses the toolbar's edit view as the finish action, shown but disabled until checkTime finds
     * no problem.
     */
    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        finishButton = (TextView) toolbar.findViewById(R.id.toolbar_edit);
        finishButton.setText(R.string.common_finish);
        finishButton.setVisibility(View.VISIBLE);
        finishButton.setEnabled(false);
    }

    /**
     * Half length and half-time break used to lay out the two halves when no end time is known.
     */
    private static final long HALF_DURATION = 45L * 60L * 1000L;
    private static final long HALF_TIME_BREAK = 15L * 60L * 1000L;

    /**
     * Builds the starting segment list from matchType and the match bounds, gives it to
     * segmentTimeListView and validates it once.
     */
    private void setupContentView() {
        ArrayList<MatchMilli> defaultData = new ArrayList<>();
        // Two halves. With only a start of 19:00 they become 19:00–19:45 and 20:00–20:45. With an
        // end of 20:40 as well, the 100-minute span is split into 19:00–19:50 and 19:50–20:40,
        // with no break.
        if (matchType == 0 || matchType == 2) {
            long oneStartTime, oneEndTime, twoStartTime, twoEndTime;
            if (matchStartTime != 0) {
                oneStartTime = matchStartTime;
                oneEndTime = oneStartTime + HALF_DURATION;

                twoStartTime = oneStartTime + HALF_DURATION + HALF_TIME_BREAK;
                twoEndTime = twoStartTime + HALF_DURATION;
                if (matchEndTime != 0) {
                    oneEndTime = oneStartTime + (matchEndTime - matchStartTime) / 2L;
                    twoStartTime = oneStartTime + (matchEndTime - matchStartTime) / 2L;
                    twoEndTime = matchEndTime;
                }
            } else {
                // No start time: the halves are laid out from the current time, cut down to the
                // minute.
                oneStartTime = 1000 * 60 * (System.currentTimeMillis() / (1000 * 60));
                oneEndTime = oneStartTime + HALF_DURATION;

                twoStartTime = oneStartTime + HALF_DURATION + HALF_TIME_BREAK;
                twoEndTime = twoStartTime + HALF_DURATION;
            }
            defaultData.add(new MatchMilli(oneStartTime, oneEndTime));
            defaultData.add(new MatchMilli(twoStartTime, twoEndTime));
            // The add and remove controls are hidden because submitMatchResult sends only the
            // first two segments for these types.
            segmentControl.setVisibility(View.GONE);
        } else if (matchType == 1) {
            //从 MA 获取比赛时间
            MatchInfoItem matchInfo = application.getSharedPrefManager().getMatchInfo();

            Date dstart;
            Date dend;

            // Each stored segment with a nonzero start is copied, up to five. It keeps its hour
            // and minute but takes its day from matchStartTime for the start and from matchEndTime
            // for the end; the Date setters work in the local time zone.
            if (matchInfo != null) {
                if (matchInfo.getOneStartTime() != 0) {
                    dstart = new Date(matchStartTime);
                    Date oneStartTime = new Date(matchInfo.getOneStartTime());
                    dstart.setHours(oneStartTime.getHours());
                    dstart.setMinutes(oneStartTime.getMinutes());

                    dend = new Date(matchEndTime);
                    Date oneEndTime = new Date(matchInfo.getOneEndTime());
                    dend.setHours(oneEndTime.getHours());
                    dend.setMinutes(oneEndTime.getMinutes());

                    defaultData.add(new MatchMilli(dstart.getTime(), dend.getTime()));
                }
                if (matchInfo.getTwoStartTime() != 0) {
                    dstart = new Date(matchStartTime);
                    Date twoStartTime = new Date(matchInfo.getTwoStartTime());
                    dstart.setHours(twoStartTime.getHours());
                    dstart.setMinutes(twoStartTime.getMinutes());

                    dend = new Date(matchEndTime);
                    Date twoEndTime = new Date(matchInfo.getTwoEndTime());
                    dend.setHours(twoEndTime.getHours());
                    dend.setMinutes(twoEndTime.getMinutes());

                    defaultData.add(new MatchMilli(dstart.getTime(), dend.getTime()));
                }
                if (matchInfo.getThreeStartTime() != 0) {
                    dstart = new Date(matchStartTime);
                    Date threeStartTime = new Date(matchInfo.getThreeStartTime());
                    dstart.setHours(threeStartTime.getHours());
                    dstart.setMinutes(threeStartTime.getMinutes());

                    dend = new Date(matchEndTime);
                    Date threeEndTime = new Date(matchInfo.getThreeEndTime());
                    dend.setHours(threeEndTime.getHours());
                    dend.setMinutes(threeEndTime.getMinutes());

                    defaultData.add(new MatchMilli(dstart.getTime(), dend.getTime()));
                }
                if (matchInfo.getFourStartTime() != 0) {
                    dstart = new Date(matchStartTime);
                    Date fourStartTime = new Date(matchInfo.getFourStartTime());
                    dstart.setHours(fourStartTime.getHours());
                    dstart.setMinutes(fourStartTime.getMinutes());

                    dend = new Date(matchEndTime);
                    Date fourEndTime = new Date(matchInfo.getFourEndTime());
                    dend.setHours(fourEndTime.getHours());
                    dend.setMinutes(fourEndTime.getMinutes());

                    defaultData.add(new MatchMilli(dstart.getTime(), dend.getTime()));
                }
                if (matchInfo.getFiveStartTime() != 0) {
                    dstart = new Date(matchStartTime);
                    Date fiveStartTime = new Date(matchInfo.getFiveStartTime());
                    dstart.setHours(fiveStartTime.getHours());
                    dstart.setMinutes(fiveStartTime.getMinutes());

                    dend = new Date(matchEndTime);
                    Date fiveEndTime = new Date(matchInfo.getFiveEndTime());
                    dend.setHours(fiveEndTime.getHours());
                    dend.setMinutes(fiveEndTime.getMinutes());

                    defaultData.add(new MatchMilli(dstart.getTime(), dend.getTime()));
                }
            }

            // Segments after the first whose start and end are both -1 are removed from the list.
            if (defaultData.size() > 1) {
                for (int index = 1; index < defaultData.size(); index++) {
                    MatchMilli matchMilli = defaultData.get(index);
                    if (matchMilli.getStartMilli() == -1 && matchMilli.getEndMilli() == -1) {
                        defaultData.remove(index);
                    }
                }
            } else if (defaultData.size() == 0) {
                // Nothing stored, or no segment with a start: one segment spanning the match
                // bounds.
                defaultData.add(new MatchMilli(new Date(matchStartTime).getTime(), new Date(matchEndTime).getTime()));
            }

            // A first segment with no start (-1) takes matchStartTime, or the current minute when
            // that is 0.
            MatchMilli oldMatchMilli = defaultData.get(0);
            //如果第一节时间为空，有开始时间结束时间的情况，给first segment 设置一个时间
            if (oldMatchMilli.getStartMilli() == -1) {
                oldMatchMilli.setStartMilli(matchStartTime == 0 ? 1000 * 60 * (System.currentTimeMillis() / (1000 * 60)) : matchStartTime);
            }
            // A last segment with no end takes matchEndTime, which may itself be 0.
            oldMatchMilli = defaultData.get(defaultData.size() - 1);
            if (oldMatchMilli.getEndMilli() == -1) {
                oldMatchMilli.setEndMilli(matchEndTime);
            }
            // Any later segment still without a start begins where the previous one ends, so
            // 19:00–19:40 followed by an unset start and a 20:30 end becomes 19:40–20:30.
            if (defaultData.size() > 1) {
                for (int index = 1; index < defaultData.size(); index++) {
                    MatchMilli currentMatchMilli = defaultData.get(index);
                    MatchMilli preMatchMilli = defaultData.get(index - 1);
                    if (currentMatchMilli.getStartMilli() == -1) {
                        currentMatchMilli.setStartMilli(preMatchMilli.getEndMilli());
                    }
                }
            }
        } else {
            // finish() does not return, so the method returns here instead of going on with an
            // empty segment list.
            finish();
            return;
        }

        Date matchDate = new Date(matchStartTime);
        matchDate.setSeconds(0);

        for (MatchMilli tempMatchMilli : defaultData) {
            Date tempDate = new Date(tempMatchMilli.getStartMilli());
            matchDate.setHours(tempDate.getHours());
            matchDate.setMinutes(tempDate.getMinutes());
            tempMatchMilli.setStartMilli(tempDate.getTime());
            tempDate = new Date(tempMatchMilli.getEndMilli());
            matchDate.setHours(tempDate.getHours());
            matchDate.setMinutes(tempDate.getMinutes());
            tempMatchMilli.setEndMilli(tempDate.getTime());
        }

        segmentTimeListView.setMatchMillis(matchType, false, defaultData);
        segmentTimeListView.setFixHeight(true);
        segmentTimeListView.initLoadableView();

        // The label shows the match start, or the current time when the start is unknown;
        // timeFormat is given seconds.
        long tempMatchTime = matchStartTime != 0 ? matchStartTime : System.currentTimeMillis();
        deviceTime.setText(DateTimeUtils.timeFormat(tempMatchTime / 1000));
        // Sets the message and the finish button for the defaults before the user edits anything.
        checkTime();
    }

    /**
     * Opens CameraActivity for a result with request code 100 once camera, audio and storage
     * permissions are granted; onActivityResult recognises the returned video by result code
     * alone.
     */
    @OnClick(R.id.add_video)
    void startCameraActivity() {
        checkPermission(new PermissionActivity.GrantedCallback() {
            @Override
            public void superPermission() {
                //相机拍照
                Intent intent = new Intent(MemberFinishMatchFrame.this, CameraActivity.class);
                intent.setPackage(getPackageName());
                intent.putExtra("intentType", 2);
                startActivityForResult(intent, 100);
            }
        }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Opens VideoDetailFrame with videoPath once the same three permissions are granted.
     */
    @OnClick(R.id.video_item)
    void intentVideoDetail() {
        checkPermission(new PermissionActivity.GrantedCallback() {
            @Override
            public void superPermission() {
                //视频详情
                Intent intent = new Intent(MemberFinishMatchFrame.this, VideoDetailFrame.class);
                intent.setPackage(getPackageName());
                intent.putExtra("path", videoPath);
                startActivity(intent);
            }
        }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Drops the attached video: clears the thumbnail so refreshVideoView shows the add button
     * again, deletes the file at videoInfo's path and clears videoInfo. It expects videoInfo to be
     * set; receiveResult also calls it when a video upload fails.
     */
    @OnClick(R.id.delete_video)
    void deleteVideoResources() {
        //先清除原来的图片
        videoThumbnail = null;
        File file = new File(videoInfo.getPath());
        if (file.exists()) {
            file.delete();
        }
        videoInfo = null;
        refreshVideoView();
    }

    //判断时间重叠
    private boolean hasOverlapWithMatch() {
        // Starts as true, so an unknown start or end (0) counts as overlapping.
        boolean has = true;
        if (matchStartTime != 0 && matchEndTime != 0) {
            List<MatchMilli> mils = segmentTimeListView.getMatchMillis();
            MatchMilli beginMil = mils.get(0);
            MatchMilli endMil = mils.get(mils.size() - 1);
            // Overlap if the first segment starts inside the match, the last segment ends inside
            // it, or the segments enclose it. With a match of 19:00–20:30, segments 18:00–19:30
            // pass the second test, and 20:45–21:30 fails all three.
            has = beginMil.getStartMilli() >= matchStartTime && beginMil.getStartMilli() <= matchEndTime ||
                    endMil.getEndMilli() >= matchStartTime && endMil.getEndMilli() <= matchEndTime ||
                    beginMil.getStartMilli() <= matchStartTime && endMil.getEndMilli() >= matchEndTime;
        }
        return has;
    }

    //判断与比赛时间的重叠是否超过一半
    private boolean isOverHalfCovered() {
        // Only the outer span is compared, from the first segment's start to the last segment's
        // end.
        List<MatchMilli> mils = segmentTimeListView.getMatchMillis();
        long endMiliL = mils.get(mils.size() - 1).getEndMilli();
        long beginMiliL = mils.get(0).getStartMilli();

        Date endD = new Date(endMiliL);
        Date bgD = new Date(beginMiliL);

        // An end at hour 0–3 after a start at hour 21 or later, at most three by hour value, is
        // taken as past midnight and moved one day on: 22:30 to 00:45 gives length 2, so the end
        // gains 24 h.
        if (endD.getHours() >= 0 && endD.getHours() <= 3) {
            if (bgD.getHours() >= 21) {
                int length = (24 - bgD.getHours()) + endD.getHours();
                if (length <= 3) {
                    endMiliL += 24 * 60 * 60 * 1000;
                }
            }
        }

        // Intersection bounds: the later of the two starts and the earlier of the two ends.
        long matchIntersectStartTime = matchStartTime > beginMiliL ? matchStartTime : beginMiliL;
        long matchIntersectEndTime = matchEndTime > endMiliL ? endMiliL : matchEndTime;

        // A zero-length span counts as not covered. A zero-length match, tested next, counts as
        // covered, which also keeps the division below from dividing by zero.
        if (endMiliL == beginMiliL) {
            return false;
        }
        Log.e(CLASS_NAME2, "isMore50: [" + matchIntersectEndTime + "][" + matchIntersectStartTime + "][" + endMiliL + "][" + beginMiliL + "]");
        if (matchEndTime == matchStartTime) {
            return true;
        }

        // Truncated percentage of the match inside the segment span. A match of 19:00–21:00 and
        // segments of 19:30–21:30 give 90 × 100 / 120 = 75, so true; exactly 50 returns false, and
        // a span with no overlap gives a negative rate.
        long rate = (matchIntersectEndTime - matchIntersectStartTime) * 100 / (matchEndTime - matchStartTime);
        Log.e(CLASS_NAME2, "isMore50: " + rate);
        return rate > 50;
    }

    /**
     * Validates the segment list, sets matchToast and enables or disables finish. It returns true
     * only when no message was produced, so the yellow under-half warning also blocks finishing.
     * submitMatchResult runs it again before sending.
     */
    public boolean checkTime() {
        List<MatchMilli> mils = segmentTimeListView.getMatchMillis();

        String matchStartTimeStr = DateTimeUtils.currDayTimeFormat(matchStartTime / 1000);
        String matchEndTimeStr = DateTimeUtils.currDayTimeFormat(matchEndTime / 1000);
        // Index of the first failing segment, set by either loop; it selects a segment-specific
        // message further down.
        int flag = -1;
        boolean legal = true;
        String errorSegmentText = null;
        //校验本节时间
        for (int index = 0; index < mils.size(); index++) {
            // A segment that ends before it starts passes only when it crosses midnight under the
            // hour rule: start hour 23 and end hour 1 give length 2 and pass, while start hour 20
            // or end hour 5 fails.
            if (mils.get(index).getEndMilli() < mils.get(index).getStartMilli()) {
                Date start = new Date(mils.get(index).getStartMilli());
                Date end = new Date(mils.get(index).getEndMilli());
                if (end.getHours() >= 0 && end.getHours() <= 3) {
                    if (start.getHours() >= 21) {
                        int length = (24 - start.getHours()) + end.getHours();
                        if (length <= 3) {
                            Log.e(CLASS_NAME2, "checkTime: 第" + (index + 1) + "节： 校验本节时间 跨天 通过");
                        } else {
                            Log.e(CLASS_NAME2, "checkTime: 第" + (index + 1) + "节： 校验本节时间  失败");
                            legal = false;
                            flag = index;
                            break;
                        }
                    } else {
                        Log.e(CLASS_NAME2, "checkTime: 第" + (index + 1) + "节： 校验本节时间  失败");
                        legal = false;
                        flag = index;
                        break;
                    }
                } else {
                    Log.e(CLASS_NAME2, "checkTime: 第" + (index + 1) + "节： 校验本节时间  失败");
                    legal = false;
                    flag = index;
                    break;
                }
            } else {
                Log.e(CLASS_NAME2, "checkTime: 第" + (index + 1) + "节： 校验本节时间  通过");
            }
        }
        //校验相邻两节时间是否有交叉
        if (legal && mils.size() > 1) {
            // Each segment may not start before the previous one ends, unless the pair crosses
            // midnight under the same hour rule: a previous end at 23:50 and a next start at 00:10
            // give length 1 and pass.
            for (int index = 1; index < mils.size(); index++) {
                Log.e(CLASS_NAME2, "checkTime " + index + " : " + DateTimeUtils.currDayTimeMDHMFFormat(mils.get(index).getStartMilli() / 1000) +
                        " - " + DateTimeUtils.currDayTimeMDHMFFormat(mils.get(index - 1).getEndMilli() / 1000) +
                        "= " + (mils.get(index).getStartMilli() - mils.get(index - 1).getEndMilli()));
                if (mils.get(index).getStartMilli() < mils.get(index - 1).getEndMilli()) {
                    Date endDate = new Date(mils.get(index - 1).getEndMilli());
                    Date curDate = new Date(mils.get(index).getStartMilli());
                    if (curDate.getHours() >= 0 && curDate.getHours() <= 3) {
                        if (endDate.getHours() >= 21) {
                            int length = (24 - endDate.getHours()) + curDate.getHours();
                            if (length <= 3) {
                                Log.e(CLASS_NAME2, "checkTime: 第" + (index + 1) + "节： 校验相邻两节时间 跨天 通过");
                                continue;
                            } else {
                                Log.e(CLASS_NAME2, "checkTime: 第" + (index + 1) + "节： 校验相邻两节时间  失败");
                                legal = false;
                                flag = index;
                                break;
                            }
                        } else {
                            Log.e(CLASS_NAME2, "checkTime: 第" + (index + 1) + "节： 校验相邻两节时间  失败");
                            legal = false;
                            flag = index;
                            break;
                        }
                    } else {
                        Log.e(CLASS_NAME2, "checkTime: 第" + (index + 1) + "节： 校验相邻两节时间  失败");
                        legal = false;
                        flag = index;
                        break;
                    }

                } else {
                    Log.e(CLASS_NAME2, "checkTime: 第" + (index + 1) + "节： 校验相邻两节时间  通过");
                }
            }
        }
        // Reached with valid segments: no overlap gives a red error, overlap under half gives a
        // yellow warning, and over half hides the toast and leaves no message.
        if (legal) {
            if (hasOverlapWithMatch()) {
                if (!isOverHalfCovered()) {
                    errorSegmentText = getString(R.string.match_result_warning, matchStartTimeStr, matchEndTimeStr);
                    //有重叠但是少于一半
                    matchToast.setTextColor(getResources().getColor(R.color.yellow));
                } else {
                    matchToast.setVisibility(View.GONE);
                }
            } else {
                //没有重叠
                errorSegmentText = getString(R.string.match_result_error, matchStartTimeStr, matchEndTimeStr);
                matchToast.setTextColor(getResources().getColor(R.color.common_red_color));
            }
        } else {
            errorSegmentText = getString(R.string.match_result_error, matchStartTimeStr, matchEndTimeStr);
            matchToast.setTextColor(getResources().getColor(R.color.common_red_color));

        }
        // A failing segment replaces the message. Types 0 and 2 get one general text for either
        // half, and other types get a text for segment one to five; a higher index keeps the red
        // error set above.
        if (flag == 0) {
            if (matchType == 0 || matchType == 2) {
                errorSegmentText = getString(R.string.please_setting_correct_time);
            } else {
                errorSegmentText = getString(R.string.please_setting_correct_segment_first_time);
            }
        } else if (flag == 1) {
            if (matchType == 0 || matchType == 2) {
                errorSegmentText = getString(R.string.please_setting_correct_time);
            } else {
                errorSegmentText = getString(R.string.please_setting_correct_segment_second_time);
            }

        } else if (flag == 2) {
            errorSegmentText = getString(R.string.please_setting_correct_segment_third_time);
        } else if (flag == 3) {
            errorSegmentText = getString(R.string.please_setting_correct_segment_fourth_time);
        } else if (flag == 4) {
            errorSegmentText = getString(R.string.please_setting_correct_segment_fifth_time);
        }
        // Any message disables finish; the toast is hidden only when that message is an empty
        // string.
        if (errorSegmentText != null) {
            if (CommonUtils.isEmptyString(errorSegmentText)) {
                matchToast.setVisibility(View.GONE);
            } else {
                matchToast.setVisibility(View.VISIBLE);
            }
            matchToast.setText(errorSegmentText);
            finishButton.setEnabled(false);
        } else {
            matchToast.setVisibility(View.GONE);
            finishButton.setEnabled(true);
        }
        return errorSegmentText == null;
    }

    /**
     * Shows either the thumbnail with the delete button and duration, or only the add button,
     * depending on whether videoThumbnail is set.
     */
    private void refreshVideoView() {
        if (videoThumbnail != null) {
            addVideo.setVisibility(View.INVISIBLE);
            addVideo.setVisibility(View.INVISIBLE);
            videoItem.setVisibility(View.VISIBLE);
            videoItem.setImageBitmap(videoThumbnail);
            deleteVideo.setVisibility(View.VISIBLE);
            videoTime.setVisibility(View.VISIBLE);
            // Duration in whole seconds: 12,800 ms shows as 12s.
            videoTime.setText(((int) videoDuration / 1000) + "s");
        } else {
            addVideo.setVisibility(View.VISIBLE);
            videoItem.setVisibility(View.INVISIBLE);
            addVideo.setImageDrawable(getResources().getDrawable(R.drawable.resource_add));
            deleteVideo.setVisibility(View.INVISIBLE);
            videoTime.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a toast; the video and picker branches below are checked independently of this one.
        if (resultCode == CameraActivity.RESULT_CAMERA_ERROR) {
            Toast.makeText(this, "请检查相机权限~", Toast.LENGTH_SHORT).show();
        }
        // Reads the clip's length by preparing a MediaPlayer on it. On IOException the previous
        // videoDuration is kept, and the player is released in both cases.
        if (resultCode == CameraActivity.RESULT_VIDEO) {
            Log.i("CJT", "picture");
            videoPath = data.getStringExtra("video_path");
            MediaPlayer mp = new MediaPlayer();

            try {
                mp.setDataSource(videoPath);
                mp.prepare();
                videoDuration = mp.getDuration();
                Log.i("CJT", "videoDuration: " + videoDuration);
                Log.i("CJT", "videoDuration: " + videoDuration / 1000);
            } catch (IOException e) {
                e.printStackTrace();
            }
            mp.release();

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 1;
            videoThumbnail = com.cjt2325.cameralibrary.c.f.getVideoThumbnail(videoPath, 200, 200, 1);

            // A non-null videoThumbnail is what switches refreshVideoView to the preview state.
            refreshVideoView();

            // The new MediaInfo holds only the local path until a successful upload fills its
            // mediaUri.
            videoInfo = new MediaInfo();
            videoInfo.setPath(videoPath);

        } else if (requestCode == ImageSelectorLauncher.REQUEST_CODE) {
            // Each picked path goes into selectedImagePaths as a local file URI for the viewer and
            // into mediaList as a MediaInfo to upload; the list view then receives mediaList.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    ArrayList<String> tempList = data.getStringArrayListExtra("select_result");
                    for (String path : tempList) {
                        selectedImagePaths.add(BitmapUtils.generateLocalFileUri(path));
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.setPath(path);
                        mediaList.add(mediaInfo);
                        mediaFileListView.setMediaInfoList(mediaList);
                    }
                    mediaFileListView.setMediaInfoList(mediaList);
                }
            }
        }
    }

    /**
     * Starts an upload round: resets the counters, shows the progress dialog when there is media,
     * and requests an upload for each picture and the video that lack a mediaUri. It returns true
     * only if nothing needed uploading, in which case onClick submits at once; otherwise
     * uploadNext submits after the last reply.
     */
    private boolean uploadMediaFiles() {
        boolean allUploaded = true;
        uploadedCount = 0;
        failedCount = 0;
        totalCount = mediaList.size();
        if (videoInfo != null) {
            totalCount += 1;
        }
        //上传媒体文件
        if ((mediaList != null && mediaList.size() > 0) || videoInfo != null) {
            // The text starts at 0 of totalCount; receiveResult updates it as replies arrive.
            uploadProgressDialog = new LoadingDialog(this, getString(R.string.match_complete_upload_images, (uploadedCount + failedCount), totalCount));
            uploadProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            uploadProgressDialog.setCancelable(true);
            uploadProgressDialog.setCanceledOnTouchOutside(false);
            uploadProgressDialog.show();
        }


        // The first uploadFile call starts an upload and posts MSG_UPLOAD_NEXT, so the later calls
        // in this loop are queued in pendingUploads.
        for (MediaInfo item : mediaList) {
            if (CommonUtils.isEmptyString(item.getMediaUri())) {
                uploadFile(item.getPath(), 0);
                allUploaded = false;
            }
        }
        if (videoInfo != null) {
            if (CommonUtils.isEmptyString(videoInfo.getMediaUri())) {
                uploadFile(videoInfo.getPath(), 1);
                allUploaded = false;
            }
        }
        // Nothing was sent, so the dialog shown above is closed here rather than by uploadNext.
        if (allUploaded && uploadProgressDialog != null) {
            uploadProgressDialog.dismiss();
        }

        return allUploaded;
    }

    /**
     * Sends one file, or queues it while another upload is running. A picture (type 0) is
     * compressed into the images folder of the media dir first. On success the matching mediaList
     * item takes the compressed path, so receiveResult's path match finds it; an IOException
     * leaves the original path.
     */
    private void uploadFile(String path, int type) {
        if (uploadHandler.hasMessages(MSG_UPLOAD_NEXT)) {
            pendingUploads.add(new Pair<>(path, type));
        } else {
            Log.e("upload", "还没有压缩: " + path);
            if (type == 0) {
                File file = new File(path);
                try {
                    File compressedImageFile = com.guoxiaoxing.phoenix.compress.picture.a.b.with(MemberFinishMatchFrame.this)
                            .savePath(StorageUtils.getMediaDir(application) + File.separator + "images/")
                            .load(file)
                            .get();
                    if (compressedImageFile != null) {
                        String compressPath = compressedImageFile.getAbsolutePath();
                        Log.e("upload", "图片压缩完成: " + compressPath);
                        for (MediaInfo mediaInfo : mediaList) {
                            if (mediaInfo.getPath().equals(path)) {
                                mediaInfo.setPath(compressPath);
                                break;
                            }
                        }
                        path = compressPath;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Log.e("upload", "图片压缩: " + path);
            // The task mark carries type and path, which receiveResult reads back to find the item
            // to update.
            application.getServiceWraper().uploadMediaResources(this,
                    application.getTaskMarkPool().createUploadResourcesTakMark(type, path), path, type);
            // Marks an upload as in flight and lets the queue move on after 60 s if no reply
            // arrives.
            uploadHandler.sendEmptyMessageDelayed(MSG_UPLOAD_NEXT, 60 * 1000);
        }
    }

    /**
     * Runs on each upload reply and on the 60 s timeout. It cancels the pending timeout, then
     * starts the next queued upload. With the queue empty it closes the dialog and submits only if
     * every picture and the video have a mediaUri, otherwise it re-enables finish for another try.
     */
    private void uploadNext() {
        uploadHandler.removeMessages(MSG_UPLOAD_NEXT);
        if (pendingUploads.size() > 0) {
            // The pending message was just removed, so this call uploads at once instead of
            // queueing again; the entry is removed only afterwards.
            uploadFile(pendingUploads.get(0).first, pendingUploads.get(0).second);
            pendingUploads.remove(0);
        } else {
            if (uploadProgressDialog != null) {
                uploadProgressDialog.dismiss();
            }
            boolean uploadSuccess = true;
            for (MediaInfo item : mediaList) {
                uploadSuccess = CommonUtils.isEmptyString(item.getMediaUri()) ? false : uploadSuccess;
            }
            if (videoInfo != null) {
                uploadSuccess = CommonUtils.isEmptyString(videoInfo.getMediaUri()) ? false : uploadSuccess;
            }
            // One item without a mediaUri is enough to skip submitting.
            if (uploadSuccess) {
                //进行正常提交
                submitMatchResult();
            } else {
                //提交失败
                finishButton.setEnabled(true);
            }
        }
    }

    /**
     * Handles messages from the child views: picture viewer, picker, picture removal and segment
     * changes, matched by literal codes.
     */
    @Override
    public void subHandleMessage(Message msg) {
        switch (msg.what) {
            // Opens the picture viewer over selectedImagePaths at position arg1.
            case 5541:
                int position = msg.arg1;
                PictureConfig config = new PictureConfig
                        .Builder()
                        .setListData(selectedImagePaths)
                        .setPosition(position)
                        .setDownloadPath("pictureviewer")
                        .setIsShowNumber(true)
                        .needDownload(true)
                        .setPlacrHolder(R.drawable.user_default_icon).build();
                ImagePagerActivity.startActivity(this, config);
                break;
            // Opens the picker after storage permission, allowing 7 minus the pictures already
            // attached: with 3 attached, up to 4 more. The picks come back through
            // onActivityResult.
            case 5542:
                checkPermission(new PermissionActivity.GrantedCallback() {
                    @Override
                    public void superPermission() {
                        ImageConfig imageConfig
                                = new ImageConfig.Builder(new GlideImageLoader())
                                .steepToolBarColor(getResources().getColor(R.color.black))
                                .titleBgColor(getResources().getColor(R.color.black))
                                .titleSubmitTextColor(getResources().getColor(R.color.white))
                                .titleTextColor(getResources().getColor(R.color.white))
                                // 多选时的最大数量
                                .mutiSelectMaxSize(7 - mediaList.size())
                                // 已选择的图片路径
                                .pathList(new ArrayList<String>())
                                // 拍照后存放的图片路径
                                .filePath("/ImageSelector/Pictures")
                                // 开启拍照功能
                                .showCamera()
                                .build();

                        ImageSelectorLauncher.open(MemberFinishMatchFrame.this, imageConfig);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            // Removes index arg1 from selectedImagePaths when it is in range; mediaList is not
            // changed here.
            case 5543:
                int deletePosition = msg.arg1;
                if (deletePosition < selectedImagePaths.size()) {
                    selectedImagePaths.remove(deletePosition);
                }
                break;
            // Both codes pass arg1 and 3 to handleChangeSegment.
            case 10100:
            case 10101:
                segmentTimeListView.handleChangeSegment(msg.arg1, 3);
                break;
            // Revalidates, then for type 1 greys out and detaches the remove button at one segment
            // and the add button at five; any other count restores both.
            case 10102:
                checkTime();
                if (matchType == 1) {
                    if (segmentTimeListView.getMatchMillis().size() == 1) {
                        segmentDel.setAlpha(0.2f);
                        segmentDel.setOnClickListener(null);
                    } else if (segmentTimeListView.getMatchMillis().size() == 5) {
                        segmentAdd.setAlpha(0.2f);
                        segmentAdd.setOnClickListener(null);
                    } else {
                        segmentDel.setAlpha(1f);
                        segmentAdd.setAlpha(1f);
                        segmentDel.setOnClickListener(this);
                        segmentAdd.setOnClickListener(this);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.segment_del:
                MobclickAgent.onEvent(this, "Click_Game_DelQuar");
                segmentTimeListView.delSegment();
                break;
            // Appends a segment that starts and ends at the last segment's end, cut to the minute,
            // for the user to stretch; with no segments it spans the match bounds.
            case R.id.segment_add:
                MobclickAgent.onEvent(this, "Click_Game_AddQuar");
                List<MatchMilli> mils = segmentTimeListView.getMatchMillis();
                if (mils.size() > 0) {
                    segmentTimeListView.addSegment(mils.get(mils.size() - 1).getEndMilli() / (1000 * 60) * (1000 * 60), mils.get(mils.size() - 1).getEndMilli() / (1000 * 60) * (1000 * 60));
                } else {
                    segmentTimeListView.addSegment(matchStartTime / (1000 * 60) * (1000 * 60), matchEndTime / (1000 * 60) * (1000 * 60));
                }
                break;
            case R.id.toolbar_edit:
                //结果预览页面
                showResultPreview();
                break;
            case R.id.negativeButton:
                resultDialog.dismiss();
                break;
            // Submits here only when uploadMediaFiles found nothing to upload; otherwise
            // uploadNext submits after the last reply. The dialog closes in both cases.
            case R.id.positiveButton:
                //正常提交.
                if (uploadMediaFiles()) {
                    failedCount = 0;
                    submitMatchResult();
                }
                resultDialog.dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Builds the confirmation dialog: total playing time, a read-only list of the segments, and
     * cancel and confirm buttons that lead back to onClick.
     */
    private void showResultPreview() {
        View confirmView = LayoutInflater.from(this).inflate(R.layout.member_match_result_preview_layout, null);
        CustomFontTextView matchTimeTextView = (CustomFontTextView) confirmView.findViewById(R.id.match_time);
        TextView segmentSettingTips = (TextView) confirmView.findViewById(R.id.match_setting_tips);
        if (matchType == 1) {
            segmentSettingTips.setVisibility(View.GONE);
        } else {
            segmentSettingTips.setVisibility(View.VISIBLE);
        }

        List<MatchMilli> mils = segmentTimeListView.getMatchMillis();
        long totalTime = 0;
        for (MatchMilli m : mils) {
            long segmentTime = m.getEndMilli() - m.getStartMilli();
            // A segment crossing midnight has a negative length and gains a day: 23:30 to 00:15 is
            // −23 h 15 min plus 24 h, so 45 minutes.
            if (segmentTime < 0) {
                segmentTime += 24 * 60 * 60 * 1000;
            }
            totalTime += segmentTime;
        }
        String matchTimeText = DateTimeUtils.minuteTimeParse(totalTime);

        matchTimeTextView.setText(CommonUtils.renderSpecifyColorAndSize(getString(R.string.match_result_total_time_text, matchTimeText), matchTimeText, getResources().getColor(R.color.common_green_color), 22));

        ShowSegmentTimeListView showSegmentTimeListView = (ShowSegmentTimeListView) confirmView.findViewById(R.id.show_segment_time_list_view);
        // The preview list receives 1 as its type argument whatever matchType is.
        showSegmentTimeListView.setMatchMillis(1, mils);
        showSegmentTimeListView.setFixHeight(true);
        showSegmentTimeListView.initLoadableView();

        TextView negativeButton = (TextView) confirmView.findViewById(R.id.negativeButton);
        negativeButton.setOnClickListener(this);
        TextView positiveButton = (TextView) confirmView.findViewById(R.id.positiveButton);
        positiveButton.setOnClickListener(this);

        // Kept in a field so the button cases in onClick can dismiss it.
        resultDialog = new Dialog(this, R.style.SelectPicTheme);
        resultDialog.setContentView(confirmView);
        resultDialog.show();
    }

    /**
     * Re-runs checkTime and, if it passes, builds a MatchInfoItem and sends it with mediaList and
     * videoInfo; the reply comes back to receiveResult as a CompleteMemberMatchTaskMark.
     */
    private void submitMatchResult() {
        if (checkTime()) {
            List<MatchMilli> mils = segmentTimeListView.getMatchMillis();
            MatchInfoItem matchInfoItem = new MatchInfoItem();
            matchInfoItem.setType(matchType);
            // Types 0 and 2 send only the first two segments, as times A to D, so the list needs
            // at least two.
            if (matchType == 0 || matchType == 2) {
                matchInfoItem.setMatchTimeA(mils.get(0).getStartMilli());
                matchInfoItem.setMatchTimeB(mils.get(0).getEndMilli());
                matchInfoItem.setMatchTimeC(mils.get(1).getStartMilli());
                matchInfoItem.setMatchTimeD(mils.get(1).getEndMilli());
            } else {
                long startTime = mils.get(0).getStartMilli();
                long endTime = mils.get(mils.size() - 1).getEndMilli();

                Date startD = new Date(startTime);
                Date endD = new Date(endTime);
                boolean excedeTwelve = false;

                // If the whole span runs from hour 21 or later to hour 0–3 within three hours,
                // times at hour 3 or earlier are sent a day later so they follow the evening ones:
                // segments 22:00–23:00 and 23:10–00:30 send 00:30 as the next day.
                if (endD.getHours() >= 0 && endD.getHours() <= 3) {
                    if (startD.getHours() >= 21) {
                        int length = (24 - startD.getHours()) + endD.getHours();
                        if (length <= 3) {
                            excedeTwelve = true;
                        }
                    }
                }

                for (int index = 0; index < mils.size(); index++) {
                    startTime = mils.get(index).getStartMilli();
                    endTime = mils.get(index).getEndMilli();
                    Date tempStartDate = new Date(startTime);
                    Date tempEndDate = new Date(endTime);

                    if (excedeTwelve && tempStartDate.getHours() <= 3) {
                        startTime += 24 * 60 * 60 * 1000;
                    }
                    if (excedeTwelve && tempEndDate.getHours() <= 3) {
                        endTime += 24 * 60 * 60 * 1000;
                    }
                    // Only five slots exist, so segments after the fifth are not sent.
                    switch (index) {
                        case 0:
                            matchInfoItem.setOneStartTime(startTime);
                            matchInfoItem.setOneEndTime(endTime);
                            break;
                        case 1:
                            matchInfoItem.setTwoStartTime(startTime);
                            matchInfoItem.setTwoEndTime(endTime);
                            break;
                        case 2:
                            matchInfoItem.setThreeStartTime(startTime);
                            matchInfoItem.setThreeEndTime(endTime);
                            break;
                        case 3:
                            matchInfoItem.setFourStartTime(startTime);
                            matchInfoItem.setFourEndTime(endTime);
                            break;
                        case 4:
                            matchInfoItem.setFiveStartTime(startTime);
                            matchInfoItem.setFiveEndTime(endTime);
                            break;
                    }
                }
            }
            // The id comes from the m_match_id extra read in onCreate.
            matchInfoItem.setId(matchId);
            application.getServiceWraper().completeMemberMatch(this, application.getTaskMarkPool().createCompleteMemberMatchTaskMark(),
                    matchInfoItem, mediaList, videoInfo);
        } else {
            Toast.makeText(this, getResources().getString(R.string.please_setting_correct_time), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void receiveResult(TaskMark taskMark, ActionException e, Object result) {
        // CompleteMemberMatchTaskMark is the match-completion reply: status 0 is success, 2 is failure.
        // Success deletes the cached image and edited-video folders. It then closes SyncDataFrame
        // and MAGpsFrame, where open, through their static instance fields.
        if (taskMark instanceof CompleteMemberMatchTaskMark) {
            if (taskMark.getTaskStatus() == 0) {
                File file = new File(StorageUtils.getMediaDir(application) + File.separator + "images/" + File.separator + "cache/");
                if (file.exists()) {
                    StorageUtils.RecursionDeleteFile(file);
                }
                File mediaDir = new File(StorageUtils.getMediaDir(application) + File.separator + "editVideo/");
                if (mediaDir.exists()) {
                    StorageUtils.RecursionDeleteFile(mediaDir);
                }
                if (SyncDataFrame.instance != null)
                    SyncDataFrame.instance.finish();
                if (MAGpsFrame.instance != null)
                    MAGpsFrame.instance.finish();
                finish();
            } else if (taskMark.getTaskStatus() == 2) {
                Toast.makeText(this, e.getExMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (taskMark instanceof TypedPathTaskMark) {
            // Upload reply. On success the returned mediaUri and mediaUrl are copied into the
            // picture whose path equals the task's path (type 0) or into videoInfo (type 1).
            if (taskMark.getTaskStatus() == 0) {
                MediaInfo mediaInfo = (MediaInfo) result;
                if (((TypedPathTaskMark) taskMark).getType() == 0) {
                    for (MediaInfo item : mediaList) {
                        if (((TypedPathTaskMark) taskMark).getPath().equals(item.getPath())) {
                            item.setMediaUri(mediaInfo.getMediaUri());
                            item.setMediaUrl(mediaInfo.getMediaUrl());
                        }
                    }
                } else {
                    if (videoInfo != null) {
                        if (((TypedPathTaskMark) taskMark).getPath().equals(videoInfo.getPath())) {
                            videoInfo.setMediaUri(mediaInfo.getMediaUri());
                            videoInfo.setMediaUrl(mediaInfo.getMediaUrl());
                        }
                    }
                }
            } else if (taskMark.getTaskStatus() == 2) {
                // A failed video upload drops the video, which leaves videoInfo null before the
                // file check below.
                if (((TypedPathTaskMark) taskMark).getType() == 1) {
                    deleteVideoResources();
                }
                // failedCount is counted here but not read anywhere in this class.
                failedCount++;
                Toast.makeText(this, e.getExMessage(), Toast.LENGTH_SHORT).show();
            }
            // Counts each reply, success or failure, capped at totalCount, and updates the
            // progress text.
            if (uploadedCount < totalCount) {
                uploadedCount++;
            }

            if (uploadProgressDialog != null) {
                uploadProgressDialog.setContent(getString(R.string.match_complete_upload_images, uploadedCount, totalCount));
            }
            // After a successful video upload the local clip is deleted; a failed one was already
            // removed by deleteVideoResources.
            if (((TypedPathTaskMark) taskMark).getType() == 1 && videoInfo != null) {
                File file = new File(videoInfo.getPath());
                if (file.exists()) {
                    file.delete();
                }
            }
            // Moves the queue on, which also cancels the 60 s timeout of the upload that just
            // replied.
            uploadNext();
        }

    }
}

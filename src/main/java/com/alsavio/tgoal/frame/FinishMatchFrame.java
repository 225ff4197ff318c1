/*
 * Completes a match: it builds the time segments, lets the user set score, team names, pictures
 * and one video, validates the times, uploads the media and submits the result. onCreate reads id,
 * type and minute-rounded start and end from the intent, and initMatchTimes passes a segment list
 * to segmentTimeListView, whose getMatchMillis is then read by checkTime, the preview and
 * submitMatchResult. checkTime enables the finish button only when it sets no warning. Uploads run
 * one at a time: each reply in receiveResult, or a 60-second timeout message, calls
 * onUploadStepDone, which starts the next queued upload or submits once every item has a media
 * URI.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.alsavio.tgoal.bean.TeamInfo;
import com.alsavio.tgoal.task.TypedPathTaskMark;
import com.alsavio.tgoal.task.MenuTaskMark;
import com.alsavio.tgoal.util.DateTimeUtils;
import com.alsavio.tgoal.view.NumberPickerView;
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
import com.t.seldetro.util.BitmapUtils;
import com.t.seldetro.util.CommonUtils;
import com.t.seldetro.util.StorageUtils;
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

public class FinishMatchFrame extends BackToolBarActivity implements View.OnClickListener, ResultReceiver {

    /**
     * Default half length, 45 minutes = 2,700,000 ms, used when the match end is unknown.
     */
    private static final long HALF_MATCH_MILLIS = 45 * 60 * 1000;
    /**
     * Default break, 15 minutes = 900,000 ms, so a default second half starts 60 minutes after the
     * first.
     */
    private static final long BREAK_MILLIS = 15 * 60 * 1000;
    @Bind(R.id.point_item_layout)
    LinearLayout pointItem;
    @Bind(R.id.deviceTime)
    TextView deviceTime;
    @Bind(R.id.segment_add)
    Button segmentAdd;
    @Bind(R.id.segment_del)
    Button segmentDel;
    @Bind(R.id.segment_time_list_view)
    SegmentTimeListView segmentTimeListView;
    @Bind(R.id.finish_match_guide)
    RelativeLayout finishMatchGuide;
    @Bind(R.id.not_remind)
    Button notRemind;
    @Bind(R.id.guide_close)
    Button guideClose;
    @Bind(R.id.segment_control)
    RelativeLayout segmentControl;
    @Bind(R.id.homeTeam)
    CustomFontTextView homeTeam;
    @Bind(R.id.guestTeam)
    CustomFontTextView guestTeam;
    @Bind(R.id.homeTeamName)
    EditText homeTeamName;
    @Bind(R.id.homeTeamNameText)
    TextView homeTeamNameText;
    @Bind(R.id.guestTeamName)
    EditText guestTeamName;
    @Bind(R.id.match_toast)
    TextView matchToast;
    /**
     * Toolbar finish action assigned in setupToolbar; setupContentView and checkTime both use it,
     * so it has to be set before they run.
     */
    private TextView finishButton;
    /**
     * Match id passed through unchanged to the completed MatchInfoItem.
     */
    private long matchId;
    private int matchType;
    /**
     * Start and end from the intent, rounded down to whole minutes; 0 means the extra was absent
     * or zero, and later code treats that as "no time given".
     */
    private long matchStartMillis;
    private long matchEndMillis;
    @Bind(R.id.add_video)
    ImageView addVideo;
    @Bind(R.id.video_item)
    ImageView videoItem;
    /**
     * videoPath is the last recorded file, and videoMedia is the upload item built from it,
     * non-null only while a video is attached.
     */
    private String videoPath;
    private long videoDuration = 0;
    private Bitmap videoThumbnail;
    /**
     * A videoMedia whose media URI is empty still needs uploading; startUploads and
     * onUploadStepDone both test this.
     */
    private MediaInfo videoMedia;
    @Bind(R.id.media_file_list_view)
    MediaFileListView mediaFileListView;
    @Bind(R.id.delete_video)
    ImageView deleteVideo;
    @Bind(R.id.video_time)
    TextView videoTime;
    /**
     * Scores picked in the point picker, used to position the pickers when reopened; the submitted
     * score is parsed from the homeTeam and guestTeam text instead.
     */
    private int homeScore = 0;
    private int guestScore = 0;
    /**
     * Picked pictures; an entry with an empty media URI has not been uploaded, and uploadResource
     * may replace its path before upload.
     */
    private List<MediaInfo> mediaList = new ArrayList<>();
    /**
     * Local file URIs of picked pictures, added alongside mediaList entries and handed to the
     * picture viewer.
     */
    private ArrayList<String> pictureUris = new ArrayList<>();
    /**
     * uploadedCount counts upload replies, capped at totalUploadCount, for the "done/total"
     * progress text; failedCount counts failed replies.
     */
    private int uploadedCount = 0;
    private int failedCount = 0;
    private int totalUploadCount = 0;
    private LoadingDialog uploadProgressDialog;
    /**
     * Message code for the upload step; a pending message with this code in uploadHandler marks an
     * upload as in flight.
     */
    final int defaultValue = 1;
    /**
     * Uploads queued while another is in flight, as (path, type) pairs with type 0 for a picture
     * and 1 for the video; onUploadStepDone takes them oldest first.
     */
    private List<Pair<String, Integer>> pendingUploads = new ArrayList<>();
    /**
     * Preview dialog from showResultPreview; both of its buttons dismiss it through onClick.
     */
    private Dialog resultDialog;

    /**
     * Created with the activity, so messages are handled on that thread; a code-1 message fires
     * only when an upload got no reply within 60 seconds, because onUploadStepDone removes it when
     * a reply arrives.
     */
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case defaultValue: {
                    onUploadStepDone();
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finish_match_layout);
        // Missing extras default to 0, which the rest of the class reads as an unknown start, end
        // or type 0.
        matchId = getIntent().getLongExtra("m_match_id", 0);
        matchType = getIntent().getIntExtra("m_match_type", 0);
        //00秒值置0
        matchStartMillis = getIntent().getLongExtra("m_match_date", 0)
                / (1000 * 60) * (1000 * 60);
        // Dividing by 60,000 then multiplying drops seconds and milliseconds: 12:34:56.789 becomes
        // 12:34:00.000, as for the start above.
        matchEndMillis = getIntent().getLongExtra("m_match_end_date", 0)
                / (1000 * 60) * (1000 * 60);
        //init finish match guide
        if (application.getSharedPrefManager().isShowFinishMatchGuideFrame()) {
            // Giving the overlay a listener makes it clickable, so it absorbs taps while visible;
            // onClick has no case for its id.
            finishMatchGuide.setVisibility(View.VISIBLE);
            finishMatchGuide.setOnClickListener(this);
        } else {
            finishMatchGuide.setVisibility(View.GONE);
            finishMatchGuide.setOnClickListener(null);
        }
        // Order matters: setupContentView attaches the home-name watcher and sets up finishButton
        // use, then initMatchTimes fills segmentTimeListView before anything calls checkTime,
        // which reads that list.
        setupContentView();
        initMatchTimes();
    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.complete_match_title);
    }


    @Override
    protected void setupToolbar(Toolbar toolbar) {
        // The finish action starts disabled; checkTime enables it only once the times and home
        // name pass.
        super.setupToolbar(toolbar);
        finishButton = (TextView) toolbar.findViewById(R.id.toolbar_edit);
        finishButton.setText(R.string.common_finish);
        finishButton.setVisibility(View.VISIBLE);
        finishButton.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page start here pairs with the page end in onPause.
        MobclickAgent.onPageStart("Page_Create_Setting");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Page_Create_Setting");
    }

    private void setupContentView() {
        // Type 2 shows the home name as fixed text filled from the user's team; other types let
        // the user type it.
        if (matchType == 2) {
            homeTeamNameText.setVisibility(View.VISIBLE);
            homeTeamName.setVisibility(View.GONE);
        } else {
            homeTeamNameText.setVisibility(View.GONE);
            homeTeamName.setVisibility(View.VISIBLE);
        }
        pointItem.setOnClickListener(this);
        segmentAdd.setOnClickListener(this);
        segmentDel.setOnClickListener(this);
        // Every home-name edit reruns checkTime, since an empty home name keeps the finish button
        // disabled.
        homeTeamName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkTime();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        guestTeamName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        finishButton.setOnClickListener(this);
        mediaFileListView.initLoadableView();
    }

    /**
     * Builds the starting segment list by type: types 0 and 2 get two halves, type 1 gets the
     * saved segments, and other types close the screen. The list then goes to segmentTimeListView,
     * the start time is shown, type 2 gets its home name, and checkTime runs once.
     */
    private void initMatchTimes() {
        List<MatchMilli> matchMillis = new ArrayList<>();
        if (matchType == 0 || matchType == 2) {
            long startMillis = 0;
            long endMillis = 0;
            long startMillis2 = 0;
            long endMillis2 = 0;
            // Start but no end: two 45-minute halves around a 15-minute break, so start 14:00
            // gives 14:00–14:45 and 15:00–15:45.
            if (matchStartMillis != 0) {
                startMillis = matchStartMillis;
                endMillis = startMillis + HALF_MATCH_MILLIS;
                startMillis2 = startMillis + HALF_MATCH_MILLIS + BREAK_MILLIS;
                endMillis2 = startMillis + HALF_MATCH_MILLIS + BREAK_MILLIS + HALF_MATCH_MILLIS;
                // Both ends known: the span is split at its midpoint with no break, so 14:00–15:40
                // gives 14:00–14:50 and 14:50–15:40.
                if (matchEndMillis != 0) {
                    endMillis = matchStartMillis + (matchEndMillis - matchStartMillis) / 2;
                    startMillis2 = matchStartMillis + (matchEndMillis - matchStartMillis) / 2;
                    endMillis2 = matchEndMillis;
                }
            } else {
                //00秒值置0
                startMillis = System.currentTimeMillis() / (1000 * 60) * (1000 * 60);
                // No start given: the same default halves count from the current minute.
                endMillis = startMillis + HALF_MATCH_MILLIS;
                startMillis2 = startMillis + HALF_MATCH_MILLIS + BREAK_MILLIS;
                endMillis2 = startMillis + HALF_MATCH_MILLIS + BREAK_MILLIS + HALF_MATCH_MILLIS;
            }
            matchMillis.add(new MatchMilli(startMillis, endMillis));
            matchMillis.add(new MatchMilli(startMillis2, endMillis2));
            // Two-half matches hide the controls for adding and removing segments.
            segmentControl.setVisibility(View.GONE);
        } else if (matchType == 1) {
            // Type 1 reads the saved match info; each segment whose stored start is not 0 is
            // rebuilt, in order one to five.
            MatchInfoItem item = application.getSharedPrefManager().getMatchInfo();
            if (item != null) {
                if (item.getOneStartTime() != 0) {
                    // Only the stored hour and minute are kept: the start goes on the match
                    // start's date and the end on the match end's date, e.g. a stored 20:10 with a
                    // match starting 09:00 on the 5th becomes 20:10 on the 5th, in local time.
                    Date date = new Date(matchStartMillis);
                    Date oneTimeStart = new Date(item.getOneStartTime());
                    date.setHours(oneTimeStart.getHours());
                    date.setMinutes(oneTimeStart.getMinutes());
                    Date date1 = new Date(matchEndMillis);
                    Date oneTimeEnd = new Date(item.getOneEndTime());
                    date1.setHours(oneTimeEnd.getHours());
                    date1.setMinutes(oneTimeEnd.getMinutes());
                    matchMillis.add(new MatchMilli(date.getTime(), date1.getTime()));
                }
                if (item.getTwoStartTime() != 0) {
                    Date date = new Date(matchStartMillis);
                    Date twoTimeStart = new Date(item.getTwoStartTime());
                    date.setHours(twoTimeStart.getHours());
                    date.setMinutes(twoTimeStart.getMinutes());
                    Date date1 = new Date(matchEndMillis);
                    Date twoTimeEnd = new Date(item.getTwoEndTime());
                    date1.setHours(twoTimeEnd.getHours());
                    date1.setMinutes(twoTimeEnd.getMinutes());
                    matchMillis.add(new MatchMilli(date.getTime(), date1.getTime()));
                }
                if (item.getThreeStartTime() != 0) {
                    Date date = new Date(matchStartMillis);
                    Date threeTimeStart = new Date(item.getThreeStartTime());
                    date.setHours(threeTimeStart.getHours());
                    date.setMinutes(threeTimeStart.getMinutes());
                    Date date1 = new Date(matchEndMillis);
                    Date threeTimeEnd = new Date(item.getThreeEndTime());
                    date1.setHours(threeTimeEnd.getHours());
                    date1.setMinutes(threeTimeEnd.getMinutes());
                    matchMillis.add(new MatchMilli(date.getTime(), date1.getTime()));
                }

                if (item.getFourStartTime() != 0) {
                    Date date = new Date(matchStartMillis);
                    Date fourTimeStart = new Date(item.getFourStartTime());
                    date.setHours(fourTimeStart.getHours());
                    date.setMinutes(fourTimeStart.getMinutes());
                    Date date1 = new Date(matchEndMillis);
                    Date fourTimeEnd = new Date(item.getFourEndTime());
                    date1.setHours(fourTimeEnd.getHours());
                    date1.setMinutes(fourTimeEnd.getMinutes());
                    matchMillis.add(new MatchMilli(date.getTime(), date1.getTime()));
                }

                if (item.getFiveStartTime() != 0) {
                    Date date = new Date(matchStartMillis);
                    Date fiveTimeStart = new Date(item.getFiveStartTime());
                    date.setHours(fiveTimeStart.getHours());
                    date.setMinutes(fiveTimeStart.getMinutes());
                    Date date1 = new Date(matchEndMillis);
                    Date fiveTimeEnd = new Date(item.getFiveEndTime());
                    date1.setHours(fiveTimeEnd.getHours());
                    date1.setMinutes(fiveTimeEnd.getMinutes());
                    matchMillis.add(new MatchMilli(date.getTime(), date1.getTime()));
                }
            }

            // Later entries whose start and end are both -1 are removed from the list.
            if (matchMillis.size() > 1) {
                for (int i = 1; i < matchMillis.size(); i++) {
                    MatchMilli milli = matchMillis.get(i);
                    if (milli.getStartMilli() == -1 && milli.getEndMilli() == -1) {
                        matchMillis.remove(i);
                    }
                }
            } else if (matchMillis.size() == 0) {
                matchMillis.add(new MatchMilli(new Date(matchStartMillis).getTime(), new Date(matchEndMillis).getTime()));
            }
            // A missing first start (-1) falls back to the match start, or to the current minute
            // when the match start is 0.
            MatchMilli milli = matchMillis.get(0);
            if (milli.getStartMilli() == -1) {
                long milli_start = matchStartMillis == 0 ? System.currentTimeMillis() / (1000 * 60) * (1000 * 60) : matchStartMillis;
                milli.setStartMilli(milli_start);
            }
            // A missing last end (-1) takes the match end.
            MatchMilli milli1 = matchMillis.get(matchMillis.size() - 1);
            if (milli1.getEndMilli() == -1) {
                milli1.setEndMilli(matchEndMillis);
            }
            // Any other missing start is chained to the previous segment's end, so those segments
            // meet with no gap.
            if (matchMillis.size() > 1) {
                for (int i = 1; i < matchMillis.size(); i++) {
                    MatchMilli milli2 = matchMillis.get(i);
                    MatchMilli milli3 = matchMillis.get(i - 1);
                    if (milli2.getStartMilli() == -1)
                        milli2.setStartMilli(milli3.getEndMilli());
                }
            }
        } else {
            // Unknown type: the screen closes, and the return skips the view setup below.
            finish();
            return;
        }
        Date date = new Date(matchStartMillis);
        date.setSeconds(0);
        for (MatchMilli milli : matchMillis) {
            Date dateStart = new Date(milli.getStartMilli());
            date.setHours(dateStart.getHours());
            date.setMinutes(dateStart.getMinutes());
            milli.setStartMilli(dateStart.getTime());
            Date dateEnd = new Date(milli.getEndMilli());
            date.setHours(dateEnd.getHours());
            date.setMinutes(dateEnd.getMinutes());
            milli.setEndMilli(dateEnd.getTime());
        }
        // From here on, segments are read back through segmentTimeListView.getMatchMillis rather
        // than this local list.
        segmentTimeListView.setMatchMillis(matchType, false, matchMillis);
        segmentTimeListView.setFixHeight(true);
        segmentTimeListView.initLoadableView();
        // Shows the match start, or now if there is none; the formatter takes seconds, hence the
        // /1000.
        deviceTime.setText(DateTimeUtils.timeFormat((matchStartMillis != 0 ? matchStartMillis : System.currentTimeMillis()) / 1000));
        TeamInfo teamInfo = application.getSharedPrefManager().getUserInfo().getTeamInfo();
        // Type 2 fills both home-name views from the user's team; setting the editable one also
        // fires its watcher and so checkTime.
        if (teamInfo != null && matchType == 2) {
            homeTeamName.setText(teamInfo.getTeamName());
            homeTeamNameText.setText(teamInfo.getTeamName());
        }
        // Validates once so the toast and finish button match the initial segments.
        checkTime();
    }

    @OnClick(R.id.not_remind)
    void handleNotRemindGuideView() {
        // Persists false, so onCreate hides the guide on later visits.
        application.getSharedPrefManager().setShowFinishMatchGuideFrame(false);
        finishMatchGuide.setVisibility(View.GONE);
    }

    @OnClick(R.id.guide_close)
    void handleCloseGuideView() {
        // Leaves the flag true, so only this visit hides the guide and it shows again next time.
        application.getSharedPrefManager().setShowFinishMatchGuideFrame(true);
        finishMatchGuide.setVisibility(View.GONE);
    }

    @OnClick(R.id.add_video)
    void startCameraActivity() {
        // The launch runs in the callback passed to checkPermission along with the three
        // permissions; the recorder's reply arrives in onActivityResult, whose video branch tests
        // only the result code.
        checkPermission(new PermissionActivity.GrantedCallback() {
            @Override
            public void superPermission() {
                Intent intent = new Intent(FinishMatchFrame.this, CameraActivity.class);
                intent.setPackage(getPackageName());
                intent.putExtra("intentType", 2);
                startActivityForResult(intent, 100);
            }
        }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @OnClick(R.id.video_item)
    void intentVideoDetail() {
        checkPermission(new PermissionActivity.GrantedCallback() {
            @Override
            public void superPermission() {
                // Opens the file at videoPath; video_item is visible only while a thumbnail
                // exists, per refreshVideoView.
                Intent intent = new Intent(FinishMatchFrame.this, VideoDetailFrame.class);
                intent.setPackage(getPackageName());
                intent.putExtra("path", videoPath);
                startActivity(intent);
            }
        }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @OnClick(R.id.delete_video)
    void deleteVideoResources() {
        // Drops the attached video and deletes its file; receiveResult also calls this when the
        // video upload fails. It expects videoMedia to be set.
        videoThumbnail = null;
        File f = new File(videoMedia.getPath());
        if (f.exists()) {
            f.delete();
        }
        videoMedia = null;
        refreshVideoView();
    }

    /**
     * Passes when the first start lies in the match span, or the last end does, or the segments
     * enclose the span; with either bound 0 there is nothing to compare and it passes. Match
     * 14:00–15:40 with segments 13:50–15:30: last end 15:30 is inside, so true.
     */
    private boolean isSegmentsInMatchRange() {
        if (matchStartMillis != 0 && matchEndMillis != 0) {
            List<MatchMilli> milliList = segmentTimeListView.getMatchMillis();
            // Needs at least one segment, since it reads the first and last entries.
            MatchMilli milliFirst = milliList.get(0);
            MatchMilli milliLast = milliList.get(milliList.size() - 1);
            return (milliFirst.getStartMilli() >= matchStartMillis && milliFirst.getStartMilli() <= matchEndMillis)
                    || (milliLast.getEndMilli() >= matchStartMillis && milliLast.getEndMilli() <= matchEndMillis)
                    || (milliFirst.getStartMilli() <= matchStartMillis && milliLast.getEndMilli() >= matchEndMillis);
        }
        return true;
    }

    /**
     * 校验比赛节覆盖的时间是否超过赛事时间的50%，
     * 如果大于，正常显示
     * 如果小于，则底色变黄
     *
     * @return true 大于50%  false 低于等于50%
     */
    private boolean isMoreThanHalfCovered() {
        // Coverage is measured from the first start to the last end, so breaks between segments
        // count as covered.
        List<MatchMilli> milliList = segmentTimeListView.getMatchMillis();
        long milliStart = milliList.get(0).getStartMilli();
        long milliEnd = milliList.get(milliList.size() - 1).getEndMilli();

        Date sMilliDate = new Date(milliStart);
        Date eMilliDate = new Date(milliEnd);
        // An end at hour 0–3 after a start at hour 21 or later, with at most 3 hours between those
        // hours, is read as the next day: start 23:00, end 01:00 gives (24-23)+1 = 2 ≤ 3, so one
        // day is added to the end.
        if (eMilliDate.getHours() >= 0 && eMilliDate.getHours() <= 3 &&
                sMilliDate.getHours() >= 21 && ((24 - sMilliDate.getHours()) + eMilliDate.getHours()) <= 3) {
            milliEnd = milliEnd + 24 * 60 * 60 * 1000;  //cross day
        }

        // With an unknown match length, coverage cannot be judged, so the check passes.
        if (matchEndMillis == matchStartMillis) {
            return true;
        }
        // Overlap of segments and match is the later start to the earlier end; a negative value
        // gives a negative percent and so false.
        long min = (matchStartMillis > milliStart ? matchStartMillis : milliStart);
        long max = (matchEndMillis > milliEnd ? milliEnd : matchEndMillis);
        // A zero-length segment span counts as not covering the match.
        if (milliEnd == milliStart) {
            return false;
        }
        Log.e(CLASS_NAME2, "isMore50: [" + max + "][" + min + "][" + milliEnd + "][" + milliStart + "]");
        // Integer percent, truncated: match 14:00–15:40 (100 min) with segments 14:10–15:00 gives
        // 100*50/100 = 50, which is not above 50, so false; 50.9 would also truncate to 50.
        long percent = 100 * (max - min) / (matchEndMillis - matchStartMillis);
        Log.e(CLASS_NAME2, "isMore50: " + percent);
        return percent > 50;
    }

    /**
     * Validates home name and segments and shows the outcome; returns true, and enables finish,
     * only when no warning was set. It runs on home-name edits, after message 10102, at the end of
     * initMatchTimes and again in submitMatchResult.
     */
    public boolean checkTime() {
        List<MatchMilli> milliList = segmentTimeListView.getMatchMillis();
        //rule 1 check homeTeam name is empty.
        String warning = null;
        int msgColor = 0;
        boolean hasNext = true;

        // An empty home name sets an empty warning: nothing is shown, yet the button stays
        // disabled, unless a time error or coverage warning below replaces it.
        if (matchType == 2) {
            if (CommonUtils.isEmptyString(homeTeamNameText.getText().toString()))
                warning = "";
        } else {
            if (CommonUtils.isEmptyString(homeTeamName.getText().toString()))
                warning = "";
        }

        // Match bounds as text for the warning messages; the formatter takes seconds.
        String sMatchStartTxt = DateTimeUtils.currDayTimeFormat(matchStartMillis / 1000);
        String sMatchEndTxt = DateTimeUtils.currDayTimeFormat(matchEndMillis / 1000);
        //校验失败的节序号，-1表示没有失败
        int nSegmentIndex = -1;
        // Each segment must end after it starts, unless it crosses midnight under the 3-hour rule
        // (23:30 to 00:30 passes); the first failure stops the scan and records its index.
        for (int i = 0; i < milliList.size(); i++) {
            if (milliList.get(i).getEndMilli() < milliList.get(i).getStartMilli()) {
                Date sMilliDate = new Date(milliList.get(i).getStartMilli());
                Date eMilliDate = new Date(milliList.get(i).getEndMilli());
                if (eMilliDate.getHours() >= 0 && eMilliDate.getHours() <= 3 &&
                        sMilliDate.getHours() >= 21 && ((24 - sMilliDate.getHours()) + eMilliDate.getHours()) <= 3) {
                    Log.e(CLASS_NAME2, "checkTime: 第" + (i + 1) + "节： 校验本节时间 跨天 通过");
                } else {
                    hasNext = false;
                    nSegmentIndex = i;
                    Log.e(CLASS_NAME2, "checkTime: 第" + (i + 1) + "节： 校验本节时间  失败");
                    break;
                }
            } else {
                Log.e(CLASS_NAME2, "checkTime: 第" + (i + 1) + "节： 校验本节时间  通过");
            }
        }

        if (hasNext) {
            //check intersect
            if (milliList.size() > 1) {
                // Each segment must then start no earlier than the previous one ends, with the
                // same midnight allowance; a start of 15:00 after an end of 15:10 fails at that
                // index.
                for (int i = 1; i < milliList.size(); i++) {
                    Log.e(CLASS_NAME2, "checkTime " + i + " : " + DateTimeUtils.currDayTimeMDHMFFormat(milliList.get(i).getStartMilli() / 1000) + " - " +
                            DateTimeUtils.currDayTimeMDHMFFormat(milliList.get(i - 1).getEndMilli() / 1000) + "= " +
                            (milliList.get(i).getStartMilli() - milliList.get(i - 1).getEndMilli()));
                    if (milliList.get(i).getStartMilli() < milliList.get(i - 1).getEndMilli()) {
                        Date sMilliDate = new Date(milliList.get(i - 1).getEndMilli());
                        Date eMilliDate = new Date(milliList.get(i).getStartMilli());
                        if (eMilliDate.getHours() >= 0 && eMilliDate.getHours() <= 3 &&
                                sMilliDate.getHours() >= 21 && ((24 - sMilliDate.getHours()) + eMilliDate.getHours()) <= 3) {
                            Log.e(CLASS_NAME2, "checkTime: 第" + (i + 1) + "节： 校验相邻两节时间 跨天 通过");
                            continue;
                        } else {
                            hasNext = false;
                            nSegmentIndex = i;
                            Log.e(CLASS_NAME2, "checkTime: 第" + (i + 1) + "节： 校验相邻两节时间  失败");
                            break;
                        }
                    } else {
                        Log.e(CLASS_NAME2, "checkTime: 第" + (i + 1) + "节： 校验相邻两节时间  通过");
                    }
                }
            }
        }

        // Order or range errors give the red error; otherwise low coverage gives the yellow
        // warning, which also blocks finishing; otherwise the toast is hidden and only an
        // empty-name warning can still apply.
        if (!hasNext || !isSegmentsInMatchRange()) {
            warning = getString(R.string.match_result_error, sMatchStartTxt, sMatchEndTxt);
            msgColor = R.color.common_red_color;
        } else if (!isMoreThanHalfCovered()) {
            warning = getString(R.string.match_result_warning, sMatchStartTxt, sMatchEndTxt);
            msgColor = R.color.yellow;
        } else {
            matchToast.setVisibility(View.GONE);
            msgColor = R.color.common_red_color;
        }

        // A failing segment index swaps in a per-segment message; types 0 and 2 use the general
        // text for both halves.
        if (nSegmentIndex == 0) {
            if (matchType != 0 && matchType != 2)
                warning = getString(R.string.please_setting_correct_segment_first_time);
            else
                warning = getString(R.string.please_setting_correct_time);
        } else if (nSegmentIndex == 1) {
            if (matchType != 0 && matchType != 2)
                warning = getString(R.string.please_setting_correct_segment_second_time);
            else
                warning = getString(R.string.please_setting_correct_time);
        } else if (nSegmentIndex == 2)
            warning = getString(R.string.please_setting_correct_segment_third_time);
        else if (nSegmentIndex == 3)
            warning = getString(R.string.please_setting_correct_segment_fourth_time);
        else if (nSegmentIndex == 4)
            warning = getString(R.string.please_setting_correct_segment_fifth_time);

        // Any non-null warning, even an empty one, disables finishing; an empty one just keeps the
        // toast hidden.
        if (warning != null) {
            if (CommonUtils.isEmptyString(warning))
                matchToast.setVisibility(View.GONE);
            else
                matchToast.setVisibility(View.VISIBLE);
            matchToast.setText(warning);
            matchToast.setTextColor(getResources().getColor(msgColor));
            finishButton.setEnabled(false);
        } else {
            matchToast.setVisibility(View.GONE);
            finishButton.setEnabled(true);
        }
        return warning == null;
    }

    /**
     * Switches between the add button and the attached video's thumbnail, delete icon and duration
     * label.
     */
    private void refreshVideoView() {
        if (videoThumbnail != null) {
            addVideo.setVisibility(View.INVISIBLE);
            videoItem.setVisibility(View.VISIBLE);
            videoItem.setImageBitmap(videoThumbnail);
            deleteVideo.setVisibility(View.VISIBLE);
            videoTime.setVisibility(View.VISIBLE);
            // The label shows whole seconds capped at 10: 7,400 ms gives 7s and 25,000 ms gives
            // 10s.
            int time = 10;
            if ((int) videoDuration / 1000 <= 10) time = (int) videoDuration / 1000;
            videoTime.setText(time + "s");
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
        // Result codes are tested for any request code; a camera error only shows a toast.
        if (resultCode == CameraActivity.RESULT_CAMERA_ERROR) {
            Toast.makeText(FinishMatchFrame.this, "请检查相机权限~", Toast.LENGTH_SHORT).show();
        }
        if (resultCode == CameraActivity.RESULT_VIDEO) {
            videoPath = data.getStringExtra("video_path");
            Log.e("xyz", "FinishMatchFrame videoPath: " + videoPath);
            // Duration comes from preparing a MediaPlayer on the file; on IOException the previous
            // value stays (0 at first), and the player is released either way.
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
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // The returned bitmap becomes videoThumbnail, so refreshVideoView shows the video; the
            // new videoMedia has no media URI, which marks it for upload.
            videoThumbnail = com.cjt2325.cameralibrary.c.f.getVideoThumbnail(videoPath, 200, 200, 1);
            refreshVideoView();
            videoMedia = new MediaInfo();
            videoMedia.setPath(videoPath);
        } else if ((requestCode == ImageSelectorLauncher.REQUEST_CODE && resultCode == RESULT_OK) && data != null) {
            // Each picked path becomes a pending upload (no media URI) plus a local file URI for
            // the viewer.
            ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
            for (String path : mSelectPath) {
                pictureUris.add(BitmapUtils.generateLocalFileUri(path));
                MediaInfo info = new MediaInfo();
                info.setPath(path);
                mediaList.add(info);
                mediaFileListView.setMediaInfoList(mediaList);
            }
            mediaFileListView.setMediaInfoList(mediaList);
        }
    }

    /**
     * Resets counters, shows the progress dialog when there is media, and starts an upload for
     * each item without a media URI. Returns true only when nothing needed uploading, so the
     * caller submits at once; otherwise onUploadStepDone submits later.
     */
    private boolean startUploads() {
        uploadedCount = 0;
        failedCount = 0;

        // Total is the picture count plus one for an attached video: 3 pictures and a video give
        // 4.
        if (mediaList != null && mediaList.size() > 0)
            totalUploadCount = mediaList.size();
        else
            totalUploadCount = 0;
        if (videoMedia != null) {
            totalUploadCount += 1;
        }

        if ((mediaList != null && mediaList.size() > 0)
                || videoMedia != null) {
            uploadProgressDialog = new LoadingDialog(this, getString(R.string.match_complete_upload_images, Integer.valueOf(uploadedCount + failedCount), Integer.valueOf(totalUploadCount)));
            uploadProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            uploadProgressDialog.setCancelable(true);
            uploadProgressDialog.setCanceledOnTouchOutside(false);
            uploadProgressDialog.show();
        }

        // Only the first uploadResource call in a batch starts at once; later ones queue, because
        // uploadHandler already holds the first call's timeout message.
        boolean hasAllUploads = true;
        for (MediaInfo info : mediaList) {
            if (CommonUtils.isEmptyString(info.getMediaUri())) {
                uploadResource(info.getPath(), 0);
                hasAllUploads = false;
            }
        }

        //视频处理
        if (videoMedia != null && CommonUtils.isEmptyString(videoMedia.getMediaUri())) {
            uploadResource(videoMedia.getPath(), 1);
            hasAllUploads = false;
        }
        // Nothing was sent, so the dialog is closed here instead of in onUploadStepDone.
        if (hasAllUploads && uploadProgressDialog != null)
            uploadProgressDialog.dismiss();
        return hasAllUploads;
    }

    /**
     * Uploads one file, or queues it while another is in flight. For pictures (type 0) the builder
     * chain writing into images/ under the media dir runs first; a returned file's path replaces
     * the original in mediaList, so receiveResult can match the reply by path.
     */
    private void uploadResource(String path, int type) {
        if (uploadHandler.hasMessages(defaultValue)) {
            pendingUploads.add(new Pair<String, Integer>(path, type));
        } else {
            Log.e("xyz", "还没有压缩: " + path);
            if (type == 0) {
                File file = new File(path);
                try {
                    File outFile = com.guoxiaoxing.phoenix.compress.picture.a.b.with(this)
                            .savePath(StorageUtils.getMediaDir(application) + File.separator + "images/")
                            .load(file)
                            .get();
                    // With no returned file, or on IOException, the original path is uploaded.
                    if (outFile != null) {
                        String absolutePath = outFile.getAbsolutePath();
                        Log.e("xyz", "图片压缩完成: " + absolutePath);
                        for (MediaInfo info : mediaList) {
                            if (info.getPath().equals(path)) {
                                info.setPath(absolutePath);
                                break;
                            }
                        }
                        path = absolutePath;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Log.e("xyz", "图片压缩: " + path);
            // The task mark carries type and path, which receiveResult uses to find the item the
            // reply belongs to.
            application.getServiceWraper().uploadMediaResources(
                    this,
                    application.getTaskMarkPool().createUploadResourcesTakMark(type, path),
                    path, type);
            // Timeout: if no reply arrives within 60 seconds, handleMessage calls onUploadStepDone
            // so the queue still moves on.
            uploadHandler.sendEmptyMessageDelayed(defaultValue, 60 * 1000);
        }
    }

    /**
     * Removes the timeout, then starts the oldest queued upload; with the queue empty it closes
     * the dialog and submits if every picture and the video have a media URI, else re-enables
     * finish so the user can retry.
     */
    private void onUploadStepDone() {
        uploadHandler.removeMessages(defaultValue);
        if (pendingUploads.size() > 0) {
            // removeMessages above already cleared the in-flight marker, so this call uploads
            // rather than requeuing.
            uploadResource(pendingUploads.get(0).first, pendingUploads.get(0).second);
            pendingUploads.remove(0);
        } else {
            if (uploadProgressDialog != null)
                uploadProgressDialog.dismiss();
            boolean finishMatch = true;
            for (MediaInfo info : mediaList) {
                if (CommonUtils.isEmptyString(info.getMediaUri())) {
                    finishMatch = false;
                }
            }
            if (videoMedia != null && CommonUtils.isEmptyString(videoMedia.getMediaUri())) {
                finishMatch = false;
            }
            if (finishMatch)
                submitMatchResult();
            else
                finishButton.setEnabled(true);
        }
    }

    @Override
    public void subHandleMessage(Message msg) {
        switch (msg.what) {
            // 5542 opens the picker with a combined limit of 7 pictures: with 3 already picked, 4
            // more may be chosen.
            case 5542:
                checkPermission(new PermissionActivity.GrantedCallback() {
                    @Override
                    public void superPermission() {
                        ImageConfig imageConfig = new ImageConfig.Builder(new GlideImageLoader())
                                .steepToolBarColor(getResources().getColor(R.color.black))
                                .titleBgColor(getResources().getColor(R.color.black))
                                .titleSubmitTextColor(getResources().getColor(R.color.white))
                                .titleTextColor(getResources().getColor(R.color.white))
                                .mutiSelectMaxSize(7 - mediaList.size())
                                .pathList(new ArrayList<String>())
                                .filePath("/ImageSelector/Pictures")
                                .showCamera()
                                .build();
                        ImageSelectorLauncher.open(FinishMatchFrame.this, imageConfig);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            // 5543 removes the picture URI at arg1, ignoring positions past the end.
            case 5543: {
                int pos = msg.arg1;
                if (pos < pictureUris.size()) {
                    pictureUris.remove(pos);
                }
            }
            break;
            // 5541 opens the picture viewer at position arg1 over all picked URIs.
            case 5541: {
                int pos = msg.arg1;
                ImagePagerActivity.startActivity(this, new PictureConfig.Builder()
                        .setListData(pictureUris)
                        .setPosition(pos)
                        .setDownloadPath("pictureviewer")
                        .setIsShowNumber(true)
                        .needDownload(true)
                        .setPlacrHolder(R.drawable.user_default_icon)
                        .build());
            }
            break;
            // 10100 and 10101 both forward arg1 to the segment list's change handler with the same
            // second argument, 3.
            case 10100:
            case 10101: {
                segmentTimeListView.handleChangeSegment(msg.arg1, 3);
            }
            break;
            // 10102 follows a segment change: revalidate, then for type 1 dim and detach delete at
            // 1 segment and add at 5, restoring both in between.
            case 10102: {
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
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.point_item_layout:
                showPointPicker();
                break;
            // toolbar_edit is the finish action from setupToolbar; it opens the preview rather
            // than submitting.
            case R.id.toolbar_edit:
                showResultPreview();
                break;
            case R.id.segment_add: {
                MobclickAgent.onEvent(this, "Click_Game_AddQuar");
                List<MatchMilli> sortMatchMillis = segmentTimeListView.getMatchMillis();
                if (sortMatchMillis.size() > 0) {
                    // The new segment starts and ends at the last end rounded down to the minute:
                    // a last end of 15:40:30 adds a zero-length 15:40–15:40 segment.
                    segmentTimeListView.addSegment(sortMatchMillis.get(sortMatchMillis.size() - 1).getEndMilli() / (1000 * 60) * (1000 * 60),
                            sortMatchMillis.get(sortMatchMillis.size() - 1).getEndMilli() / (1000 * 60) * (1000 * 60));
                } else {
                    // With no segments, the new one spans the whole match.
                    segmentTimeListView.addSegment(matchStartMillis / (1000 * 60) * (1000 * 60),
                            matchEndMillis / (1000 * 60) * (1000 * 60));
                }
            }
            break;
            case R.id.segment_del:
                MobclickAgent.onEvent(this, "Click_Game_DelQuar");
                segmentTimeListView.delSegment();
                break;
            // Preview confirmed: submit now only if nothing needed uploading; otherwise
            // onUploadStepDone submits after the last reply.
            case R.id.positiveButton: {
                if (startUploads()) {
                    failedCount = 0;
                    submitMatchResult();
                }
                resultDialog.dismiss();
            }
            break;
            case R.id.negativeButton:
                resultDialog.dismiss();
                break;
        }
    }

    /**
     * Bottom dialog with two pickers; picked values update the score fields at once, but the score
     * texts change only on confirm.
     */
    private void showPointPicker() {
        View inflate = LayoutInflater.from(FinishMatchFrame.this).inflate(R.layout.pick_match_point, null);
        final Dialog dialog = new Dialog(FinishMatchFrame.this, R.style.SelectPicTheme);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = android.view.WindowManager
                .LayoutParams.MATCH_PARENT;
        lp.height = android.view.WindowManager
                .LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        // Displayed values are the strings "0" to "99", so a picker's value index equals the
        // score.
        String[] displayedValue = new String[100];
        for (int i = 0; i < displayedValue.length; i++) {
            displayedValue[i] = String.valueOf(i);
        }

        final NumberPickerView homePicker = (NumberPickerView) inflate.findViewById(R.id.pick_home_point);
        homePicker.refreshByNewDisplayedValues(displayedValue);
        homePicker.smoothScrollToValue(homeScore, homeScore, false);
        homePicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                homeScore = newVal;
                homePicker.setValue(newVal);
            }
        });

        final NumberPickerView guestPicker = (NumberPickerView) inflate.findViewById(R.id.pick_guest_point);
        guestPicker.refreshByNewDisplayedValues(displayedValue);
        guestPicker.smoothScrollToValue(guestScore, guestScore, false);
        guestPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                guestScore = newVal;
                guestPicker.setValue(newVal);
            }
        });
        TextView cancel = (TextView) inflate.findViewById(R.id.birth_cancel);
        TextView confirm = (TextView) inflate.findViewById(R.id.birth_confirm);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submitted score comes from these texts, parsed in submitMatchResult.
                homeTeam.setText(String.valueOf(homePicker.getValue()));
                guestTeam.setText(String.valueOf(guestPicker.getValue()));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows total played time, per-segment times and the score; its positive and negative buttons
     * go to onClick.
     */
    private void showResultPreview() {
        View view = LayoutInflater.from(this).inflate(R.layout.match_result_preview_layout, null);
        CustomFontTextView txtMatchTime = (CustomFontTextView) view.findViewById(R.id.match_time);
        TextView txtSettingTip = (TextView) view.findViewById(R.id.match_setting_tips);
        if (matchType == 1) {
            txtSettingTip.setVisibility(View.GONE);
        } else {
            txtSettingTip.setVisibility(View.VISIBLE);
        }

        List<MatchMilli> sortMatchMillis = segmentTimeListView.getMatchMillis();
        long matchTotalTime = 0;
        // Total is the sum of segment lengths with breaks excluded: 14:00–14:45 and 15:00–15:45
        // give 90 minutes.
        for (MatchMilli matchMilli : sortMatchMillis) {
            matchTotalTime += matchMilli.getEndMilli() - matchMilli.getStartMilli();
        }

        String milliText = DateTimeUtils.minuteTimeParse(matchTotalTime);


        txtMatchTime.setText(CommonUtils.renderSpecifyColorAndSize(getString(R.string.match_result_total_time_text, milliText),
                milliText, getResources().getColor(R.color.common_green_color), 22));

        ShowSegmentTimeListView showSegmentTimeListView = (ShowSegmentTimeListView) view.findViewById(R.id.show_segment_time_list_view);
        showSegmentTimeListView.setMatchMillis(1, sortMatchMillis);
        showSegmentTimeListView.setFixHeight(true);
        showSegmentTimeListView.initLoadableView();

        ((TextView) view.findViewById(R.id.home_score)).setText(homeTeam.getText().toString());
        ((TextView) view.findViewById(R.id.guest_score)).setText(guestTeam.getText().toString());
        ((TextView) view.findViewById(R.id.negativeButton)).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.positiveButton)).setOnClickListener(this);
        resultDialog = new Dialog(this, R.style.SelectPicTheme);
        resultDialog.setContentView(view);
        resultDialog.show();
    }

    /**
     * Revalidates, builds a MatchInfoItem and sends it with the picture list and video through
     * completeMatch; the reply arrives in receiveResult.
     */
    private void submitMatchResult() {
        if (checkTime()) {
            List<MatchMilli> milliList = segmentTimeListView.getMatchMillis();
            MatchInfoItem matchInfo = new MatchInfoItem();
            matchInfo.setType(matchType);
            // Scores are parsed from the score texts, so these must hold integers.
            matchInfo.setHomeScore(Integer.parseInt(homeTeam.getText().toString()));
            matchInfo.setGuestScore(Integer.parseInt(guestTeam.getText().toString()));
            if (matchType == 2)
                matchInfo.setHostName(homeTeamNameText.getText().toString());
            else
                matchInfo.setHostName(homeTeamName.getText().toString());
            String guestTeam = guestTeamName.getText().toString();
            // A blank guest name falls back to the default guest label.
            matchInfo.setFollowName(CommonUtils.isEmptyString(guestTeam) ? getString(R.string.guest_team) : guestTeam);
            // Two-half types send the halves as times A to D, read from segments 0 and 1.
            if (matchType == 0 || matchType == 2) {
                matchInfo.setMatchTimeA(milliList.get(0).getStartMilli());
                matchInfo.setMatchTimeB(milliList.get(0).getEndMilli());
                matchInfo.setMatchTimeC(milliList.get(1).getStartMilli());
                matchInfo.setMatchTimeD(milliList.get(1).getEndMilli());
            } else {
                long milliStart = milliList.get(0).getStartMilli();
                long milliEnd = milliList.get(milliList.size() - 1).getEndMilli();
                Date sMilliDate = new Date(milliStart);
                Date eMilliDate = new Date(milliEnd);
                boolean isCrossDay = false;
                // Same midnight rule as checkTime: if first start to last end crosses midnight,
                // each time at hour 0–3 gets a day added, e.g. first start 23:00 and last end
                // 01:30 move a 00:15 start to the next day.
                if (eMilliDate.getHours() >= 0 && eMilliDate.getHours() <= 3 &&
                        sMilliDate.getHours() >= 21 && ((24 - sMilliDate.getHours()) + eMilliDate.getHours()) <= 3) {
                    isCrossDay = true;
                }

                for (int i = 0; i < milliList.size(); i++) {
                    long startMilli = milliList.get(i).getStartMilli();
                    long endMilli = milliList.get(i).getEndMilli();
                    Date sMilliIndexDate = new Date(startMilli);
                    Date eMilliIndexDate = new Date(endMilli);

                    if (isCrossDay && sMilliIndexDate.getHours() <= 3)  //cross day
                        startMilli += 24 * 60 * 60 * 1000;

                    if (isCrossDay && eMilliIndexDate.getHours() <= 3)
                        endMilli += 24 * 60 * 60 * 1000;

                    // Segments map by index to the one-to-five fields; indices past 4 are not
                    // sent.
                    switch (i) {
                        case 0:
                            matchInfo.setOneStartTime(startMilli);
                            matchInfo.setOneEndTime(endMilli);
                            break;
                        case 1:
                            matchInfo.setTwoStartTime(startMilli);
                            matchInfo.setTwoEndTime(endMilli);
                            break;
                        case 2:
                            matchInfo.setThreeStartTime(startMilli);
                            matchInfo.setThreeEndTime(endMilli);
                            break;
                        case 3:
                            matchInfo.setFourStartTime(startMilli);
                            matchInfo.setFourEndTime(endMilli);
                            break;
                        case 4:
                            matchInfo.setFiveStartTime(startMilli);
                            matchInfo.setFiveEndTime(endMilli);
                            break;
                        default:
                            break;
                    }
                }
            }
            matchInfo.setId(matchId);
            application.getServiceWraper().completeMatch(this,
                    application.getTaskMarkPool().createCompleteMatchTaskMark(),
                    matchInfo, mediaList, videoMedia);
        } else {
            Toast.makeText(this, getResources().getString(R.string.please_setting_correct_time), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Handles the completion reply (MenuTaskMark) and single upload replies (TypedPathTaskMark);
     * status 0 is handled as success and 2 as failure.
     */
    @Override
    public void receiveResult(TaskMark taskMark, ActionException exception, Object resultInfo) {
        if (taskMark instanceof MenuTaskMark) {
            if (taskMark.getTaskStatus() == 0) {
                // On success, deletes the images/cache and editVideo folders under the media dir,
                // finishes the other frames held in static instance fields, then this one.
                File f = new File(StorageUtils.getMediaDir(application) + File.separator + "images/" + File.separator + "cache/");
                if (f.exists()) {
                    StorageUtils.RecursionDeleteFile(f);
                }
                File videoDir = new File(StorageUtils.getMediaDir(application) + File.separator + "editVideo/");
                if (videoDir.exists()) {
                    StorageUtils.RecursionDeleteFile(videoDir);
                }
                // MAGpsFrame is not opened when the bracelet's GPS was already fixed.
                if (SyncDataFrame.instance != null)
                    SyncDataFrame.instance.finish();
                if (MAGpsFrame.instance != null)
                    MAGpsFrame.instance.finish();
                finish();
            } else if (taskMark.getTaskStatus() == 2) {
                Toast.makeText(this, exception.getExMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (taskMark instanceof TypedPathTaskMark) {
            if (taskMark.getTaskStatus() == 0) {
                // On success the reply's URI and URL go onto the item with the same path, which
                // marks it uploaded for onUploadStepDone.
                MediaInfo info = (MediaInfo) resultInfo;
                if (((TypedPathTaskMark) taskMark).getType() == 0) {
                    for (MediaInfo mediaInfo : mediaList) {
                        if (((TypedPathTaskMark) taskMark).getPath().equals(mediaInfo.getPath())) {
                            mediaInfo.setMediaUri(info.getMediaUri());
                            mediaInfo.setMediaUrl(info.getMediaUrl());
                        }
                    }
                } else {
                    if (videoMedia != null && ((TypedPathTaskMark) taskMark).getPath().equals(videoMedia.getPath())) {
                        videoMedia.setMediaUri(info.getMediaUri());
                        videoMedia.setMediaUrl(info.getMediaUrl());
                    }
                }
            } else if (taskMark.getTaskStatus() == 2) {
                // A failed video upload drops the video, so onUploadStepDone can still submit
                // without it.
                if (((TypedPathTaskMark) taskMark).getType() == 1) {
                    deleteVideoResources();
                }
                failedCount++;
                Toast.makeText(this, exception.getExMessage(), Toast.LENGTH_SHORT).show();
            }
            // Every reply, success or failure, counts toward the progress text, capped at the
            // total, e.g. 2/4.
            if (uploadedCount < totalUploadCount)
                uploadedCount += 1;
            if (uploadProgressDialog != null)
                uploadProgressDialog.setContent(getString(R.string.match_complete_upload_images, Integer.valueOf(uploadedCount), Integer.valueOf(totalUploadCount)));
            //上传失败时视频已被删除
            if (((TypedPathTaskMark) taskMark).getType() == 1 && videoMedia != null) {
                // After any video reply, the local file is deleted while videoMedia is still set.
                File file = new File(videoMedia.getPath());
                if (file.exists()) {
                    file.delete();
                }
            }
            // Each reply advances the queue and clears that upload's pending timeout.
            onUploadStepDone();
        }
    }
}

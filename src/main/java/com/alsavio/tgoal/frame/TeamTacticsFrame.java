/*
 * Lets the user view a team's formation, pick one of seven formation types and assign squad
 * players to its positions. The assignment is either committed to the server or, in select mode,
 * returned to the caller as JSON. Loading is chained: the team-player result triggers the
 * formation-detail request, and that result fills the pitch view and, in select mode, restores a
 * passed-in assignment. Messages in subHandleMessage enter edit mode, assign or remove players, or
 * switch formation, with edits kept in positionCache and unassignedPlayers. The toolbar buttons
 * then save, return or cancel, and cancel or a successful save leave edit mode through
 * exitEditMode.
 */
package com.alsavio.tgoal.frame;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.FormationInfo;
import com.alsavio.tgoal.bean.PositionInfo;
import com.alsavio.tgoal.bean.PositionMess;
import com.alsavio.tgoal.bean.TeamPlayerInfo;
import com.alsavio.tgoal.bean.TeamPlayersInfo;
import com.alsavio.tgoal.task.FormationTaskMark;
import com.alsavio.tgoal.task.TeamIdTaskMark;
import com.alsavio.tgoal.task.InfoTaskMark;
import com.alsavio.tgoal.util.AnimationUtils;
import com.alsavio.tgoal.view.team.FormationElevenPlayerListView;
import com.alsavio.tgoal.view.team.TeamFormationListView;
import com.alsavio.tgoal.view.team.TeamTacticsPlayerListView;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.util.CommonUtils;
import com.t.seldetro.service.ActionException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the popup's empty area and as the ResultReceiver for every
 * service request it starts.
 */
public class TeamTacticsFrame extends BackToolBarActivity implements View.OnClickListener ,ResultReceiver{
    @Bind(R.id.formation_view)
    ScrollView formationView;
    @Bind(R.id.player_list)
    TeamTacticsPlayerListView playerListView;
    @Bind(R.id.bottom_view)
    FrameLayout bottomView;
    @Bind(R.id.forward_list)
    FormationElevenPlayerListView formationElevenPlayerListView;
    @Bind(R.id.formation_item)
    RelativeLayout formationItem;
    @Bind(R.id.expand_icon)
    ImageView expandIcon;
    @Bind(R.id.bottom_tips)
    LinearLayout tips;
    @Bind(R.id.team_formation_layout)
    RelativeLayout mainLayout;
    @Bind(R.id.selected_formation)
    TextView formationText;
    @Bind(R.id.divider)
    View dividerView;
    /**
     * Created anew each time the popup opens; kept so the formation-choice message and onClick can
     * dismiss it.
     */
    private PopupWindow tacticsPopup;
    /**
     * True only from the end of the enter-edit animation to the end of the exit-edit animation. It
     * decides whether the toolbar buttons save or cancel, and it blocks re-entering edit mode.
     */
    private boolean isEditMode = false;
    /**
     * Set from the intent extra select. In this mode the right toolbar button returns the
     * assignment to the caller instead of committing it to the server.
     */
    private boolean isSelectMode = false;
    /**
     * Player-to-position JSON passed in by the caller, in the form handleRightMenuEvent builds; it
     * is read only when restoring positions in select mode.
     */
    private String formationJson = "";
    private boolean isCreateTeamMatch = false;
    private TextView rightEditText;
    private TextView leftEditText;
    private TextView titleText;
    private TextView editTip1;
    private TextView editTip2;
    //阵型信息列表
    private List<FormationInfo> formationTypes = new ArrayList<FormationInfo>();
    private FormationInfo currentFormation;
    /**
     * Squad loaded from the team-detail result. It is the source for unassigned players and for
     * name and image lookups by id.
     */
    private List<TeamPlayerInfo> teamPlayers = new ArrayList<TeamPlayerInfo>();
    /**
     * Positions of currentFormation from the latest formation-detail result; each such result
     * replaces the whole list.
     */
    private List<PositionInfo> formationPositions = new ArrayList<PositionInfo>();
    /**
     * Players placed on no position while editing, shown in playerListView.
     */
    private List<TeamPlayerInfo> unassignedPlayers = new ArrayList<TeamPlayerInfo>();
    /**
     * Edit-mode working list. It holds the same PositionInfo objects as formationPositions, not
     * copies, so assignments made here also change formationPositions until the next fetch
     * replaces it.
     */
    private List<PositionInfo> positionCache = new ArrayList<PositionInfo>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_formation_frame);
        // Posted so the scroll runs after the first layout, when the scroll view knows its content
        // height and can show the bottom of the pitch.
        formationView.post(new Runnable() {
            public void run() {
                formationView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
        isSelectMode = getIntent().getBooleanExtra("select", false);
        isCreateTeamMatch = getIntent().getBooleanExtra("isCreateTeamMatch", false);
        formationJson = getIntent().getStringExtra("formation_json");
        setupContentView();
        // Builds the seven formation types shown in the popup, with type codes 1 to 7 and names
        // from CommonUtils; the size check keeps the list from being filled twice.
        if (formationTypes.size() == 0) {
            for (int i = 0; i < 7; i++) {
                FormationInfo formationInfo = new FormationInfo();
                formationInfo.setType(i+1);
                formationInfo.setName(CommonUtils.getFormationName(i + 1));
                formationTypes.add(i, formationInfo);
            }
        }
        // The formation last stored by finishWithResult becomes the starting one; the restore step
        // in receiveResult compares against it.
        currentFormation = application.getSharedPrefManager().getFormationInfo();
        playerListView.initLoadableView();
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Measures the bottom panel with no constraints so it has a measured size before it is
        // first shown.
        bottomView.measure(widthMeasureSpec, heightMeasureSpec);
        formationText.setText(currentFormation.getName());
        application.getSharedPrefManager().saveIsHaveAnno(false);


        formationText.setText(currentFormation.getName());
        formationElevenPlayerListView.setCreateMatchMode(isCreateTeamMatch);
        formationElevenPlayerListView.setFormation(currentFormation);
        formationElevenPlayerListView.initLoadableView();
        // Starts the load chain. receiveResult requests the formation details only after the team
        // players arrive, so teamPlayers is filled before positions are matched to players.
        application.getServiceWraper().getTeamDetailInfo(this,
                application.getTaskMarkPool().getTeamIntroduceInfoTaskMark(application.getSharedPrefManager().getUserInfo().getTeamInfo().getId())
                , application.getSharedPrefManager().getUserInfo().getTeamInfo().getId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The start here and the end in onPause use the same page name, so the analytics time is
        // counted for each visible period.
        MobclickAgent.onPageStart( "Page_Team_Tactic");//统计页面
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Page_Team_Tactic");
    }

    /**
     * Must run after setContentView, because it looks up toolbar and tip views. It must also
     * follow reading isSelectMode from the intent, because the right button and the tips depend on
     * it.
     */
    private void setupContentView() {
        rightEditText = (TextView) getToolbar().findViewById(R.id.toolbar_edit);
        leftEditText = (TextView) getToolbar().findViewById(R.id.toolbar_left_edit);
        titleText = (TextView) getToolbar().findViewById(R.id.toolbar_title);
        editTip1 = (TextView) findViewById(R.id.edit_tip1);
        editTip2 = (TextView) findViewById(R.id.edit_tip2);
        rightEditText.setText(getString(R.string.team_tactics_title_start));
        rightEditText.setTextColor(getResources().getColor(R.color.common_green_color));
        titleText.setText(getString(R.string.team_tactics_title));
        leftEditText.setText(R.string.cancel);
        rightEditText.setVisibility(isSelectMode ? View.VISIBLE : View.GONE);
        editTip1.setVisibility(isSelectMode ? View.GONE : View.VISIBLE);
        editTip2.setText(isSelectMode ? R.string.team_tactics_click_tip3 : R.string.team_tactics_click_tip2);
    }

    /**
     * Builds a JSON object that maps each placed player's id to its position id. For example,
     * players 12 and 7 at positions 3 and 5 give {"12":3,"7":5}, and with no placed players the
     * result is {}. In edit mode the source is positionCache, and the JSON is returned or
     * committed. Outside edit mode only select mode acts, returning formationPositions as loaded.
     */
    @OnClick(R.id.toolbar_edit)
    void handleRightMenuEvent() {
        String saveJson = "{";
        if (isEditMode) {
            for (PositionInfo positionInfo : positionCache) {
                if (positionInfo.getPositionMess() != null) {
                    saveJson += "\"" + positionInfo.getPositionMess().getId() + "\":" + positionInfo.getId() + ",";
                }
            }
            // Drops the trailing comma left by the loop; when nothing was added the string is only
            // the opening brace and is left alone.
            if (saveJson.endsWith(",")) {
                saveJson = saveJson.substring(0, saveJson.length() - 1);
            }
            saveJson += "}";
            if (isSelectMode) {
                finishWithResult(saveJson);
            }else {
                // Committed without leaving edit mode; receiveResult calls exitEditMode only when
                // the save reports success.
                application.getServiceWraper().commitFormationDetail(this, application.getTaskMarkPool().createCommitFormationDetailTaskMark(),
                        currentFormation.getType(),saveJson);
            }
        }else if (isSelectMode) {
            for (PositionInfo positionInfo : formationPositions) {
                if (positionInfo.getPositionMess() != null) {
                    saveJson += "\"" + positionInfo.getPositionMess().getId() + "\":" + positionInfo.getId() + ",";
                }
            }
            if (saveJson.endsWith(",")) {
                saveJson = saveJson.substring(0, saveJson.length() - 1);
            }
            saveJson += "}";
            finishWithResult(saveJson);
        }
    }

    /**
     * Saves the formation first, so a later select-mode opening can tell whether the returned JSON
     * belongs to the formation it starts with.
     */
    private void finishWithResult(String saveJson) {
        //保存到SharedPreference中
        application.getSharedPrefManager().saveFormationInfo(currentFormation);
        Intent intent = new Intent();
        intent.putExtra("formation_json", saveJson);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.toolbar_left_edit)
    void handleLeftMenuEvent() {
        if (isEditMode) {
            exitEditMode();
        }
    }

    /**
     * Opens a full-screen popup below the formation row listing formationTypes. It is dismissed by
     * the formation-choice message in subHandleMessage or by a tap on its empty area through
     * onClick.
     */
    @OnClick(R.id.formation_item)
    void showTacticsTypeChange() {
        // The arrow turns when the popup opens and turns back in the dismiss listener, whatever
        // closed the popup.
        AnimationUtils.rotateArrow(expandIcon, true);

        View popupWindowView = LayoutInflater.from(this).inflate(R.layout.team_formation_type, null);
        TeamFormationListView teamFormationList = (TeamFormationListView) popupWindowView.findViewById(R.id.formation_list);
        teamFormationList.setFormationInfoList(formationTypes);
        teamFormationList.initLoadableView();
        //弹窗空白区域，点击关闭弹窗
        TextView gameBg = (TextView) popupWindowView.findViewById(R.id.empty);
        gameBg.setOnClickListener(this);
        // Held in a one-element array so the anonymous dismiss listener can read it; the same
        // attributes are applied again on open and on dismiss.
        final WindowManager.LayoutParams[] lp = {getWindow().getAttributes()};
        //弹窗全屏
        tacticsPopup = new PopupWindow(popupWindowView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        //主页面背景变暗
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        gameBg.setAlpha(0.6f);
        getWindow().setAttributes(lp[0]);

        tacticsPopup.setBackgroundDrawable(new BitmapDrawable());
        tacticsPopup.setFocusable(true);
        tacticsPopup.setTouchable(true);
        // Focusable and outside-touchable, so a touch outside the popup also closes it and runs
        // the dismiss listener.
        tacticsPopup.setOutsideTouchable(true);
        tacticsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                AnimationUtils.rotateArrow(expandIcon, false);
                getWindow().setAttributes(lp[0]);
            }
        });
        tacticsPopup.showAsDropDown(formationItem, 0, 0);
        tacticsPopup.update();
    }

    private void exitEditMode() {
        // Reverses enterEditMode over 600 ms: the formation row and the pitch slide from minus the
        // row height back to 0, and the bottom panel slides down by its own height. State changes
        // wait for the end of the animation, so isEditMode stays true while it runs.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(formationItem, "translationY",
                -formationItem.getHeight(), 0);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(formationView, "translationY",
                -formationItem.getHeight(), 0);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(bottomView, "translationY",
                0, bottomView.getHeight());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator1).with(animator2).with(animator3);
        animatorSet.setDuration(600);
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restores the view-mode toolbar and clears the selected position with -1. It then
                // refetches the formation details, and the fetched list replaces
                // formationPositions, whose shared objects positionCache may have changed.
                isEditMode = false;
                formationElevenPlayerListView.setEdit(false);
                tips.setVisibility(View.VISIBLE);
                getToolbar().setNavigationIcon(R.drawable.back_icon);
                leftEditText.setVisibility(View.GONE);
                titleText.setText(getString(R.string.team_tactics_title));
                rightEditText.setText(R.string.team_tactics_title_start);
                rightEditText.setTextColor(getResources().getColor(R.color.common_green_color));
                rightEditText.setVisibility(isSelectMode? View.VISIBLE:View.GONE);
                dividerView.setVisibility(View.VISIBLE);
                formationElevenPlayerListView.setSelectPos(-1);
                ((PhoApplication)application).getServiceWraper().getFormationDetail(TeamTacticsFrame.this,
                        ((PhoApplication)application).getTaskMarkPool().createGetFormationDetailTaskMark(currentFormation),
                        currentFormation.getType());
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Slides the formation row and the pitch up by the row's height, hiding the row, and brings
     * the bottom player panel up from below the screen over 500 ms.
     */
    private void enterEditMode() {
        // Uses the full display height so the panel starts wholly off screen. For example, a
        // 1920-pixel display and a 400-pixel panel start the panel at translationY 2320 and end it
        // at 0.
        int bottomMenuHeight = getWindowManager().getDefaultDisplay().getHeight();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(formationItem, "translationY",
                0, -formationItem.getHeight());
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(formationView, "translationY",
                0, -formationItem.getHeight());
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(bottomView, "translationY",
                bottomMenuHeight + bottomView.getHeight(), 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator1).with(animator2).with(animator3);
        animatorSet.setDuration(500);
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // The panel is made visible at the start so it can be seen sliding in.
                tips.setVisibility(View.GONE);
                bottomView.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Switches the toolbar to editing: the back icon is removed, cancel appears on the
                // left and the formation name becomes the title.
                isEditMode = true;
                formationElevenPlayerListView.setEdit(true);
                getToolbar().setNavigationIcon(null);
                leftEditText.setText(R.string.cancel);
                leftEditText.setVisibility(View.VISIBLE);
                rightEditText.setVisibility(View.VISIBLE);
                titleText.setText(formationText.getText().toString());
                // In select mode the right button keeps its start text, and pressing it returns
                // the assignment; otherwise it becomes save.
                if (isSelectMode) {
                    rightEditText.setText(R.string.team_tactics_title_start);
                }else {
                    rightEditText.setText(R.string.save);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();

    }

    @Override
    public void subHandleMessage(Message msg) {
        super.subHandleMessage(msg);
        switch (msg.what) {
            case 5534: //进入编辑模式
                // Ignored while editing, so an edit in progress is not reset. Otherwise it copies
                // formationPositions into positionCache and lists every squad player whose id is
                // on no position. For example, with squad ids 1, 2 and 3 and only player 2 placed,
                // players 1 and 3 become unassigned.
                if (isEditMode) {
                    return;
                }else {
                    unassignedPlayers.clear();
                    positionCache.clear();
                }
                List<Long> ids = new ArrayList<Long>();
                for (PositionInfo positionInfo : formationPositions) {
                    if (positionInfo.getPositionMess() != null) {
                        ids.add(positionInfo.getPositionMess().getId());
                    }
                    positionCache.add(positionInfo);
                }
                for (TeamPlayerInfo teamPlayerInfo : teamPlayers) {
                    if (!ids.contains(teamPlayerInfo.getId())) {
                        unassignedPlayers.add(teamPlayerInfo);
                    }
                }
                playerListView.setPlayerInfoList(unassignedPlayers);
                enterEditMode();
                break;
            case 5535: //移除位置上的球员
                // The message carries a position, and the change is applied to the cached entry
                // with the same id. The removed player, if still in the squad, goes back to the
                // unassigned list.
                PositionInfo positionInfo = (PositionInfo) msg.obj;
                PositionInfo positionCacheInfo = getPositionCacheInfo(positionInfo.getId());
                if (positionCacheInfo != null) {
                    TeamPlayerInfo teamPlayerInfo = getTeamPlayerInfo(positionCacheInfo.getPositionMess().getId());
                    if (teamPlayerInfo != null) {
                        unassignedPlayers.add(teamPlayerInfo);
                        playerListView.setPlayerInfoList(unassignedPlayers);
                    }
                    positionCacheInfo.setPositionMess(null);
                    formationElevenPlayerListView.setPositionInfoList(positionCache);
                }
                break;
            case 5536: //选择阵型
                FormationInfo formationInfo = (FormationInfo) msg.obj;
                formationText.setText(formationInfo.getName());
                if (tacticsPopup != null && tacticsPopup.isShowing()) {
                    tacticsPopup.dismiss();
                }
                // Switches currentFormation and fetches its positions; receiveResult then replaces
                // formationPositions with the result.
                currentFormation = formationInfo;
                application.getServiceWraper().getFormationDetail(this,
                        application.getTaskMarkPool().createGetFormationDetailTaskMark(currentFormation),
                        currentFormation.getType());
                break;
            case 5537: //为选中的位置安排球员
                // The selected value from the pitch view is used as a position id. A negative
                // value, such as the -1 set on leaving edit mode, means no position is selected,
                // and the message is dropped.
                int selectPos = formationElevenPlayerListView.getSelectPos();
                if (selectPos >= 0) {
                    positionCacheInfo = getPositionCacheInfo(selectPos);
                    if (positionCacheInfo != null) {
                        TeamPlayerInfo teamPlayer = (TeamPlayerInfo) msg.obj;
                        // A player already on that position is returned to the unassigned list
                        // before being replaced.
                        if (positionCacheInfo.getPositionMess() != null) {
                            TeamPlayerInfo teamPlayerInfo = getTeamPlayerInfo(positionCacheInfo.getPositionMess().getId());
                            if (teamPlayerInfo != null) {
                                unassignedPlayers.add(teamPlayerInfo);
                            }
                        }
                        // Copies the id, nickname and image of the chosen player into a new
                        // PositionMess, the same fields the restore in receiveResult builds.
                        PositionMess positionMess = new PositionMess();
                        positionMess.setId(teamPlayer.getId());
                        positionMess.setNickName(teamPlayer.getNickName());
                        positionMess.setImageUrl(teamPlayer.getImageUrl());
                        positionCacheInfo.setPositionMess(positionMess);
                        formationElevenPlayerListView.setPositionInfoList(positionCache);
                        // Takes the placed player off the unassigned list, so the list shows only
                        // players who are still free.
                        unassignedPlayers.remove(teamPlayer);
                        playerListView.setPlayerInfoList(unassignedPlayers);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Linear search of the squad; returns the first player with the id, or null when the id is not
     * in the squad.
     */
    public TeamPlayerInfo getTeamPlayerInfo(long playerId) {
        for (TeamPlayerInfo teamPlayerInfo : teamPlayers) {
            if (playerId == teamPlayerInfo.getId()) {
                return teamPlayerInfo;
            }
        }
        return null;
    }

    /**
     * Same search over the unassigned list.
     */
    public TeamPlayerInfo getTeamPlayerCacheInfo(long playerId) {
        for (TeamPlayerInfo teamPlayerInfo : unassignedPlayers) {
            if (playerId == teamPlayerInfo.getId()) {
                return teamPlayerInfo;
            }
        }
        return null;
    }

    /**
     * Searches formationPositions, the last fetched list, whereas getPositionCacheInfo below
     * searches the edit-mode cache.
     */
    public PositionInfo getPositionInfo(long positionId) {
        for (PositionInfo teamPlayerInfo : formationPositions) {
            if (teamPlayerInfo.getId() == positionId) {
                return teamPlayerInfo;
            }
        }
        return null;
    }

    public PositionInfo getPositionCacheInfo(long positionId) {
        for (PositionInfo teamPlayerInfo : positionCache) {
            if (teamPlayerInfo.getId() == positionId) {
                return teamPlayerInfo;
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // Only the popup's empty area is routed here; other ids fall through.
        switch ( v.getId()){
            case R.id.empty:
                if (tacticsPopup != null && tacticsPopup.isShowing()) {
                    tacticsPopup.dismiss();
                }
                break;
            default:break;

        }
    }

    @Override
    public void receiveResult(TaskMark taskMark, ActionException actionException, Object result) {
        // The two load steps act only on results with task status 0; other statuses leave the
        // screen as it is.
        if (taskMark instanceof TeamIdTaskMark && taskMark.getTaskStatus() == 0) {
            TeamPlayersInfo teamPlayersInfo = (TeamPlayersInfo) result;
            // Keeps the previous squad when the result is null, then requests the formation either
            // way, so the pitch still loads.
            if (teamPlayersInfo != null) {
                teamPlayers = teamPlayersInfo.getPlayerInfoList();
            }
            //获取阵型详细信息
            application.getServiceWraper().getFormationDetail(this,
                    application.getTaskMarkPool().createGetFormationDetailTaskMark(currentFormation),
                    currentFormation.getType());
        }else if (taskMark instanceof FormationTaskMark && taskMark.getTaskStatus() == 0) {
            //获取阵型详细信息
            formationPositions = (List<PositionInfo>) result;
            // The formation-detail result has replaced formationPositions; currentFormation is
            // passed again because it may have changed through the formation popup.
            formationElevenPlayerListView.setFormation(currentFormation);
            // Restores the passed-in assignment only in select mode, and only when the current
            // formation has the type stored by finishWithResult, since the JSON's position ids
            // belong to that formation.
            if (isSelectMode && !CommonUtils.isEmptyString(formationJson)
                    && application.getSharedPrefManager().getFormationInfo().getType() == currentFormation.getType()) {
                Map<Long, PositionMess> positions = new HashMap<Long, PositionMess>();
                try {
                    JSONObject jsonObject = new JSONObject(formationJson);
                    for (TeamPlayerInfo teamPlayerInfo : teamPlayers) {
                        // optLong gives 0 for a player missing from the JSON, so only positive
                        // position ids count. The map is keyed by position id, so if two players
                        // name the same position, the later one in the squad wins.
                        long positionId = jsonObject.optLong(String.valueOf(teamPlayerInfo.getId()));
                        if (positionId > 0) {
                            PositionMess positionMess = new PositionMess();
                            positionMess.setId(teamPlayerInfo.getId());
                            positionMess.setImageUrl(teamPlayerInfo.getImageUrl());
                            positionMess.setNickName(teamPlayerInfo.getNickName());
                            positions.put(positionId, positionMess);
                        }
                    }
                    for (PositionInfo positionInfo : formationPositions) {
                        // Every position is overwritten, and positions absent from the map get
                        // null, which clears any earlier assignment.
                        positionInfo.setPositionMess(positions.get(positionInfo.getId()));
                    }
                }catch (JSONException ex) {
                    // Malformed JSON fails before any position is changed, so the fetched
                    // positions are shown as they came.
                    ex.printStackTrace();
                }
            }
            formationElevenPlayerListView.setPositionInfoList(formationPositions);
        }else if (taskMark instanceof InfoTaskMark) {
            // A failed save keeps edit mode so the unsaved assignment can be saved again.
            if (actionException == null && taskMark.getTaskStatus() == 0) {
                exitEditMode();
            }
        }
    }
}

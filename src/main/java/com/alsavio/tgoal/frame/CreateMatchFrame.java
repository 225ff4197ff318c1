/*
 * Collects a match form, sends it to the service with createMatch, then moves on to a follow-up
 * screen. The name comes from a text watcher, the court from CreateGameFrame and the invitees from
 * InviteFriendsFrame. The pickers return through onActivityResult into fields that refreshViews
 * shows. The match type decides whether the invite row shows and whether friend ids are sent.
 * receiveResult reads the created match and the bracelet's GPS status from the raw cache to pick
 * the next screen.
 */
package com.alsavio.tgoal.frame;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.CourtInfoItem;
import com.alsavio.tgoal.bean.FriendInfo;
import com.alsavio.tgoal.bean.MatchInfoItem;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.PageTaskMark;
import com.seldetro.data.type.TaskMark;
import com.t.goalui.view.LoadingDialog;
import com.t.seldetro.service.ActionException;
import com.t.seldetro.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建比赛：名称、球场、比赛类型（普通赛或分段赛）以及普通赛邀请的好友。
 * Create is enabled with a name of 2+ characters and a court, as on CreateTeamMatchFrame. A normal
 * match (type 0) sends the invited friends' ids joined with commas; an interval match (type 1)
 * invites nobody. Once created, the match opens on the sync screen when the bracelet is in GPS
 * mode and on the A-GPS screen otherwise.
 */
public class CreateMatchFrame extends BackToolBarActivity implements ResultReceiver {

    /**
     * Request codes for the court picker and the friend picker, matched in onActivityResult.
     */
    private static final int REQUEST_COURT = 20003;
    private static final int REQUEST_FRIENDS = 20004;
    /**
     * Type values sent to the service as they are.
     */
    public static final int MATCH_TYPE_NORMAL = 0;
    public static final int MATCH_TYPE_INTERVAL = 1;

    private EditText nameEdit;
    private TextView courtText;
    private TextView inviteText;
    private Button createButton;

    /**
     * Kept in step with the name field by the text watcher; the create button and the request both
     * read it from here.
     */
    private String matchName;
    /**
     * A null or nameless court shows the pick hint, and the create button stays off while it is
     * null.
     */
    private CourtInfoItem court;
    private int matchType = MATCH_TYPE_NORMAL;
    /**
     * Sent to the friend picker as the current selection and replaced by the list it returns. It
     * is kept while the interval type hides the row, but then it is not sent.
     */
    private List<FriendInfo> invitedFriends = new ArrayList<FriendInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_match_frame);
        // The views must exist before refreshViews, which also updates the create button.
        initViews();
        // Starts from the user's default court, as the team match form does.
        court = app.getSharedPrefManager().getUserInfo().getDefaultCourt();
        refreshViews();
    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.create_match_frame_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Page_Create_Game");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Page_Create_Game");
    }

    private void initViews() {
        nameEdit = (EditText) findViewById(R.id.edit_match_name);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updated on every change, so the button follows the text as it is typed.
                matchName = String.valueOf(s);
                updateCreateButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        courtText = (TextView) findViewById(R.id.ch_court);
        courtText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateMatchFrame.this, CreateGameFrame.class);
                intent.setPackage(getPackageName());
                startActivityForResult(intent, REQUEST_COURT);
            }
        });

        RadioGroup typeGroup = (RadioGroup) findViewById(R.id.match_type_group);
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the normal button counts as an interval match.
                matchType = checkedId == R.id.match_type_normal ? MATCH_TYPE_NORMAL : MATCH_TYPE_INTERVAL;
                refreshViews();
            }
        });

        inviteText = (TextView) findViewById(R.id.invite_friends);
        inviteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateMatchFrame.this, InviteFriendsFrame.class);
                intent.setPackage(getPackageName());
                // Passed under "selectList", the same key the picker's result is read from.
                intent.putExtra("selectList", (Serializable) invitedFriends);
                startActivityForResult(intent, REQUEST_FRIENDS);
            }
        });

        createButton = (Button) findViewById(R.id.createMatch);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCreateMatch();
            }
        });
    }

    private void refreshViews() {
        // The court name decides only the label and its colour; the create button just checks that
        // a court is set.
        if (court != null && !CommonUtils.isEmptyString(court.getCourtName())) {
            courtText.setText(court.getCourtName());
            courtText.setTextColor(getResources().getColor(R.color.common_white_color));
        } else {
            courtText.setText(R.string.create_match_pick_court_default_tips);
            courtText.setTextColor(getResources().getColor(R.color.create_match_hint_color));
        }
        inviteText.setVisibility(matchType == MATCH_TYPE_NORMAL ? View.VISIBLE : View.GONE);
        // The label counts invitees; three chosen friends fill the format with 3.
        inviteText.setText(getString(R.string.create_match_frame_invite_friends, invitedFriends.size()));
        inviteText.setTextColor(getResources().getColor(R.color.common_white_color));
        updateCreateButton();
    }

    private void updateCreateButton() {
        // A one-character name keeps the button off; two or more characters with a court set
        // enable it.
        createButton.setEnabled(!CommonUtils.isEmptyString(matchName) && matchName.length() >= 2 && court != null);
    }

    private void handleCreateMatch() {
        // An interval match sends an empty id string; a normal match with friends 5 and 8 sends
        // "5,8".
        String friendIds = "";
        if (matchType == MATCH_TYPE_NORMAL) {
            for (FriendInfo friend : invitedFriends) {
                friendIds = friendIds.length() == 0 ? String.valueOf(friend.getId()) : friendIds + "," + friend.getId();
            }
        }
        PageTaskMark taskMark = app.getTaskMarkPool().createMatchTaskMark();
        // court is not null here, because the button that leads here is enabled only when a court
        // is set.
        app.getServiceWraper().createMatch(this, taskMark, court.getId(), matchName, matchType, friendIds, 0, "");
        creatCustomProgressDialog(getString(R.string.create_match_loading), LoadingDialog.TYPE_PRIMARY);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without a court keeps the previous one.
        if (requestCode == REQUEST_COURT && resultCode == RESULT_OK && data != null) {
            CourtInfoItem picked = (CourtInfoItem) data.getSerializableExtra("court_item_info");
            if (picked != null) {
                court = picked;
            }
            refreshViews();
        } else if (requestCode == REQUEST_FRIENDS && resultCode == RESULT_OK && data != null) {
            List<FriendInfo> selected = (List<FriendInfo>) data.getSerializableExtra("selectList");
            // A missing list resets the invitees to none.
            invitedFriends = selected == null ? new ArrayList<FriendInfo>() : selected;
            refreshViews();
        }
    }

    @Override
    public void receiveResult(TaskMark taskMark, ActionException e, Object resultObj) {
        dismissProgressDialog();
        // Only PageTaskMark results are handled. Status 0 opens the next screen, and status 2 with
        // an exception shows its message.
        if (taskMark instanceof PageTaskMark) {
            if (taskMark.getTaskStatus() == 0) {
                MatchInfoItem matchItem = (MatchInfoItem) resultObj;
                Intent intent;
                // GPS status 1 goes to the sync screen with enter type 0 and the match name; any
                // other status goes to the A-GPS screen. Both screens get the new match id.
                if (app.getPhoRawCache().getEquipmentFireWareInfo().getCurrGpsStatus() == 1) {
                    intent = new Intent(this, SyncDataFrame.class);
                    intent.putExtra("m_enter_sync_data_type", 0);
                    intent.putExtra("m_match_name", matchItem.getMatchName());
                } else {
                    intent = new Intent(this, MAGpsFrame.class);
                }
                intent.setPackage(app.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("m_match_id", matchItem.getId());
                startActivity(intent);
                // This form closes once the next screen is started.
                finish();
            } else if (taskMark.getTaskStatus() == 2 && e != null) {
                Toast.makeText(this, e.getExMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}

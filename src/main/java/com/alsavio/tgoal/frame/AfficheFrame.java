/*
 * Hosts three tabbed pages in a ViewPager and drives a toolbar action that cycles through edit,
 * delete and cancel on the invite and team message pages. The adapter fills an array with the page
 * fragments, which lets the activity switch their select mode and reload them. Selections reported
 * by the fragments are held in two lists, one per page, and are sent to the service as id strings
 * when delete is pressed. A successful task result ends select mode and reloads a page; a failed
 * one with an exception shows it as a toast.
 */
package com.alsavio.tgoal.frame;

import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.MatchInviteInfo;
import com.alsavio.tgoal.bean.TeamMessageInfo;
import com.alsavio.tgoal.fragment.MatchInviteFragment;
import com.alsavio.tgoal.fragment.MessageFragment;
import com.alsavio.tgoal.message.team.TeamMessageFragment;
import com.alsavio.tgoal.task.ExitTaskMark;
import com.alsavio.tgoal.task.ProfileTaskMark;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.goalui.view.LoadingDialog;
import com.t.seldetro.service.ActionException;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心：公告、比赛邀请和球队消息三页。
 * Each list reports the time of its last successful load (5520, 5521, 5538), which is saved as
 * its read time, so the unread mark on the home screen clears. On the invite and team message
 * pages the toolbar action switches to select mode; the lists report the selection (5522, 5539)
 * and the action then hides the selected items on the server and reloads the page.
 */
public class AfficheFrame extends BackToolBarActivity implements ResultReceiver {

    /**
     * Page positions in the pager; they also index fragments, and the adapter builds and titles
     * pages by them.
     */
    public static final int TAB_NOTICE = 0;
    public static final int TAB_INVITE = 1;
    public static final int TAB_TEAM_MESSAGE = 2;

    private ViewPager viewPager;
    private TextView editAction;
    /**
     * Filled by the adapter's instantiateItem. An entry stays null until the pager has built that
     * page, so every use checks it first.
     */
    private final Fragment[] fragments = new Fragment[3];
    /**
     * True while the toolbar action is in select mode; it is changed only through setSelectMode,
     * which also resets both selections.
     */
    private boolean selectMode;
    /**
     * Chosen items on the invite page, replaced by the list each 5522 message carries; the team
     * message list below works the same way with 5539.
     */
    private List<MatchInviteInfo> selectedInvites = new ArrayList<MatchInviteInfo>();
    private List<TeamMessageInfo> selectedTeamMessages = new ArrayList<TeamMessageInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.affiche_frame);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout_id);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        viewPager.setAdapter(new AffichePagerAdapter(getSupportFragmentManager()));
        // A limit of three keeps all pages alive, so their fragments stay in the array and keep
        // their select mode while another tab shows.
        viewPager.setOffscreenPageLimit(fragments.length);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Leaving a page drops select mode and both selections, so a selection made on one
                // page is never deleted from another.
                setSelectMode(false);
                refreshEditAction();
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        refreshEditAction();
    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.affiche_frame_title);
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        editAction = (TextView) toolbar.findViewById(R.id.toolbar_edit);
        editAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEditAction();
            }
        });
    }

    /**
     * Picks the action's state: hidden on the notice page. Otherwise it shows edit outside select
     * mode, delete in select mode with at least one item chosen, and cancel in select mode with
     * nothing chosen. Returns early while either view is still unset.
     */
    private void refreshEditAction() {
        if (editAction == null || viewPager == null) {
            return;
        }
        if (viewPager.getCurrentItem() == TAB_NOTICE) {
            editAction.setVisibility(View.GONE);
            return;
        }
        editAction.setVisibility(View.VISIBLE);
        if (!selectMode) {
            editAction.setText(R.string.affiche_frame_edit);
        } else if (currentSelectionSize() > 0) {
            editAction.setText(R.string.affiche_frame_delete);
        } else {
            editAction.setText(R.string.cancel);
        }
    }

    /**
     * On the invite tab it counts chosen invites; on any other tab, chosen team messages. That
     * matters only on the team message tab, since the action is hidden on the notice tab.
     */
    private int currentSelectionSize() {
        return viewPager.getCurrentItem() == TAB_INVITE ? selectedInvites.size() : selectedTeamMessages.size();
    }

    /**
     * Advances the action in the order refreshEditAction shows: edit enters select mode, cancel
     * (nothing chosen) leaves it, and delete sends the current page's selection. Select mode stays
     * on while the request runs and is left only when receiveResult sees a success.
     */
    private void onEditAction() {
        if (!selectMode) {
            setSelectMode(true);
        } else if (currentSelectionSize() == 0) {
            setSelectMode(false);
        } else if (viewPager.getCurrentItem() == TAB_INVITE) {
            // The server takes the match ids joined with commas.
            StringBuilder ids = new StringBuilder();
            // The comma goes before every id but the first, so invites with ids 7 and 12 give
            // "7,12".
            for (MatchInviteInfo info : selectedInvites) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(info.getId());
            }
            creatCustomProgressDialog("", LoadingDialog.TYPE_PRIMARY);
            app.getServiceWraper().hideInvites(this, app.getTaskMarkPool().createHideInvitesTaskMark(), ids.toString());
        } else {
            // The server takes a JSON array of the message ids.
            StringBuilder ids = new StringBuilder("[");
            for (TeamMessageInfo info : selectedTeamMessages) {
                // The builder already holds the opening bracket, so a length above one means an id
                // was written; team messages with ids 7 and 12 give "[7,12]".
                if (ids.length() > 1) {
                    ids.append(',');
                }
                ids.append(info.getId());
            }
            ids.append(']');
            creatCustomProgressDialog("", LoadingDialog.TYPE_PRIMARY);
            app.getServiceWraper().hideTeamMessage(this, app.getTaskMarkPool().createHideTeamMessageTaskMark(), ids.toString());
        }
        refreshEditAction();
    }

    /**
     * Fresh lists replace the old ones rather than clearing them, since an earlier list came in on
     * a fragment's message. Each page fragment already built is switched to the same mode.
     */
    private void setSelectMode(boolean mode) {
        selectMode = mode;
        selectedInvites = new ArrayList<MatchInviteInfo>();
        selectedTeamMessages = new ArrayList<TeamMessageInfo>();
        if (fragments[TAB_INVITE] != null) {
            ((MatchInviteFragment) fragments[TAB_INVITE]).setSelectMode(mode);
        }
        if (fragments[TAB_TEAM_MESSAGE] != null) {
            ((TeamMessageFragment) fragments[TAB_TEAM_MESSAGE]).setSelectMode(mode);
        }
        refreshEditAction();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void subHandleMessage(Message msg) {
        super.subHandleMessage(msg);
        // msg.obj carries a Long time for 5520, 5521 and 5538, saved as the read time of
        // announcements, invites and team messages. For 5522 and 5539 it carries a list of chosen
        // items. Other codes are ignored here after the base class has seen them.
        switch (msg.what) {
            case 5520:
                app.getSharedPrefManager().saveReadAnnoTime((Long) msg.obj);
                break;
            case 5521:
                app.getSharedPrefManager().saveReadInviteTime((Long) msg.obj);
                break;
            case 5538:
                app.getSharedPrefManager().saveReadTeamMessageTime((Long) msg.obj);
                break;
            case 5522:
                selectedInvites = (List<MatchInviteInfo>) msg.obj;
                refreshEditAction();
                break;
            case 5539:
                selectedTeamMessages = (List<TeamMessageInfo>) msg.obj;
                refreshEditAction();
                break;
            default:
                break;
        }
    }

    @Override
    public void receiveResult(TaskMark taskMark, ActionException exception, Object result) {
        // The progress dialog is dismissed for every result, including task marks this screen does
        // not handle.
        dismissProgressDialog();
        // Only these two mark types are handled. Status 0 leaves select mode and reloads the
        // invite page for ExitTaskMark or the team message page for ProfileTaskMark, if that page
        // is built. Any other status shows the exception's message when there is one.
        if (taskMark instanceof ExitTaskMark || taskMark instanceof ProfileTaskMark) {
            if (taskMark.getTaskStatus() == 0) {
                setSelectMode(false);
                if (taskMark instanceof ExitTaskMark && fragments[TAB_INVITE] != null) {
                    ((MatchInviteFragment) fragments[TAB_INVITE]).refresh();
                } else if (taskMark instanceof ProfileTaskMark && fragments[TAB_TEAM_MESSAGE] != null) {
                    ((TeamMessageFragment) fragments[TAB_TEAM_MESSAGE]).refresh();
                }
            } else if (exception != null) {
                Toast.makeText(this, exception.getExMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a new page fragment only when the fragment manager has none for the position;
     * instantiateItem records whatever it returns in fragments.
     */
    private class AffichePagerAdapter extends FragmentPagerAdapter {

        AffichePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than the first two gives the team message page.
            switch (position) {
                case TAB_NOTICE:
                    return MessageFragment.newInstance();
                case TAB_INVITE:
                    return MatchInviteFragment.newInstance();
                default:
                    return TeamMessageFragment.newInstance();
            }
        }

        /**
         * Keeps the fragment the pager actually shows, also one restored after recreation.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments[position] = fragment;
            return fragment;
        }

        @Override
        public int getCount() {
            // Three pages, one per slot in fragments.
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case TAB_NOTICE:
                    return getString(R.string.affiche_frame_tab_notice);
                case TAB_INVITE:
                    return getString(R.string.affiche_frame_tab_invite);
                default:
                    return getString(R.string.affiche_frame_tab_team_message);
            }
        }
    }
}

/*
 * Switches one container between a teammate list and friend-search results, driven by a search
 * box. The text watcher stores every edit in searchKeyword and restores the list whenever the box
 * becomes empty. The keyboard's search action and the search view both run the search with the
 * stored keyword. Both fragments replace each other in R.id.view_container, so only one is
 * attached at a time.
 */
package com.alsavio.tgoal.frame;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.message.team.NewTeammateListFragment;
import com.alsavio.tgoal.message.team.TeamFriendSearchFragment;
import com.t.seldetro.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

public class TeammateFrame extends BackToolBarActivity {
    private static final String TEAMMATE_TAG = "fragment_tag_teammate";
    private static final String FRIEND_SEARCH_TAG = "fragment_tag_friend_search";


    /**
     * Assigned from outside by the view binder, so it cannot be private.
     */
    @Bind(R.id.search_edit)
    EditText searchEdit;

    private FragmentManager fragmentManager;

    /**
     * Null until the first edit, so the check at the end of onCreate treats it as empty and shows
     * the list.
     */
    private String searchKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teammate_frame);
        fragmentManager = getSupportFragmentManager();

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchKeyword = s.toString();
                // Clearing the box, for example by deleting the last character, swaps the search
                // results back out for a fresh teammate list.
                if (CommonUtils.isEmptyString(searchKeyword)) {
                    setupContentView();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is consumed. Returning false for any other action lets
                // the default editor handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    showSearchMyFriendFragment();
                    handled = true;
                }
                return handled;
            }
        });
        if (CommonUtils.isEmptyString(searchKeyword)) {
            setupContentView();
        }
    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.team_teammate_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the analytics page time covers only the span while
        // this screen is in front.
        MobclickAgent.onPageStart("Page_Team_Add");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Page_Team_Add");
    }

    private void setupContentView() {

        NewTeammateListFragment fragment = NewTeammateListFragment.newInstance();
        // replace removes whatever fragment is in the container, so repeated calls leave a single
        // list fragment.
        fragmentManager.beginTransaction().replace(R.id.view_container,
                fragment, TEAMMATE_TAG).commit();
    }

    @OnClick(R.id.search)
    void showSearchMyFriendFragment() {
        // An empty or null keyword does nothing, so the search fragment never receives a blank
        // key.
        if (!CommonUtils.isEmptyString(searchKeyword)) {
            TeamFriendSearchFragment fragment = TeamFriendSearchFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("m_team_friend_search_key", searchKeyword);
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.view_container,
                    fragment, FRIEND_SEARCH_TAG).commit();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard once the results are shown.
            inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
    }
}

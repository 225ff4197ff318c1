/*
 * Lets a user without a team find one, showing a recommended-teams fragment by default and a
 * search-results fragment for a typed keyword, both in the same container. Clearing the search
 * text brings back the recommended fragment. The search button or the keyboard's search action
 * swaps in TeamSearchFragment with the keyword as its argument. onResume finishes the screen once
 * the stored user info has a team.
 */
package com.alsavio.tgoal.frame;

import android.Manifest;
import android.os.Bundle;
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
import com.alsavio.tgoal.message.team.TeamRecommendedFragment;
import com.alsavio.tgoal.message.team.TeamSearchFragment;
import com.t.seldetro.util.CommonUtils;
import com.t.goalui.permission.PermissionActivity;

public class JoinTeamFrame extends BackToolBarActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.join_team_frame);

        // Kept for setupContentView and showTeamSearchResultListView, which both replace the
        // fragment in view_container.
        fragmentManager = getSupportFragmentManager();
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                searchKeyword = s.toString();

                // Clearing the box restores the recommended list; typing text alone never starts a
                // search.
                if(CommonUtils.isEmptyString(searchKeyword)){
                   setupContentView();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){

                    showTeamSearchResultListView();

                    // Returning true consumes the search action; other actions fall through to the
                    // default handling.
                    return true;
                }

                return false;
            }
        });

        // Shows the recommended list when searchKeyword, still unset at this point, passes
        // CommonUtils' empty test.
        if(CommonUtils.isEmptyString(searchKeyword)){
           setupContentView();
        }
    }


    @Override
    protected String getTitleViewText() {
        return getString(R.string.team_join_title);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on each resume, so once the saved user gains a team this screen closes on return to
        // it.
        if(application.getSharedPrefManager().getUserInfo().getTeamInfo() != null){
            finish();
        }
    }




    private void setupContentView(){
            // The recommended fragment is created only in the callback passed to checkPermission
            // together with READ_CONTACTS.
            checkPermission(new PermissionActivity.GrantedCallback() {
                        @Override
                        public void superPermission() {

                            TeamRecommendedFragment teamRecommendedFragment = TeamRecommendedFragment
                                    .newInstance();

                            fragmentManager.beginTransaction()
                                    .replace(R.id.view_container, teamRecommendedFragment, TAG_TEAM_RECOMMENDED)
                                    .commit();

                        }
            }, Manifest.permission.READ_CONTACTS);


    }


    @OnClick(R.id.search)
    void showTeamSearchResultListView() {
        // Does nothing for an empty keyword by CommonUtils' test. replace swaps out whichever
        // fragment is in view_container, and the tag names the new one for later lookup.
        if (!CommonUtils.isEmptyString(searchKeyword)){

            TeamSearchFragment teamSearchFragment = TeamSearchFragment
                    .newInstance();
            Bundle args = new Bundle();
            args.putString("m_team_search_key", searchKeyword);
            teamSearchFragment.setArguments(args);

            fragmentManager.beginTransaction()
                    .replace(R.id.view_container, teamSearchFragment, TAG_TEAM_SEARCH)
                    .commit();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // hideSoftInputFromWindow hides a keyboard that is shown and leaves a hidden one hidden.
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
    }

    //////////////////////////界面控件/////////////////////////////////
    @Bind(R.id.search_edit)
    EditText searchEdit;
    private String searchKeyword;

    private android.support.v4.app.FragmentManager fragmentManager;
    private final static String TAG_TEAM_RECOMMENDED = "fragment_tag_team_recommended";
    private final static String TAG_TEAM_SEARCH = "fragment_tag_team_search";
}

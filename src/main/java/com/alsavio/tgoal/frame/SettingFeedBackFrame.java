/*
 * Collects a feedback message. The user picks one of six categories and types text, and the commit
 * button is enabled only when both are present. Every category click and every text change runs
 * setupContentView, which recomputes the enabled state and the length label from feedbackType,
 * content and contentLength. Commit shows a loading dialog and sends the type and text through the
 * service wrapper with a new task mark. receiveResult later closes the dialog and either finishes
 * on success or shows the error.
 */
package com.alsavio.tgoal.frame;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.task.mark.CommitFeedbackTaskMark;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.util.CommonUtils;
import com.t.seldetro.service.ActionException;
import com.t.goalui.view.LoadingDialog;

public class SettingFeedBackFrame extends BackToolBarActivity implements ResultReceiver {

    @Bind(R.id.software_index)
    TextView softwareIndex;
    @Bind(R.id.firmware_index)
    TextView firmwareIndex;
    @Bind(R.id.shop_index)
    TextView shopIndex;
    @Bind(R.id.sale_index)
    TextView saleIndex;
    @Bind(R.id.expectation_index)
    TextView expectationIndex;
    @Bind(R.id.other_index)
    TextView otherIndex;
    @Bind(R.id.edit_content)
    EditText editContent;
    @Bind(R.id.edit_length)
    TextView editLength;
    @Bind(R.id.commit)
    TextView commit;

    /**
     * Always equals content.length(); both are updated together in afterTextChanged.
     */
    private int contentLength = 0;
    private int feedbackType = 0; //1.软件，2.固件，3.商城，4.销售，5.功能期待，6.其他
    /**
     * Null until the first text change.
     */
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_feedback_frame);
        setupContentView();
        // The watcher is added after the first setupContentView call, so commit starts disabled
        // and the counter shows 0.
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only afterTextChanged does any work. Each edit stores the full text and its
                // length, then refreshes the button and the counter.
                content = s.toString();
                contentLength = content.length();
                setupContentView();
            }
        });
    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.setting_feedback_title);
    }

    private void setupContentView(){
        // Commit stays disabled if any condition fails. Example: typing "ok" with no category
        // picked gives contentLength 2 but feedbackType 0, so commit stays off.
        if (CommonUtils.isEmptyString(content) || feedbackType == 0 || contentLength == 0){
            commit.setEnabled(false);
        } else {
            commit.setEnabled(true);
        }
        // The counter text comes from the format resource, filled with the current length.
        editLength.setText(getString(R.string.setting_feedback_content_max_input_hint, contentLength));
    }

    @OnClick({R.id.software_index, R.id.firmware_index, R.id.shop_index, R.id.sale_index, R.id.expectation_index,
            R.id.other_index, R.id.commit
    })
    void onViewClick(View v){
        switch (v.getId()){
            case R.id.software_index:
                // Each case sets its type and selects only its own label, clearing the other five,
                // so at most one category shows as selected. The enable check then runs again.
                feedbackType = 1;
                softwareIndex.setSelected(true);
                firmwareIndex.setSelected(false);
                shopIndex.setSelected(false);
                saleIndex.setSelected(false);
                expectationIndex.setSelected(false);
                otherIndex.setSelected(false);
                setupContentView();
                break;
            case R.id.firmware_index:
                feedbackType = 2;
                firmwareIndex.setSelected(true);
                softwareIndex.setSelected(false);
                shopIndex.setSelected(false);
                saleIndex.setSelected(false);
                expectationIndex.setSelected(false);
                otherIndex.setSelected(false);
                setupContentView();
                break;
            case R.id.shop_index:
                feedbackType = 3;
                shopIndex.setSelected(true);
                firmwareIndex.setSelected(false);
                softwareIndex.setSelected(false);
                saleIndex.setSelected(false);
                expectationIndex.setSelected(false);
                otherIndex.setSelected(false);
                setupContentView();
                break;
            case R.id.sale_index:
                feedbackType = 4;
                saleIndex.setSelected(true);
                firmwareIndex.setSelected(false);
                softwareIndex.setSelected(false);
                shopIndex.setSelected(false);
                expectationIndex.setSelected(false);
                otherIndex.setSelected(false);
                setupContentView();
                break;
            case R.id.expectation_index:
                feedbackType = 5;
                expectationIndex.setSelected(true);
                firmwareIndex.setSelected(false);
                softwareIndex.setSelected(false);
                shopIndex.setSelected(false);
                saleIndex.setSelected(false);
                otherIndex.setSelected(false);
                setupContentView();
                break;
            case R.id.other_index:
                feedbackType = 6;
                otherIndex.setSelected(true);
                firmwareIndex.setSelected(false);
                softwareIndex.setSelected(false);
                shopIndex.setSelected(false);
                saleIndex.setSelected(false);
                expectationIndex.setSelected(false);
                setupContentView();
                break;
            case R.id.commit:
                // The dialog stays up until receiveResult dismisses it for a commit-feedback task
                // mark.
                creatCustomProgressDialog("", LoadingDialog.TYPE_PRIMARY);
                // Android does not deliver clicks to a disabled view, so this runs only after
                // setupContentView has seen both a category and text.
                application.getServiceWraper().commitFeedbackService(this, application.getTaskMarkPool().createCommitFeedbackTaskMark(), feedbackType, content);
                break;
        }
    }

    @Override
    public void receiveResult(TaskMark taskMark, ActionException exception, Object data) {
        // Results for other task mark types are ignored, and the dialog is left as it is.
        if (taskMark instanceof CommitFeedbackTaskMark){
            dismissProgressDialog();
            // Status 0 shows a success toast and closes the screen. Status 2 shows the exception's
            // message and keeps the screen open. Any other status only dismisses the dialog.
            if (taskMark.getTaskStatus() == 0){
                Toast.makeText(application, R.string.setting_feedback_commits_success, Toast.LENGTH_SHORT).show();
                finish();
            } else if (taskMark.getTaskStatus() == 2){
                Toast.makeText(application, exception.getExMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}

/*
 * Lets the user rename the paired equipment. The field starts with the stored name. A watcher
 * copies each edit into equipmentName, shows or hides the clear button, and enables save only for
 * a changed name of 2 to 16 characters. Save sends an update request through the service wrapper.
 * When receiveResult sees status 0, it writes the new name into the stored user info and closes
 * the screen.
 */
package com.alsavio.tgoal.frame;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.task.ToStringTaskMark;
import com.t.goal.ble.bean.EquipmentInfo;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.util.CommonUtils;
import com.t.seldetro.service.ActionException;
import com.t.goalui.view.LoadingDialog;

public class EditEquipmentNameFrame extends BackToolBarActivity implements View.OnClickListener, ResultReceiver {

    private TextView saveButton;
    private EditText nameEdit;
    private ImageView deleteButton;
    /**
     * Holds the latest field text; null when no equipment info is stored and the user has not
     * typed yet.
     */
    private String equipmentName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.edit_equipment_name_frame);
        // The toolbar button is found first, so saveButton exists before the content setup
        // registers the watcher that uses it.
        setupToolbarSave();
        setupContentView();
    }

    private void setupContentView() {
        deleteButton = (ImageView) findViewById(R.id.delete);
        deleteButton.setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.edit_equipment_name);
        final EquipmentInfo equipmentInfo = app.getSharedPrefManager().getUserInfo().getEquipmentInfo();
        if (equipmentInfo != null) {
            equipmentName = equipmentInfo.getHandEquipName();
        }
        // Set before the watcher is added, so loading the stored name does not run it and save
        // stays disabled until the user edits.
        nameEdit.setText(equipmentName);
        //内容为空时隐藏删除按钮
        if (CommonUtils.isEmptyString(nameEdit.getText().toString())) {
            deleteButton.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
        }
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //控制是否显示删除按钮
                // The name always follows the current text, so clearing the field empties it.
                equipmentName = String.valueOf(s);
                if (s.length() > 0) {
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: with a stored name "Band", typing "Band" keeps save off, "Band2" turns
                // it on, and a 17-character name turns it off again. When no equipment info
                // exists, any name of valid length is accepted.
                if (!CommonUtils.isEmptyString(equipmentName)
                        && (equipmentInfo == null || !equipmentName.equals(equipmentInfo.getHandEquipName()))
                        && (equipmentName.length() >= 2 && equipmentName.length() <= 16)) {
                    saveButton.setEnabled(true);
                    saveButton.setTextColor(getResources().getColor(R.color.common_green_color));
                    // The click listener is attached only while the name is valid and removed
                    // otherwise, on top of the enabled flag.
                    saveButton.setOnClickListener(EditEquipmentNameFrame.this);
                } else {
                    saveButton.setEnabled(false);
                    saveButton.setTextColor(getResources().getColor(R.color.common_unable_green_color));
                    saveButton.setOnClickListener(null);
                }
            }
        });
    }

    private void setupToolbarSave() {
        // The save control lives in the toolbar. It starts disabled in the muted colour until the
        // watcher finds a valid name.
        saveButton = (TextView) getToolbar().findViewById(R.id.toolbar_edit);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setEnabled(false);
        saveButton.setTextColor(getResources().getColor(R.color.common_unable_green_color));
        saveButton.setText(getResources().getString(R.string.save));
        saveButton.setOnClickListener(this);
    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.edit_equipment_name_title);
    }

    @Override
    public void receiveResult(TaskMark taskMark, ActionException e, Object resultObj) {
        if (taskMark instanceof ToStringTaskMark) {
            // The dialog opened by the save click is closed for any outcome of this task.
            dismissProgressDialog();
            if (taskMark.getTaskStatus() == 0) {
                BaseUserInfo baseUserInfo = app.getSharedPrefManager().getUserInfo();
                EquipmentInfo equipmentInfo = baseUserInfo.getEquipmentInfo();
                // The name saved is equipmentName at the time the answer arrives. It is written
                // back into the stored user info so later reads see it.
                equipmentInfo.setHandEquipName(equipmentName);
                baseUserInfo.setEquipmentInfo(equipmentInfo);
                app.getSharedPrefManager().saveUserInfo(baseUserInfo);
                finish();
            } else if (taskMark.getTaskStatus() == 2) {
                // Status 2 shows the service's message and keeps the screen open for another try;
                // other statuses only close the dialog.
                Toast.makeText(this, e.getExMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_edit:
                creatCustomProgressDialog(getString(R.string.save_loading), LoadingDialog.TYPE_PRIMARY);
                // The task mark type created here is what receiveResult checks to pick out this
                // request's answer.
                ToStringTaskMark taskMark = app.getTaskMarkPool().createUpdateEquipmentTaskMark();
                app.getServiceWraper().updateEquipmentName(this, taskMark, equipmentName);
                break;
            case R.id.delete:
                nameEdit.setText(null);
                // setText(null) fires the watcher, which disables save for the empty name.
                // Save is also disabled again afterwards.
                saveButton.setEnabled(false);
                saveButton.setTextColor(getResources().getColor(R.color.common_unable_green_color));
                break;
        }
    }

}

/*
 * Binds or clears the wristband stored in the saved user info, depending on the task mark's type.
 * It then posts a success or failure code for the operation.
 */
package com.alsavio.tgoal.handler;

import android.os.Message;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.task.WristbandTaskMark;
import com.t.goal.ble.bean.EquipmentInfo;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;
import com.t.seldetro.util.CommonUtils;

public class EquipmentHandler extends PhoBaseHandler<PhoApplication> {
	
	@Override
	public String TAG() {
		return EquipmentHandler.class.getSimpleName();
	}
	
	public EquipmentHandler(PhoApplication app,ResultReceiver resultReceiver) {
		super(app, resultReceiver);
	}
    
    
    @Override
    public void handleResult(TaskResult taskResult) {
    	WristbandTaskMark taskMark = (WristbandTaskMark)taskResult.getTaskMark();
    	Message message = Message.obtain();
    	// 类型0为绑定设备，否则清除设备信息
    	if(taskMark.getType() == 0) {
    		// For a bind, the result data must be an EquipmentInfo; if it is null, nothing is
    		// saved and what is not set before the message is posted.
    		EquipmentInfo equipmentInfo = (EquipmentInfo)taskResult.getResultData();
        	if(equipmentInfo != null) {
        		// The saved user info is read, changed and written back, so its other fields are
        		// kept.
        		BaseUserInfo info = AppManagers.getSharedPrefManager().getUserInfo();
        		info.setEquipmentInfo(equipmentInfo);
        		AppManagers.getSharedPrefManager().saveUserInfo(info);
        		message.what = 5016;
        	}
        }else {
        	BaseUserInfo info = AppManagers.getSharedPrefManager().getUserInfo();
    		// Clearing stores an empty EquipmentInfo rather than null, so later reads still get an
    		// object.
    		info.setEquipmentInfo(new EquipmentInfo());
    		AppManagers.getSharedPrefManager().saveUserInfo(info);
    		// Cached firmware info belongs to the removed device, so it is reset along with the
    		// binding.
    		AppManagers.getPhoRawCache().reInitEquipmentFireWareInfo();
    		message.what = 5018;
        }
    	AppManagers.handleMobMessage(message);
    }

	@Override
	public void handleFault(TaskResult taskResult) {
		super.handleFault(taskResult);
		WristbandTaskMark taskMark = (WristbandTaskMark)taskResult.getTaskMark();
    	Message message = Message.obtain();
    	// Type 0 failures map to 5017; any other type maps to 5019, matching the split in
    	// handleResult.
    	if(taskMark.getType() == 0) {
    		message.what = 5017;
        }else {
        	message.what = 5019;
        }
		if(!CommonUtils.isEmptyString(taskResult.getActionException().getExMessage())) {
			message.obj = taskResult.getActionException().getExMessage();
		}
		AppManagers.handleMobMessage(message);
	}
	
}

/*
 * Handles the signed-in user's own profile. On result it saves the session id, keeps the stored
 * password, builds the area name, saves the user info and posts 5004. On fault it posts 5005 with
 * any exception text.
 */
package com.alsavio.tgoal.handler;

import android.os.Message;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.CityInfo;
import com.alsavio.tgoal.bean.ProvinceInfo;
import com.alsavio.tgoal.bean.RegionInfo;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;
import com.t.seldetro.util.CommonUtils;

import java.util.List;

/**
 * 用户信息-我的
 */
public class UserInfoHandler extends PhoBaseHandler<PhoApplication> {
	
	@Override
	public String TAG() {
		return UserInfoHandler.class.getSimpleName();
	}
	
	public UserInfoHandler(PhoApplication app,ResultReceiver resultReceiver) {
		super(app, resultReceiver);
	}
    
    
    @Override
    public void handleResult(TaskResult taskResult) {
        BaseUserInfo uInfo = (BaseUserInfo)taskResult.getResultData();
        if(uInfo != null) {
            // The session id from the result is saved before anything else, so later requests use
            // the new session.
            AppManagers.getSharedPrefManager().saveSession(uInfo.getSid());
            // The password stored locally is copied onto the new object because saveUserInfo below
            // replaces the stored user info.
            uInfo.setPassWord(AppManagers.getSharedPrefManager().getUserInfo().getPassWord());
            
            long proId = uInfo.getProvinceId();
            
            long cityId = uInfo.getCityId();
            long regId = uInfo.getRegionId();
            // 根据省、市、区ID拼接地区名称
            if(proId != 0 && cityId != 0 && regId != 0) {
                List<ProvinceInfo> pro = AppManagers.getPhoRawCache().getProvinceInfos();
                StringBuffer sbArea = new StringBuffer();
                ProvinceInfo itemPro = null;
                // The province is found in a linear search; break keeps itemPro on the match so
                // its cities are searched.
                for (int i=0;i<pro.size();i++) {
                    itemPro = pro.get(i);
                    if(proId == itemPro.getId()) {
                        sbArea.append(itemPro.getName());
                        break;
                    }
                }
                CityInfo itemCity = null;
                // The city step runs only when the province loop set itemPro, so an empty province
                // list skips both later steps.
                if(itemPro != null) {
                    List<CityInfo> citys = itemPro.getCitys();
                    for (int i=0;i<citys.size();i++) {
                        itemCity = citys.get(i);
                        if(cityId == itemCity.getId()) {
                            sbArea.append(itemCity.getName());
                            break;
                        }
                    }
                }
                if(itemCity != null) {
                    // Regions are searched under the last city checked.
                    List<RegionInfo> regions = itemCity.getRegions();
                    RegionInfo itemRegion = null;
                    for (int i=0;i<regions.size();i++) {
                        itemRegion = regions.get(i);
                        if(regId == itemRegion.getId()) {
                            sbArea.append(itemRegion.getName());
                            break;
                        }
                    }
                }
                // Parts are joined with no separator: "A", "B" and "C" give "ABC", and any part
                // not matched is left out.
                uInfo.setArea(sbArea.toString());
            }
            // Saving comes before the 5004 message, so receivers read the updated user info.
            AppManagers.getSharedPrefManager().saveUserInfo(uInfo);
            Message message = Message.obtain();
            message.what = 5004;
            AppManagers.handleMobMessage(message);
        }
    }

	@Override
	public void handleFault(TaskResult taskResult) {
		super.handleFault(taskResult);
		Message message = Message.obtain();
		message.what = 5005;
		// As in the other handlers, the text is attached only when it is not empty, so obj may be
		// null for 5005.
		if(!CommonUtils.isEmptyString(taskResult.getActionException().getExMessage())) {
			message.obj = taskResult.getActionException().getExMessage();
		}
		AppManagers.handleMobMessage(message);
	}
	
}

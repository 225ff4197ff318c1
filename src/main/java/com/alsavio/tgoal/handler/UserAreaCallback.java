/*
 * Processes a user info reply. It saves the session id, builds a readable area name from the
 * cached province, city and region lists, sets the registration flag from the position and
 * nickname, saves the user and posts 5002. Failures post 5003 with any error text.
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

public class UserAreaCallback extends PhoBaseHandler<PhoApplication> {
	
	@Override
	public String TAG() {
		return UserAreaCallback.class.getSimpleName();
	}
	
	public UserAreaCallback(PhoApplication app, ResultReceiver resultReceiver) {
		super(app, resultReceiver);
		
	}

	@Override
	public void handleResult(TaskResult result) {
		BaseUserInfo info = (BaseUserInfo) result.getResultData();
		if(info != null){
			AppManagers.getSharedPrefManager().saveSession(info.getSid());
			long provinceId = info.getProvinceId();
			long cityId = info.getCityId();
			long regionId = info.getRegionId();
			// An id of 0 counts as unset. The area is rebuilt only when all three ids are set;
			// otherwise the area that came with the reply is kept.
			if(provinceId != 0 && cityId != 0 && regionId != 0){
				List<ProvinceInfo> list = AppManagers.getPhoRawCache().getProvinceInfos();
				// Names are appended without separators, so province A, city B and region C give
				// "ABC". If the city is not found, the string holds only the province name.
				StringBuffer buffer = new StringBuffer();
				ProvinceInfo provinceInfo = null;
				CityInfo cityInfo = null;
				RegionInfo regionInfo= null;
				for(int i = 0; i <list.size(); i++){
					if(provinceId == list.get(i).getId()){
						provinceInfo = list.get(i);
						buffer.append(provinceInfo.getName());
						break;
					}
				}
				if(provinceInfo != null){
					List<CityInfo> cityList = provinceInfo.getCitys();
					for(int i = 0; i< cityList.size(); i++){
						if(cityId == cityList.get(i).getId()){
							cityInfo = cityList.get(i);
							buffer.append(cityInfo.getName());
							break;
						}
					}
				}
				if(cityInfo != null){
					List<RegionInfo> regionList = cityInfo.getRegions();
					// If no region matches, the loop ends without appending, so the area has no
					// region name.
					for(int i = 0; i<regionList.size(); i++){
						regionInfo = regionList.get(i);
						if(regionId == regionInfo.getId()){
							buffer.append(regionInfo.getName());
							break;
						}
					}
				}
				info.setArea(buffer.toString());
			}
			// A missing position or nickname means registration is still needed, and having both
			// clears the flag.
			if(CommonUtils.isEmptyString(info.getPosition()) || CommonUtils.isEmptyString(info.getNickName())){
				info.setNeedRegist(true);
			}
			else{
				info.setNeedRegist(false);
			}
			AppManagers.getSharedPrefManager().saveUserInfo(info);
			Message msg = Message.obtain();
			msg.what = 5002;
			AppManagers.handleMobMessage(msg);
		}
	}

	@Override
	public void handleFault(TaskResult result) {
		super.handleFault(result);
		Message msg = Message.obtain();
		msg.what = 5003;
		if(!CommonUtils.isEmptyString(result.getActionException().getExMessage())){
			msg.obj = (String) result.getActionException().getExMessage();
		}
		AppManagers.handleMobMessage(msg);
	}
	
}

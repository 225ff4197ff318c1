/*
 * Finishes a user-info save. It takes the BaseUserInfo attached to the task and, when all three
 * ids are set, fills its area text from the cached province, city and region tree. It then clears
 * the need-register flag, saves the user info and posts message 5006. On failure it posts 5007,
 * carrying the exception message as the object when that message is non-empty.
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

public class RegionAreaHandler extends PhoBaseHandler<PhoApplication> {

	@Override
	public String TAG() {
		return RegionAreaHandler.class.getSimpleName();
	}


	public RegionAreaHandler(PhoApplication application,
			ResultReceiver receiver) {
		super(application, receiver);
	}

	@Override
	public void handleResult(TaskResult result) {
		BaseUserInfo userInfo = (BaseUserInfo) result.getAttach();
		// A missing attachment skips everything, including the save and the success message.
		if (userInfo != null) {
			long provid = userInfo.getProvinceId();
			long cityId = userInfo.getCityId();
			long regionId = userInfo.getRegionId();
			// A zero id at any level leaves the area text unchanged, but the user is still saved
			// below.
			if (provid != 0 && cityId != 0 && regionId != 0) {
				List<ProvinceInfo> provinceList = mApp.getPhoRawCache()
						.getProvinceInfos();
				// Names are appended with no separator; for province "A", city "B" and region "C"
				// the area becomes "ABC".
				StringBuffer sb = new StringBuffer();
				ProvinceInfo provinceInfo = null;
				for (int i = 0; i < provinceList.size(); i++) {
					provinceInfo = provinceList.get(i);
					if (provid == provinceInfo.getId()) {
						sb.append(provinceInfo.getName());
						break;
					}
				}
				CityInfo city = null;
				if (provinceInfo != null) {
					List<CityInfo> cityList = provinceInfo.getCitys();
					for (int j = 0; j < cityList.size(); j++) {
						city = cityList.get(j);
						if (cityId == city.getId()) {
							sb.append(city.getName());
							break;
						}
					}
				}

				if (city != null) {
					List<RegionInfo> regionList = city.getRegions();
					for (int k = 0; k < regionList.size(); k++) {
						RegionInfo region = regionList.get(k);
						if (regionId == region.getId()) {
							sb.append(region.getName());
							break;
						}
					}
				}
				// With an empty province list the buffer stays empty, so the area is set to "".
				userInfo.setArea(sb.toString());
			}
			// 用户信息保存
			userInfo.setNeedRegist(false);
			mApp.getSharedPrefManager().saveUserInfo(userInfo);
			Message msg = Message.obtain();
			msg.what = 5006;
			mApp.handleMobMessage(msg);
		}
	}

	@Override
	public void handleFault(TaskResult result) {
		super.handleFault(result);
		Message msg = Message.obtain();
		msg.what = 5007;
		if (!CommonUtils.isEmptyString(result.getActionException().getExMessage())) {
			msg.obj = result.getActionException().getExMessage();
		}
		mApp.handleMobMessage(msg);
	}

}

/*
 * Caches a friend's profile after building a readable area name and setting the user id from the
 * task mark. Faults post what=5022 with the exception text.
 */
package com.alsavio.tgoal.handler;

import android.os.Message;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.bean.CityInfo;
import com.alsavio.tgoal.bean.FriendCenterInfo;
import com.alsavio.tgoal.bean.ProvinceInfo;
import com.alsavio.tgoal.bean.RegionInfo;
import com.alsavio.tgoal.task.UserTaskMark;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;
import com.t.seldetro.util.CommonUtils;

import java.util.List;

/**
 * 好友资料
 */
public class FriendCenterHandler extends PhoBaseHandler<PhoApplication> {
	
	@Override
	public String TAG() {
		return FriendCenterHandler.class.getSimpleName();
	}
	
	public FriendCenterHandler(PhoApplication app,ResultReceiver resultReceiver) {
		super(app, resultReceiver);
	}
    
    
    @Override
    public void handleResult(TaskResult taskResult) {
        FriendCenterInfo uInfo = (FriendCenterInfo)taskResult.getResultData();
        if(uInfo != null) {
            long proId = uInfo.getProvinceId();
            long cityId = uInfo.getCityId();
            long regId = uInfo.getRegionId();
            // 根据省、市、区ID拼接地区名称
            if(proId != 0 && cityId != 0 && regId != 0) {
                // The province list comes from the raw cache, which holds the province, city and
                // region tree searched below.
                List<ProvinceInfo> pro = AppManagers.getPhoRawCache().getProvinceInfos();
                StringBuffer sbArea = new StringBuffer();
                ProvinceInfo itemPro = null;
                // The province is looked up in a linear search; break keeps itemPro on the match
                // so its cities are searched next.
                for (int i=0;i<pro.size();i++) {
                    itemPro = pro.get(i);
                    if(proId == itemPro.getId()) {
                        sbArea.append(itemPro.getName());
                        break;
                    }
                }
                CityInfo itemCity = null;
                // The city search runs only after a province loop has set itemPro. An empty
                // province list skips both the city and the region step.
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
                // Regions are searched under the last city checked, in the same way as the
                // province step.
                if(itemCity != null) {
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
                // Names are joined with no separator: province "A", city "B" and region "C" give
                // "ABC".
                uInfo.setArea(sbArea.toString());
            }
            // The id is set from the request's UserTaskMark, so the cached entry carries the id of
            // the user who was asked for.
            uInfo.setId(((UserTaskMark)taskResult.getTaskMark()).getUserId());
            // addItemInfoToCache is keyed by the task mark, so each user's profile is stored under
            // its own request.
            AppManagers.getFriendInfoCenterCache().addItemInfoToCache(taskResult.getTaskMark(), uInfo);
        }
    }

	@Override
	public void handleFault(TaskResult taskResult) {
		super.handleFault(taskResult);
		Message message = Message.obtain();
		message.what = 5022;
		if(!CommonUtils.isEmptyString(taskResult.getActionException().getExMessage())) {
			message.obj = taskResult.getActionException().getExMessage();
		}
		AppManagers.handleMobMessage(message);
	}
	
}

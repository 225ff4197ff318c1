/*
 * Stores a star card in the raw cache after building an area name from its base user info. On
 * fault, error code -50 for a user request fetches the friend list and posts an empty 5034.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.bean.CityInfo;
import com.alsavio.tgoal.bean.ProvinceInfo;
import com.alsavio.tgoal.bean.RegionInfo;
import com.alsavio.tgoal.bean.StarCardInfo;
import com.alsavio.tgoal.bean.UserInfo;
import com.alsavio.tgoal.task.UserTaskMark;
import com.t.seldetro.service.ActionException;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

import java.util.List;

public class StarCardHandler extends PhoBaseHandler<PhoApplication> {
	
	@Override
	public String TAG() {
		return StarCardHandler.class.getSimpleName();
	}
	
	public StarCardHandler(PhoApplication app,ResultReceiver resultReceiver) {
		super(app, resultReceiver);
	}
    
    @Override
    public void handleResult(TaskResult taskResult) {
        StarCardInfo info = (StarCardInfo)taskResult.getResultData();
        if(info != null) {
            // The base info is read without a null check, so a star card result is expected to
            // always carry one.
            UserInfo tmpInfo = info.getStarCardBaseInfo();
            long proId = tmpInfo.getProvinceId();
            long cityId = tmpInfo.getCityId();
            long regId = tmpInfo.getRegionId();
            // 根据省、市、区ID拼接地区名称
            if(proId != 0 && cityId != 0 && regId != 0) {
                List<ProvinceInfo> pro = AppManagers.getPhoRawCache().getProvinceInfos();
                StringBuffer sbArea = new StringBuffer();
                ProvinceInfo itemPro = null;
                // The province is found in a linear search; break keeps itemPro on the match for
                // the city step.
                for (int i=0;i<pro.size();i++) {
                    itemPro = pro.get(i);
                    if(proId == itemPro.getId()) {
                        sbArea.append(itemPro.getName());
                        // A space follows the province and city names but not the region, so parts
                        // stay readable.
                        sbArea.append(" ");
                        break;
                    }
                }
                CityInfo itemCity = null;
                // The city search runs only when the province loop set itemPro, so an empty
                // province list skips it.
                if(itemPro != null) {
                    List<CityInfo> citys = itemPro.getCitys();
                    for (int i=0;i<citys.size();i++) {
                        itemCity = citys.get(i);
                        if(cityId == itemCity.getId()) {
                            sbArea.append(itemCity.getName());
                            sbArea.append(" ");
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
                // Province "A", city "B" and region "C" give "A B C". If no region matches, the
                // string ends in a space, as in "A B ".
                tmpInfo.setArea(sbArea.toString());
            }
            // The whole card is cached, including the changed base info, because tmpInfo is a
            // reference into it.
            AppManagers.getPhoRawCache().setStarCardInfo(info);
        }
    }

	@Override
	public void handleFault(TaskResult taskResult) {
		super.handleFault(taskResult);
		// This runs after the base switch in PhoBaseHandler, so codes handled there have already
		// been acted on.
		ActionException ex = taskResult.getActionException();
		if(ex != null) {
			switch (ex.getExCode()) {
            // Code -50 is handled here only when the task mark is a UserTaskMark; for other marks
            // it falls to break and does nothing more.
            case -50:
                {
                    if (taskResult.getTaskMark() instanceof UserTaskMark) {
                        // A new get-friends request is started with a mark from the task mark
                        // pool, so the friend list is refreshed.
                        AppManagers.getServiceWraper().getUserFriends(AppManagers, AppManagers.getTaskMarkPool().creatGetFriendsTaskMark());
                        AppManagers.handleMobEmptyMessage(5034);
                        // The return ends the method once the refresh is started.
                        return;
                    }
                }
                break;

            default:
                break;
            }
		}
	}
}

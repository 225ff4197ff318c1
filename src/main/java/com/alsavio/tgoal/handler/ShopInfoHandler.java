/*
 * Stores the shop info a task returns in the raw cache and keeps it as the task's result value.
 * Faults get only the base handling.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.bean.ShopInfo;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

public class ShopInfoHandler extends PhoBaseHandler<PhoApplication> {
	
	@Override
	public String TAG() {
		return ShopInfoHandler.class.getSimpleName();
	}
	
	public ShopInfoHandler(PhoApplication app,ResultReceiver resultReceiver) {
		super(app, resultReceiver);
	}
    
    @Override
    public void handleResult(TaskResult taskResult) {
        // The result is kept in resultValue before the null check, so a null result is still
        // recorded there.
        resultValue = taskResult.getResultData();
        ShopInfo shopInfo = (ShopInfo)taskResult.getResultData();
        if(shopInfo != null) {
            AppManagers.getPhoRawCache().setShopInfo(shopInfo);
        }
    }

	@Override
	public void handleFault(TaskResult taskResult) {
		super.handleFault(taskResult);
	}
}

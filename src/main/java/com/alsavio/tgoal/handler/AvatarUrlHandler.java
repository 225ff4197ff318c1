/*
 * Takes an avatar URL string returned by a task. When it is non-empty, it becomes the handler
 * result and is written into the user info kept by the shared preference manager.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;
import com.t.seldetro.util.CommonUtils;

/**
 * 头像Handler
 */
public class AvatarUrlHandler extends PhoBaseHandler<PhoApplication> {
	
	@Override
	public String TAG() {
		return AvatarUrlHandler.class.getSimpleName();
	}

	private String avatarUrl;
	
	public AvatarUrlHandler(PhoApplication application, ResultReceiver receiver) {
		super(application, receiver);
	}
	
	public void handleResult(TaskResult result) {
		// 获得头像url地址
		avatarUrl = (String) result
				.getResultData();
		// 更新用户信息中的头像图标地址
		if (!CommonUtils.isEmptyString(avatarUrl)) {
			// An empty or null URL leaves both the result field and the stored user info
			// untouched.
			this.result = avatarUrl;
			BaseUserInfo userInfo = mApp.getSharedPrefManager()
					.getUserInfo();
			userInfo.setAvatatUrl(avatarUrl);
			mApp.getSharedPrefManager().saveUserInfo(userInfo);
		}
	}
	
	public void handleFault(TaskResult result) {
		super.handleFault(result);
	}

}

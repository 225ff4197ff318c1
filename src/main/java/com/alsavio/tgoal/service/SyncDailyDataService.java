/*
 * Builds the POST form that uploads bracelet day records. createProtocolWrap turns the daily list
 * in args[1] and the sport list in args[2] into JSON with toJson, hashes both with the fixed
 * suffix, and puts the two arrays and the hash in one form. IgnoreResultCallback and EmptyParser
 * handle the reply, and paging is off.
 */
package com.alsavio.tgoal.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.IgnoreResultCallback;
import com.alsavio.tgoal.response.EmptyParser;
import com.seldetro.data.ResultReceiver;
import com.t.goal.ble.bean.BluetoothDailyDateInfo;
import com.t.goal.ble.bean.BluetoothDailyStepDataInfo;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import java.util.List;

import okhttp3.FormBody;

/**
 * 同步日常数据: the days read from the bracelet in normal mode (daily_data) and in sport mode
 * (sport_data). Each day is sent as {date (s), month, day, interval, items: [{hour, minute, type,
 * duration, steps, steps_list}]}.
 * 
 * @ClassName SyncDailyDataService
 */
public class SyncDailyDataService extends
		AAppService<IgnoreResultCallback, EmptyParser> {

	/**
	 * 对象描述
	 */
	private static final String TAG = SyncDailyDataService.class
			.getSimpleName();

	/**
	 * URL地址
	 */
	private static final String apiPath = "user_daily_sync_controller/dodailysync";

	public SyncDailyDataService(PhoApplication application,
			ResultReceiver receiver) {
		super(application, receiver, TAG);
	}

	/**
	 * 到达服务后的解析
	 */
	@Override
	protected IgnoreResultCallback createTracker(ResultReceiver receiver) {
		return new IgnoreResultCallback(application, receiver);
	}

	/**
	 * 服务器封装
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected ProtocolWrap createProtocolWrap(Object... args) {

		ProtocolWrap wrap = new ProtocolWrap();
		// The cast is unchecked: a non-list argument fails here with ClassCastException, while a
		// list holding other types fails only inside toJson's loop. args[0] is not read.
		String _daily_data = toJson((List<BluetoothDailyDateInfo>) args[1]);
		String _sport_data = toJson((List<BluetoothDailyDateInfo>) args[2]);
		// 验证字符串
		String checkStr = HashUtils.md5Encode(new StringBuffer().append(_daily_data).append(_sport_data).append("YOUR_URL_CHECK_SALT").toString());
		// The hash above covers the daily JSON, then the sport JSON, then the suffix, in that
		// order; the form sends the same two strings that were hashed.
		FormBody.Builder formBuilder = new FormBody.Builder();
		formBuilder.add("daily_data", _daily_data);
		formBuilder.add("sport_data", _sport_data);
		formBuilder.add("url_check", checkStr);

		wrap.setGetData(apiPath);
		wrap.setPostBody(formBuilder.build());
		return wrap;
	}

	/**
	 * A null list or null days give nothing.
	 */
	private static String toJson(List<BluetoothDailyDateInfo> days) {
		// For a null list the result is the text "[]".
		JSONArray array = new JSONArray();
		if (days != null) {
			for (BluetoothDailyDateInfo day : days) {
				if (day == null) {
					continue;
				}
				JSONObject dayObject = new JSONObject();
				// Milliseconds become seconds: a getDate of 1,500,000 is sent as 1,500.
				dayObject.put("date", day.getDate() / 1000);
				dayObject.put("month", day.getMonth());
				dayObject.put("day", day.getDay());
				dayObject.put("interval", day.getInterval());
				JSONArray items = new JSONArray();
				// getDailyDataInfos must not return null and must hold no null steps, since the
				// for-each and the getters would throw NullPointerException.
				for (BluetoothDailyStepDataInfo step : day.getDailyDataInfos()) {
					JSONObject item = new JSONObject();
					item.put("hour", step.getHour());
					item.put("minute", step.getMinute());
					item.put("type", step.getType());
					item.put("duration", step.getDuration());
					item.put("steps", step.getSteps());
					item.put("steps_list", step.getStepsList());
					items.add(item);
				}
				dayObject.put("items", items);
				array.add(dayObject);
			}
		}
		// Each call builds a fresh array, so the daily and sport lists never mix.
		return array.toJSONString();
	}

	/**
	 * 返回解析类
	 */
	@Override
	protected EmptyParser createParser() {
		return new EmptyParser();
	}

	/**
	 * 不需要加载下一页
	 */
	@Override
	protected boolean isPageAble() {
		return false;
	}
}

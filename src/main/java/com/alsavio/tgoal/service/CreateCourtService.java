/*
 * Submits a new court to court_add_controller/doadd. createProtocolWrap reads a CourtInfoItem from
 * args[1] and writes its centre point and the four points A to D as small JSON strings. It signs
 * every field with an MD5 url_check and posts them as a form. CreateCourtCallback and
 * CreateCourtResultParser handle the reply, and no paging is used.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.bean.CourtInfoItem;
import com.alsavio.tgoal.handler.CreateCourtCallback;
import com.alsavio.tgoal.response.CreateCourtResultParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class CreateCourtService extends
		AAppService<CreateCourtCallback, CreateCourtResultParser> {

	private static final String createCourtTag = CreateCourtService.class.getSimpleName();
	
	/**
	 * 创建场地接口路径
	 */
	private static final String createCourtPath = "court_add_controller/doadd";
	
	public CreateCourtService(PhoApplication application,
			ResultReceiver callback) {
		super(application, callback, createCourtTag);
	}

	@Override
	protected boolean isPageAble() {
		return false;
	}

	@Override
	protected CreateCourtCallback createTracker(ResultReceiver callback) {
		return new CreateCourtCallback(application, callback);
	}

	/**
	 * 创建场地需要的参数
	 */
	@Override
	protected ProtocolWrap createProtocolWrap(Object... args) {
		// args[1] must be a CourtInfoItem with its centre location and locations A to D all set.
		// Any other type throws ClassCastException. A missing location throws NullPointerException
		// when its getters are called.
		CourtInfoItem courtInfo = (CourtInfoItem) args[1];
		ProtocolWrap wrap = new ProtocolWrap();
		String _court_name = courtInfo.getCourtName();
		String _court_address = courtInfo.getCourtAddr();
		String _city_name = courtInfo.getCityName();
		// Each point is built by string concatenation, not by a JSON library. A longitude of 116.3
		// and a latitude of 39.9 give {"lon":116.3,"lat":39.9}. The number format is whatever
		// string conversion the getter's return type yields.
		String _location = "{\"lon\":"
				+ courtInfo.getCourtLocation().getLongitude()
				+ ",\"lat\":" + courtInfo.getCourtLocation().getLatitude()
				+ "}";
		String _court_a = "{\"lon\":"
				+ courtInfo.getLocationA().getLongitude() + ",\"lat\":"
				+ courtInfo.getLocationA().getLatitude() + "}";
		String _court_b = "{\"lon\":"
				+ courtInfo.getLocationB().getLongitude() + ",\"lat\":"
				+ courtInfo.getLocationB().getLatitude() + "}";
		String _court_c = "{\"lon\":"
				+ courtInfo.getLocationC().getLongitude() + ",\"lat\":"
				+ courtInfo.getLocationC().getLatitude() + "}";
		String _court_d = "{\"lon\":"
				+ courtInfo.getLocationD().getLongitude() + ",\"lat\":"
				+ courtInfo.getLocationD().getLatitude() + "}";
		// The digest covers name, address, city, centre and points A to D, in that order, plus a
		// fixed suffix, with no separators. The form fields below repeat the same strings. A field
		// added to one side must be added to the other in the same position.
		String url_check = HashUtils.md5Encode(
				new StringBuffer()
						.append(_court_name)
						.append(_court_address)
						.append(_city_name)
						.append(_location)
						.append(_court_a)
						.append(_court_b)
						.append(_court_c)
						.append(_court_d)
						.append("YOUR_URL_CHECK_SECRET").toString());
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("court_name", _court_name);
		builder.add("court_address", _court_address);
		builder.add("city_name", _city_name);
		builder.add("location", _location);
		builder.add("court_a", _court_a);
		builder.add("court_b", _court_b);
		builder.add("court_c", _court_c);
		builder.add("court_d", _court_d);
		builder.add("url_check", url_check);
		wrap.setGetData(createCourtPath);
		wrap.setPostBody(builder.build());
		return wrap;
	}

	@Override
	protected CreateCourtResultParser createParser() {
		return new CreateCourtResultParser();
	}

}

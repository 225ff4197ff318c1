/*
 * Creates a team through team_manage_controller/docreateteam. It sends creation time, team name,
 * city and province IDs, and a team message. All five values come from args[1] to args[5] and are
 * hashed with a fixed suffix into url_check. SessionResultCallback handles the outcome,
 * TeamIdParser reads the reply, and paging is off.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.SessionResultCallback;
import com.alsavio.tgoal.response.TeamIdParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class CreateTeamService extends AAppService<SessionResultCallback, TeamIdParser> {
	
private static final String createTeamTag = CreateMatchService.class.getSimpleName();
	
	/**
	 * 创建球队接口路径
	 */
	private static final String createTeamPath = "team_manage_controller/docreateteam";

	public CreateTeamService(PhoApplication application, ResultReceiver callback) {
		super(application, callback, createTeamTag);
	}

	@Override
	protected ProtocolWrap createProtocolWrap(Object... args) {
		ProtocolWrap wrap = new ProtocolWrap();
		// Each of the five arguments must be non-null, since each is converted with toString.
		String _create_team_time = args[1].toString();
		String _team_name = args[2].toString();
		String _city_id = args[3].toString();
		String _province_id = args[4].toString();
		String _team_mess = args[5].toString();
		// The digest input is the five values concatenated in the order read, then the suffix. For
		// example, time "t", name "Lions", city "10", province "2" and message "" hash "tLions102"
		// + suffix. Adjacent values are not delimited.
		String url_check = HashUtils.md5Encode(
				new StringBuffer()
						.append(_create_team_time)
						.append(_team_name)
						.append(_city_id)
						.append(_province_id)
						.append(_team_mess)
						.append("YOUR_URL_CHECK_SECRET").toString());
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("create_team_time", _create_team_time);
		builder.add("team_name", _team_name);
		builder.add("city_id", _city_id);
		builder.add("province_id", _province_id);
		builder.add("team_mess", _team_mess);
		builder.add("url_check", url_check);
		wrap.setPostBody(builder.build());
		wrap.setGetData(createTeamPath);
		return wrap;
	}

	@Override
	protected SessionResultCallback createTracker(ResultReceiver callback) {
		return new SessionResultCallback(application, callback);
	}

	@Override
	protected TeamIdParser createParser() {
		return new TeamIdParser();
	}

	@Override
	protected boolean isPageAble() {
		return false;
	}

}

/*
 * Creates a match through match_manage_controller/docreate. createProtocolWrap reads six arguments
 * starting at index 1. It then applies the same type-based rules twice: once to build the
 * url_check digest and once to build the form, so both carry the same optional fields.
 * MatchInviteCallback and MatchInfoParser handle the reply.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.handler.MatchInviteCallback;
import com.alsavio.tgoal.response.MatchInfoParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.protocol.ProtocolWrap;

import okhttp3.FormBody;

public class CreateMatchService extends AAppService<MatchInviteCallback, MatchInfoParser>{
	
private static final String createMatchTag = CreateMatchService.class.getSimpleName();
	
	/**
	 * 创建比赛接口路径
	 */
	private static final String createMatchPath = "match_manage_controller/docreate";

	public CreateMatchService(PhoApplication application,
			ResultReceiver callback) {
		super(application, callback, createMatchTag);
	}
	
	@Override
	protected ProtocolWrap createProtocolWrap(Object... args) {
		ProtocolWrap wrap = new ProtocolWrap();
		// args[1] to args[6] must all be non-null, because each is converted with toString up
		// front. This includes the ones a given match type never sends.
		String court_id = args[1].toString();//场地ID
		String match_name = args[2].toString();//比赛名称
		String type = args[3].toString();//比赛类型
		String invite_list = args[4].toString();//邀请列表
		String form_id = args[5].toString();//赛制ID
		String form_json = args[6].toString();//赛制自定义的json
		StringBuffer buffer = new StringBuffer();
		buffer.append(court_id);
		buffer.append(match_name);
		buffer.append(type);//创建比赛必须的三个参数
		// args[3] must be an Integer or the cast throws. Types 0 and 2 add optional fields only
		// when the invite list is non-empty. Type 2 also adds form_id, and adds form_json only
		// when it is longer than two characters, so "{}" is left out. For example, type 2 with
		// invites "a,b", form "5" and json "{}" hashes id + name + "2" + "5" + "a,b" + suffix.
		if(((Integer) args[3]) == 0 || ((Integer) args[3]) == 2){//类型0和2才带邀请参数
			if(invite_list.length() > 0){
				if(((Integer) args[3]) == 2){//类型2特有的参数
					buffer.append(form_id);
					if(form_json.length() > 2){//add form_json
						buffer.append(form_json);
					}
				}
				buffer.append(invite_list);
			}
		}
		String url_check = HashUtils.md5Encode(buffer.append("YOUR_URL_CHECK_SECRET")
				.toString());
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("court_id", court_id);
		builder.add("match_name", match_name);
		builder.add("type", type);
		// Must mirror the branch above field for field and in the same order, so the sent values
		// match what was hashed.
		if(((Integer) args[3]) == 0 || ((Integer) args[3]) == 2){//类型0和2才带邀请参数
			if(invite_list.length() > 0){
				if(((Integer) args[3]) == 2){//类型2特有的参数
					builder.add("form_id", form_id);
					if(form_json.length() > 2){//add form_json
						builder.add("form_json", form_json);
					}
				}
				builder.add("invite_list", invite_list);
			}
		}
		builder.add("url_check", url_check);
		wrap.setPostBody(builder.build());
		wrap.setGetData(createMatchPath);
		return wrap;
	}

	@Override
	protected MatchInviteCallback createTracker(ResultReceiver callback) {
		return new MatchInviteCallback(application, callback);
	}

	@Override
	protected MatchInfoParser createParser() {
		return new MatchInfoParser();
	}
	
	@Override
	protected boolean isPageAble() {
		return false;
	}

}

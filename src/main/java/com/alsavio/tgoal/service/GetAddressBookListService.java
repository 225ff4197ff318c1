/*
 * Sends the phone's contact numbers to friend_address_book_controller/dolist, and
 * FriendGroupParser reads the reply. handleLocalService first loads the phone contacts into the
 * contacts field, then hands off to the base implementation. createProtocolWrap reads that field,
 * joins the numbers and posts them with a url_check. ContactListCallback receives the result.
 */
package com.alsavio.tgoal.service;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.bean.ContactInfo;
import com.alsavio.tgoal.handler.ContactListCallback;
import com.alsavio.tgoal.response.FriendGroupParser;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.seldetro.service.ActionException;
import com.t.seldetro.service.protocol.ProtocolWrap;

import java.util.List;

import okhttp3.FormBody;

public class GetAddressBookListService extends
		AAppService<ContactListCallback, FriendGroupParser> {

	private static final String addressBookTag = GetAddressBookListService.class
			.getSimpleName();

	/**
	 * 好友地址本接口路径
	 */
	private static final String addressBookPath = "friend_address_book_controller/dolist";

	/**
	 * Contact List
	 */
	private List<ContactInfo> contacts = null;

	public GetAddressBookListService(PhoApplication application,
			ResultReceiver callback) {
		super(application, callback, addressBookTag);
	}

	@Override
	protected boolean isPageAble() {
		return false;
	}

	@Override
	protected ContactListCallback createTracker(ResultReceiver callback) {
		return new ContactListCallback(application, callback);
	}

	/**
	 * 获取通讯录电话号码列表
	 */
	@Override
	public Object handleLocalService(Object... args) throws ActionException {
		// Contacts are loaded before delegating. Any createProtocolWrap call made during the
		// delegated work therefore reads this fresh list rather than an earlier one or null.
		contacts = application.getContactManager().getPhoneContacts();
		return super.handleLocalService(args);
	}

	/**
	 * 封装参数列表
	 */
	@Override
	protected ProtocolWrap createProtocolWrap(Object... args) {
		ProtocolWrap wrap = new ProtocolWrap();
		StringBuffer sb = new StringBuffer("");
		// Each number is followed by a comma, so "111" and "222" give "111,222," with a trailing
		// comma. A null contact list sends an empty string. The digest covers exactly this text.
		if (contacts != null) {
			for (ContactInfo cInfo : contacts) {
				sb.append(cInfo.getContactNumber()).append(",");
			}
		}
		String _addr_phones = sb.toString();
		String url_check = HashUtils.md5Encode(new StringBuffer()
				.append(_addr_phones).append("YOUR_URL_CHECK_SECRET")
				.toString());
		FormBody.Builder builder = new FormBody.Builder();
		builder.add("addr_phones", _addr_phones);
		builder.add("url_check", url_check);
		wrap.setGetData(addressBookPath);
		wrap.setPostBody(builder.build());
		return wrap;
	}

	@Override
	protected FriendGroupParser createParser() {
		return new FriendGroupParser();
	}

}

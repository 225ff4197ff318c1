/*
 * Carries one client log record as plain settable fields: the user fields (phone, userId, sid),
 * the request (requestUri, requestTime), the client build (clientCode, clientMark, clientType,
 * packageName), and the logged key and mark. Unlike the server beans it has no @JSONField names,
 * so any serialiser sees the Java property names. Its first nine fields match ErrorInfo's; only
 * the last two differ.
 */
package com.alsavio.tgoal.bean;

/**
 * A client log entry for ReportedClientLogInfoService.
 */
public class ClientLogInfo {

	private String phone;
	/**
	 * This is a primitive, so a record whose user id was never set reports 0, not null.
	 */
	private long userId;
	private String sid;
	private String requestUri;
	private String clientCode;
	private int clientMark;
	private int clientType;
	private long requestTime;
	private String packageName;
	private String key;
	/**
	 * This is a String, unlike the int clientMark; the two are separate values.
	 */
	private String mark;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getRequestUri() {
		return requestUri;
	}

	public void setRequestUri(String requestUri) {
		this.requestUri = requestUri;
	}

	public String getClientCode() {
		return clientCode;
	}

	public void setClientCode(String clientCode) {
		this.clientCode = clientCode;
	}

	public int getClientMark() {
		return clientMark;
	}

	public void setClientMark(int clientMark) {
		this.clientMark = clientMark;
	}

	public int getClientType() {
		return clientType;
	}

	public void setClientType(int clientType) {
		this.clientType = clientType;
	}

	public long getRequestTime() {
		return requestTime;
	}

	public void setRequestTime(long requestTime) {
		this.requestTime = requestTime;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}
}

/*
 * Mutable holder for a user id, a cid, a root path name, a KeyStore and an HTTP debug flag, with
 * plain getters and setters that accept any value. The fields stay null or false until they are
 * set.
 */
package com.t.seldetro.bean;

import java.security.KeyStore;

/**
 * ClassName: ContextConfig
 * 
 */
public class ContextConfig{

    // 用户的 userid和 cid
    private String userId;
    private String cid;

    // 根目录名称
    private String rootPathName;

    /**
     * 本地证书库
     */
    private KeyStore httpsCertificate;

    // 是否开启Http调试模式
    private boolean httpDebug;

	/**
	 * The accessors are spelled "Userid" while the field is userId, so reflection-based bean tools
	 * see the property as userid.
	 */
	public String getUserid() {
		return userId;
	}

	public void setUserid(String userid) {
		this.userId = userid;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getRootPathName() {
		return rootPathName;
	}

	public void setRootPathName(String rootPathName) {
		this.rootPathName = rootPathName;
	}

	public KeyStore getHttpsCertificate() {
		return httpsCertificate;
	}

	public void setHttpsCertificate(KeyStore httpsCertificate) {
		this.httpsCertificate = httpsCertificate;
	}

	public boolean isHttpDebug() {
		return httpDebug;
	}

	public void setHttpDebug(boolean httpDebug) {
		this.httpDebug = httpDebug;
	}

	@Override
	public String toString() {
		// The output includes userId and cid, and the KeyStore is printed through its own
		// toString.
		return "ContextConfig{" +
				"userid='" + userId + '\'' +
				", cid='" + cid + '\'' +
				", rootPathName='" + rootPathName + '\'' +
				", httpsCertificate=" + httpsCertificate +
				", httpDebug=" + httpDebug +
				'}';
	}
}

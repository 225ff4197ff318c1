/*
 * Checked exception carrying an error code, an optional HTTP status, its own message and a flag
 * string. Codes default to -1 and the flag to "SUCCESS" unless a constructor or setter changes
 * them.
 */
package com.t.seldetro.service;

public class ActionException extends Exception {

    private String exMessage;

    /**
     * -1 means no code was given; the constants below define codes 1 to 5.
     */
    private int exCode = -1; //异常错误编码

    /**
     * Stays -1 except through the three-argument constructor, which HttpService uses with the
     * response status.
     */
    private int httpCode = -1;

    /**
     * Only the (String, String) constructor and setFlag change this value.
     */
    private String flag = "SUCCESS";

    public static final int PARAM_ERROR = 1;
    public static final int SQL_ERROR = 2;
    public static final int OPERATE_ERROR = 3;
    public static final int NETWORK_ERROR = 4;
    public static final int DOWNLOAD_ERROR = 5;

    public ActionException() {

    }

    public ActionException(int exCode) {
        this.exCode = exCode;
    }

    /**
     * The message goes to exMessage, not to Throwable, so getMessage() returns null here.
     */
    public ActionException(int exCode, String exMessage) {
        this.exCode = exCode;
        this.exMessage = exMessage;
    }

    public ActionException(int exCode, int httpCode, String exMessage) {
        this.exCode = exCode;
        this.httpCode = httpCode;
        this.exMessage = exMessage;
    }

    /**
     * The cause is kept through super; exMessage stays null.
     */
    public ActionException(int exCode, Throwable e) {
        super(e);
        this.exCode = exCode;
    }

    public ActionException(int exCode, String exMessage, Throwable e) {
        super(e);
        this.exCode = exCode;
        this.exMessage = exMessage;
    }

    public ActionException(String flag, String exMessage) {
        this.flag = flag;
        this.exMessage = exMessage;
    }

    public String getExMessage() {
        return exMessage;
    }

    public void setExMessage(String exMessage) {
        this.exMessage = exMessage;
    }

    public int getExCode() {
        return exCode;
    }

    public void setExCode(int exCode) {
        this.exCode = exCode;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        return "ActionException{" +
                "exMessage='" + exMessage + '\'' +
                ", exCode=" + exCode +
                ", httpCode=" + httpCode +
                ", flag='" + flag + '\'' +
                '}';
    }
}

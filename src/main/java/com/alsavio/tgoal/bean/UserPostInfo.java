/*
 * Plain mutable holder for one user post: the poster's nickname and id, the post text, an image
 * URL, and the id and name of the team it is tied to.
 */
package com.alsavio.tgoal.bean;

public class UserPostInfo {
	private String nickName;
	private String content;
	/**
	 * Numeric ids default to 0 when never set, while the string fields default to null.
	 */
	private long userId;
	private String imageUrl;
	private long teamId;
	private String teamName;
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public long getTeamId() {
		return teamId;
	}
	public void setTeamId(long teamId) {
		this.teamId = teamId;
	}
	public void setTeamName(String teamName){
		this.teamName = teamName;
	}
	public String getTeamName(){
		return teamName;
	}
}

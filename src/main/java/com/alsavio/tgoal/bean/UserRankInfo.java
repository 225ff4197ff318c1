/*
 * Holds one user's ranking row (id, avatar URL, position, step count, PC, distances and speed
 * figures), mapped to JSON by fastjson. Identity is the user id alone: equals and hashCode look
 * only at userId, so two rows for one user with different figures count as equal in sets and as
 * keys in maps.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.t.seldetro.bean.IInfo;

/**
 * 用户的排名信息
 * 
 */
public class UserRankInfo implements IInfo {

    /** 用户ID */
    private long userId;

    /** 头像 */
    private String imageUrl;

    /** 位置 */
    private String position;

    /** 计步 */
    private int stepNumber;
    
    /**PC*/
    private double pc;

    /** 距离 */
    private double distance;
    
    /**昵称*/
    private String nickName;
    
    /**跑动距离*/
    private double moveDistance;
    
    /**最大速度*/
    private double maxSpeed;
    
    /**平均速度*/
    private double avgSpeed;
    
    /**单场最大跑动距离*/
    private double singleMaxMoveDistance;
    
    /**单场最大高速跑*/
    private double singleMaxHighSpeed;
    
    /**单场最大平均速度*/
    private double singleMaxAvgSpeed;

    /**
     * Both id accessors come from IInfo and share the key user_id.
     */
    @Override
    @JSONField(name = "user_id")
    public long getId() {
        return userId;
    }

    @Override
    @JSONField(name = "user_id")
    public void setId(long id) {
        userId = id;
    }

    @JSONField(name = "image_url")
    public String getImageUrl() {
        return imageUrl;
    }

    @JSONField(name = "image_url")
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @JSONField(name = "position")
    public String getPosition() {
        return position;
    }

    @JSONField(name = "position")
    public void setPosition(String position) {
        this.position = position;
    }

    @JSONField(name = "step_number")
    public int getStepNumber() {
        return stepNumber;
    }

    @JSONField(name = "step_number")
    public void setStepNumber(int stepNumber) {
        this.stepNumber = stepNumber;
    }

    @JSONField(name = "pc")
	public double getPc() {
		return pc;
	}

    @JSONField(name = "pc")
	public void setPc(double pc) {
		this.pc = pc;
	}

	/**
	 * distance carries no JSONField, so its key comes from the accessor name, distance, unlike the
	 * snake_case keys of the other figures.
	 */
	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	@JSONField(name = "nick_name")
	public String getNickName() {
		return nickName;
	}

	@JSONField(name = "nick_name")
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	@JSONField(name = "move_distance")
	public double getMoveDistance() {
		return moveDistance;
	}

	@JSONField(name = "move_distance")
	public void setMoveDistance(double moveDistance) {
		this.moveDistance = moveDistance;
	}

	@JSONField(name = "max_speed")
	public double getMaxSpeed() {
		return maxSpeed;
	}

	@JSONField(name = "max_speed")
	public void setMaxSpeed(double maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	@JSONField(name = "avg_speed")
	public double getAvgSpeed() {
		return avgSpeed;
	}

	@JSONField(name = "avg_speed")
	public void setAvgSpeed(double avgSpeed) {
		this.avgSpeed = avgSpeed;
	}
	
	@JSONField(name = "single_max_move_distance")
	public double getSingleMaxMoveDistance() {
		return singleMaxMoveDistance;
	}

	@JSONField(name = "single_max_move_distance")
	public void setSingleMaxMoveDistance(double singleMaxMoveDistance) {
		this.singleMaxMoveDistance = singleMaxMoveDistance;
	}
	
	@JSONField(name = "single_max_high_speed")
	public double getSingleMaxHighSpeed() {
		return singleMaxHighSpeed;
	}

	@JSONField(name = "single_max_high_speed")
	public void setSingleMaxHighSpeed(double singleMaxHighSpeed) {
		this.singleMaxHighSpeed = singleMaxHighSpeed;
	}
	
	@JSONField(name = "single_max_avg_speed")
	public double getSingleMaxAvgSpeed() {
		return singleMaxAvgSpeed;
	}

	@JSONField(name = "single_max_avg_speed")
	public void setSingleMaxAvgSpeed(double singleMaxAvgSpeed) {
		this.singleMaxAvgSpeed = singleMaxAvgSpeed;
	}

	/**
	 * Requires exactly the same runtime class, so a subclass instance never equals a UserRankInfo
	 * even with the same userId. Every field other than userId is ignored.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		UserRankInfo that = (UserRankInfo) o;
		// The ids are compared as primitive longs, so no boxing or null check is involved.
		return userId == that.userId;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into 32 bits by XORing its high half into its low half, the same
		// result as Long.hashCode. For example, userId 0x100000001 gives 0x100000000 after the
		// XOR, which casts to 0, while userId 5 gives 5.
		return (int) (userId ^ (userId >>> 32));
	}

}

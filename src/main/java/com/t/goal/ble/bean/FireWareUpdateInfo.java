/*
 * Holds a firmware image with its download URL and force flag, which are read from JSON, plus the
 * counters a transfer loop keeps: writeIndex, updateIndex and cross. clearFireWareData restores
 * the initial counter values, zeroes the force flag, drops the image, and sets url to an empty
 * string rather than back to null.
 */
package com.t.goal.ble.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Arrays;

public class FireWareUpdateInfo implements Serializable {

    private String url;
    private int isForce; // 是否强制
    private int writeIndex=0;
    /**
     * Starts at 1, unlike AGpsInfo's 0, and clearFireWareData restores 1.
     */
    private int updateIndex=1;
    public static final int CROSS_INDEX = 16;
    int cross=0;
    private byte[] fireWareData;

    @JSONField(name = "url")
    public String getUrl() {
        return url;
    }
    @JSONField(name = "url")
    public void setUrl(String url) {
        this.url = url;
    }
    /**
     * The int accessor isForce() and the setter setForce are tied to is_force by their
     * annotations; the value stays an int, not a boolean.
     */
    @JSONField(name = "is_force")
    public int isForce() {
        return isForce;
    }
    @JSONField(name = "is_force")
    public void setForce(int force) {
        isForce = force;
    }
    public int getWriteIndex() {
        return writeIndex;
    }

    public void setWriteIndex(int writeIndex) {
        this.writeIndex = writeIndex;
    }
    public int getUpdateIndex() {
        return updateIndex;
    }

    public void setUpdateIndex(int updateIndex) {
        this.updateIndex = updateIndex;
    }
    public int getCross() {
        return cross;
    }

    public void setCross(int cross) {
        this.cross = cross;
    }
    public byte[] getFireWareData() {
        return fireWareData;
    }

    public void setFireWareData(byte[] fireWareData) {
        this.fireWareData = fireWareData;
    }

    public void clearFireWareData(){
        writeIndex =0;
        updateIndex =1;
        cross = 0;
        isForce =0;
        // After clearing, getUrl returns "" rather than null.
        url = "";
        fireWareData =null;

    }

    /**
     * Arrays.toString prints every byte of the image, so the string grows with the image size.
     */
    @Override
    public String toString() {
        return "FireWareUpdateInfo{" +
                "url='" + url + '\'' +
                ", isForce=" + isForce +
                ", writeIndex=" + writeIndex +
                ", updateIndex=" + updateIndex +
                ", cross=" + cross +
                ", fireWareData=" + Arrays.toString(fireWareData) +
                '}';
    }
}

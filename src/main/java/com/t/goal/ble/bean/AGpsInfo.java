/*
 * Holds AGPS payload blocks and the counters used to step through them packet by packet.
 * setaGpsData stores the blocks and, for each one, appends to aGpsIndexData how many
 * PACKET_LENGTH-byte packets it needs, so index i of both lists describes the same block.
 * nextGpsDataInit moves cmdIndex to the next block and zeroes the per-block counters.
 * clearaGpsData returns every counter to zero and drops the blocks. The class only stores
 * writeIndex, updateIndex and cross; callers set them.
 */
package com.t.goal.ble.bean;

import java.util.ArrayList;

public class AGpsInfo {
    /**
     * Divisor for the per-block packet count computed in setaGpsData.
     */
    public static final int PACKET_LENGTH = 15; // 数据内容长度
    private String url;
    int cross = 0;// 当前块的包个数
    private int writeIndex = 0;// 当前块是第几个包
    private int cmdIndex=0;//当前是第几个Gps数据
    private int updateIndex = 0; // 当前升级是第几个块
    private ArrayList<byte[]> aGpsData = new ArrayList<>();// Gps数据
    private ArrayList<Integer> aGpsIndexData  = new ArrayList<>();//Gps单元数据

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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
    public int getCmdIndex() {
        return cmdIndex;
    }

    public void setCmdIndex(int cmdIndex) {
        this.cmdIndex = cmdIndex;
    }

    public ArrayList<byte[]> getaGpsData() {
        return aGpsData;
    }

    /**
     * Counts are appended to whatever aGpsIndexData already holds, and only clearaGpsData or a
     * null argument empties it; a null argument also leaves aGpsData null.
     */
    public void setaGpsData(ArrayList<byte[]> aGpsData) {
        this.aGpsData = aGpsData;
        int remainder = 0;
        if(aGpsData!=null){
            for(int i = 0 ; i < aGpsData.size();i++){
                byte[] data = aGpsData.get(i);
                // Ceiling division: a 31-byte block gives 31/15 = 2 with remainder 1, so 3
                // packets; a 30-byte block gives exactly 2; an empty block gives 0.
                remainder = data.length % PACKET_LENGTH==0 ?
                        data.length/PACKET_LENGTH :data.length/PACKET_LENGTH+1;
                aGpsIndexData.add(remainder);
            }
        }else{
            aGpsIndexData.clear();
        }
   }

    public void clearaGpsData(){
        writeIndex=0;
        updateIndex = 0;
        cmdIndex = 0;
        cross = 0;
        // After this, getaGpsData returns null until setaGpsData is called again.
        aGpsData = null;
        aGpsIndexData.clear();

    }


    public ArrayList<Integer> getaGpsIndexData() {
        return aGpsIndexData;
    }

    /**
     * cmdIndex is incremented without being checked against the number of blocks.
     */
    public void nextGpsDataInit() {
        this.writeIndex = 0;
        this.updateIndex = 0;
        this.cmdIndex ++;
        this.cross = 0;
    }
}

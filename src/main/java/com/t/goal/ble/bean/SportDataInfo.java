/*
 * Daily sport summary serialized by fastjson under snake_case keys, with the day stored as the
 * IInfo id under "date". parserHardwearInfo fills it from two BluetoothDailyDateInfo objects.
 * Every record in totalInfo with a positive duration adds to the daily totals, and records in
 * matchInfo add to the match sums when their type is 1 or to the free-run sums when it is 3. For
 * each record, distance is CalorieCalculator.stepLength(height, weight, cadence) times steps, and
 * calories are CalorieCalculator.sportTotalCalorie(distance). The totalStep, totalDistance and
 * totalPc fields change only through their setters.
 */
package com.t.goal.ble.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.t.goal.ble.util.CalorieCalculator;
import com.t.seldetro.bean.IInfo;

import java.util.List;

public class SportDataInfo implements IInfo {
    private long date;
    private int stepNumber; // 求出一天的步数
    private double distance; // 求出一天的距离
    private double pc; //一天累计的卡路里消耗
    private int matchStep;// 求出比赛步数
    private double matchPc; //比赛累计的卡路里消耗
    private double matchDistance; // 求比赛的距离
    private int runStep;// 求出自由跑步数
    private double runPc; //自由跑累计的卡路里消耗
    private double runDistance; // 求自由跑的距离
    private int totalStep;
    private double totalDistance;
    private double totalPc;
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

    @JSONField(name = "distance")
    public double getDistance() {
        return distance;
    }

    @JSONField(name = "distance")
    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * The IInfo id doubles as the date and is written under the "date" key.
     */
    @Override
    @JSONField(name = "date")
    public long getId() {
        return date;
    }

    @Override
    @JSONField(name = "date")
    public void setId(long date) {
        this.date = date;
    }

    @JSONField(name = "match_step_number")
    public int getMatchStep() {
        return matchStep;
    }

    @JSONField(name = "match_step_number")
    public void setMatchStep(int matchStep) {
        this.matchStep = matchStep;
    }
    @JSONField(name = "match_pc")
    public double getMatchPc() {
        return matchPc;
    }
    @JSONField(name = "match_pc")
    public void setMatchPc(double matchPc) {
        this.matchPc = matchPc;
    }
    @JSONField(name = "match_distance")
    public double getMatchDistance() {
        return matchDistance;
    }
    @JSONField(name = "match_distance")
    public void setMatchDistance(double matchDistance) {
        this.matchDistance = matchDistance;
    }
    @JSONField(name = "run_step_number")
    public int getRunStep() {
        return runStep;
    }
    @JSONField(name = "run_step_number")
    public void setRunStep(int runStep) {
        this.runStep = runStep;
    }
    @JSONField(name = "run_pc")
    public double getRunPc() {
        return runPc;
    }
    @JSONField(name = "run_pc")
    public void setRunPc(double runPc) {
        this.runPc = runPc;
    }
    @JSONField(name = "run_distance")
    public double getRunDistance() {
        return runDistance;
    }
    @JSONField(name = "run_distance")
    public void setRunDistance(double runDistance) {
        this.runDistance = runDistance;
    }

    public int getTotalStep() {
        return totalStep;
    }

    public void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
    }

    public double getTotalPc() {
        return totalPc;
    }

    public void setTotalPc(double totalPc) {
        this.totalPc = totalPc;
    }

    public double  getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    /**
     * The Long id is unboxed by setId, so a null id throws NullPointerException. Sums are reset
     * only when a list has records, so a null info or an empty list keeps the previous values.
     */
    public void parserHardwearInfo(Long id, BluetoothDailyDateInfo totalInfo, BluetoothDailyDateInfo matchInfo, int height, int weight, int sex) {
        setId(id);
        if(totalInfo!=null){
            List<BluetoothDailyStepDataInfo> datalist = totalInfo.getDailyDataInfos();
            if(datalist.size()>0){
                stepNumber=0;
                distance=0d;
                pc=0d;
                for(int i=0,size=datalist.size();i<size;i++){
                    BluetoothDailyStepDataInfo stepInfo = datalist.get(i);
                    int duration = stepInfo.getDuration();
                    // Records with zero duration are skipped, which also keeps the cadence
                    // division from dividing by zero.
                    if(duration>0){
                        long step = stepInfo.getSteps(); // 步数
                        // Integer division: 1200 steps over duration 10 gives 1200 / 600 = 2.
                        long stepVo= step/(duration*60L);// 步频
                        // Distance for the record is the step length returned for this cadence
                        // times the step count.
                        double length = CalorieCalculator.stepLength(height, weight, stepVo)*step;
                        //累加卡路里值
                        double calorieMin = CalorieCalculator.sportTotalCalorie(length);
                        pc+=calorieMin;
                        // 累加总步数
                        stepNumber+=stepInfo.getSteps();
                        // 累加距离
                        distance+=length;
                    }
                }
            }
        }

        if(matchInfo!=null){
            List<BluetoothDailyStepDataInfo> datalist = matchInfo.getDailyDataInfos();
            if(datalist.size()>0){
                matchStep=0;
                matchDistance=0d;
                matchPc=0d;
                // Match and free-run sums are reset together, both only when matchInfo has
                // records.
                runPc=0d;
                runStep=0;
                runDistance=0d;
                for(int i=0,size=datalist.size();i<size;i++){
                    BluetoothDailyStepDataInfo stepInfo = datalist.get(i);
                    int duration = stepInfo.getDuration();
                    if(duration>0){
                        long step = stepInfo.getSteps(); // 步数
                        // There is no ×60 here, so the same 1200 steps over duration 10 give a
                        // cadence of 120 instead of 2.
                        long stepVo= step/(duration);// 步频
                        //计算出距离
                        double length = CalorieCalculator.stepLength(height, weight, stepVo)*step;
                        // A length is computed for every record with positive duration, but types
                        // other than 1 and 3 add nothing.
                        if (stepInfo.getType()==1){
                            //累加卡路里值
                            double calorieMin = CalorieCalculator.sportTotalCalorie(length);
                            matchPc+=calorieMin;
                            // 累加总步数
                            matchStep+=stepInfo.getSteps();
                            // 累加距离
                            matchDistance+=length;
                        }else if (stepInfo.getType()==3){
                            //累加卡路里值
                            double calorieMin = CalorieCalculator.sportTotalCalorie(length);
                            runPc+=calorieMin;
                            // 累加总步数
                            runStep+=stepInfo.getSteps();
                            // 累加距离
                            runDistance+=length;
                        }

                    }

                }
            }
        }
    }

}

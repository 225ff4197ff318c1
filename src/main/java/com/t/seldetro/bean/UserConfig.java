/*
 * Holds user settings that fastjson maps to the JSON keys step_number_goal and match_add_dail
 * through @JSONField on each accessor. toString builds the same JSON text by hand instead of going
 * through fastjson.
 */
package com.t.seldetro.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Description  :
 * 这里面的属性， 完全与JSON对应
 */
public class UserConfig implements Serializable{
    private static final long serialVersionUID = 1L;

    private int stepNumberGoal;
    /**
     * Defaults to true when the JSON omits match_add_dail.
     */
    private boolean isAdd = true;

    @JSONField(name = "step_number_goal")
    public int getStepNumberGoal() {
        return stepNumberGoal;
    }

    @JSONField(name = "step_number_goal")
    public void setStepNumberGoal(int stepNumberGoal) {
        this.stepNumberGoal = stepNumberGoal;
    }

    @JSONField(name = "match_add_dail")
    public boolean isAdd() {
        return isAdd;
    }

    /**
     * The annotation ties this setter to the key, even though its name does not follow the isAdd
     * property pattern.
     */
    @JSONField(name = "match_add_dail")
    public void setIsAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("{");

        // The goal is written only when it is positive. For example, goal 0 with isAdd true gives
        // {"match_add_dail":1}, and goal 5000 with isAdd false gives
        // {"step_number_goal":5000,"match_add_dail":0}.
        if (stepNumberGoal > 0) {
            sb.append("\"").append("step_number_goal").append("\"").append(":")
                    .append(stepNumberGoal);
        }
        sb.append(stepNumberGoal > 0 ? "," : "").append("\"").append("match_add_dail").append("\"")
                .append(":").append(isAdd ? "1" : "0");
        sb.append("}");
        return sb.toString();
    }

}

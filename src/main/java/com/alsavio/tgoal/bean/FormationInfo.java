/*
 * Plain value holder that pairs an integer formation type with its display name, with a readable
 * toString for logging.
 */
package com.alsavio.tgoal.bean;

public class FormationInfo {
    private int type;    //阵型类型
    private String name; //阵型名 

    /**
     * The no-argument constructor lets reflection-based mappers create an instance and then fill
     * it through the setters.
     */
    public FormationInfo() {
    }

    public FormationInfo(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "FormationInfo{" +
                "type=" + type +
                ", name='" + name + '\'' +
                '}';
    } 
}

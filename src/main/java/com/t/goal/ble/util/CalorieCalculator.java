package com.t.goal.ble.util;

public class CalorieCalculator {


    /**
     * 基础代谢热量B
     * <p/>
     * 公式为此系数的倒数再乘以当日的总系数=基础代谢热量B
     *
     * @param Age    年龄
     * @param Weight 体重
     * @return 基础代谢热量B
     */
    public static double BMR(double Age, double Weight) {
        // Reciprocal of the factor. Age 30 and weight 60 give 1.0332 / 0.7981, about 1.29. A zero
        // factor gives Infinity.
        return (1.0332 / bmrFactor(Age, Weight));
    }

    /**
     * 计算HB基础代谢热量
     *
     * @param Age    年龄
     * @param Weight 体重
     * @return 基础代谢热量因子
     */
    private static double bmrFactor(double Age, double Weight) {
        return (0.0061 * Age + 0.0128 * Weight - 0.1529);
    }

    /**
     * 动作强度因子
     *
     * @param V   运动速度 km/h
     * @param sex 性别 ： 0 为男 1 为女
     * @return 动作强度因子
     */
    private static double metFactor(double V, int sex) {
        double M = 0;
        // Any sex value other than 0 gets the female values.
        boolean isMale = (sex == 0);//是否为男
        if (0 < V && V <= 3) M = isMale ? 2.5 : 3;
        else if (3 < V && V <= 5) M = isMale ? 4 : 5;
        else if (5 < V && V <= 7) M = isMale ? 5.5 : 7;
        else if (7 < V && V <= 9) M = isMale ? 7 : 9;
        else if (9 < V && V <= 10) M = isMale ? 9.5 : 10;
        // Speeds of 0 or less, or above 10, give 0, so sportFactor then adds nothing.
        return M;
    }

    /**
     * 基础代谢热量
     *
     * @param Weight 体重
     * @param isDay 时间 分钟
     * @return 热量 kkal
     */
    private static double basalCalorie(double Weight, double isDay) {
        // isDay is in minutes; dividing by 60 converts it to hours.
        return (0.01722 * Weight * isDay) / 60;
    }

    /**
     * 运动因数
     *
     * @param isDay 持续时间 分钟
     * @param V     速度 km/h
     * @param sex   性别 ： 0 为男 1 为女
     * @return 运动时产生的热
     */
    private static double sportFactor(double Weight, double isDay, double V, int sex) {
        // Same minutes-to-hours scaling as basalCalorie, weighted by the speed band.
        return metFactor(V, sex) * 0.0167 * Weight * isDay / 60;
    }

    /**
     * 当日的总日热量
     *
     * @param Weight 体重
     * @param isDay  运动时间 分钟
     * @param V      运动速度 km/h
     * @param sex    性别 ： 0 为男 1 为女
     *
     * @return 当日总热量(基础代谢热量 + 运动中的热量)
     */
    public static double sportTotalCalorie(double Weight, double isDay, double V, int sex) {
        return basalCalorie(Weight, isDay) + sportFactor(Weight, isDay, V, sex);
    }

    /**
     * 空闲状态总热量
     *
     * @param R
     *
     * @return 空闲
     */
    public static double sportTotalCalorie(double R) {
        return 0.0832 * R;
    }


    /**
     * 速度,高度,热量
     *
     * @param high   高度公分单位
     * @param V      运动速度
     * @return 热量因子
     */
    public static double cv(double high, double V) {
        return Math.sqrt(high / 10.4) + V / 2.9;
    }

    /**
     * 距离高度热量因子
     *
     * @param high 高度公分单位
     * @param M    运动长度米单位
     * @return 热量因子
     */
    public static double cd(double high, double M) {
        return Math.sqrt(high / 7140) + M / 1000 / 16.1;
    }

    /**
     * 速度步数高度重量热量因子
     *
     * @param V
     * @param N
     * @param high
     * @param M
     * @return 热量因子
     */
    public static double cs(double V, double N, double high, double M) {
        // 高度单位cm

        return Math.sqrt(1 - Math.abs((26.94 - V)) / 26.94) + 2 * N * 1000 / (409 * high) + M / 1000 / 16.1;
    }

    /**
     * 计算步幅（米）
     *
     * @param high 高度 m
     * @param W    重量 Kg
     * @param Age  年龄
     * @return 步幅米
     */
    public static double stepLength(double high, double W, double Age) {
        return 0.004292 * high + 0.000641 * W + 0.000334 * Age + 0.000182;
    }




    public static void main(String[] arg) {

    }
}

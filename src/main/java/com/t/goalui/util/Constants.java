/*
 * Shared keys and durations; months are counted as 30 days, so monthMillis is 2,592,000,000.
 */
package com.t.goalui.util;

public interface Constants {
    String quickViewKey = "quick_view";
    int invalidValue = -9999;
    long minuteMillis = 60 * 1000L;
    long hourMillis = 60 * minuteMillis;
    long dayMillis = 24 * hourMillis;
    long monthMillis = 30 * dayMillis;

    int delayMillis = 2500;
    int maxRetries = 5;
}

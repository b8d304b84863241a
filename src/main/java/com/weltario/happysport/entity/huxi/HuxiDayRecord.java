package com.weltario.happysport.entity.huxi;

/**
 * One day of breathing sessions: the date (yyyy-MM-dd), how many sessions, and their seconds.
 */
public class HuxiDayRecord {
    public String dateStr;
    public int count;
    public int seconds;
}

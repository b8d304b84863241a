package com.weltario.happysport.entity;

/**
 * The server's figures for today's steps.
 */
public class TodayStepInfo {
    public int stepNumber;
    public String dateStr;
    public int rankNum;
    public int consumeStepNumber;
}

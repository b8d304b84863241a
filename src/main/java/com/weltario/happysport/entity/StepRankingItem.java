package com.weltario.happysport.entity;

/**
 * One place in today's step ranking, as the server sends it.
 */
public class StepRankingItem {
    public int rankNum;
    public String nickname;
    public int stepNumber;
}

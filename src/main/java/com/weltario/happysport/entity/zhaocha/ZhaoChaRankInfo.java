package com.weltario.happysport.entity.zhaocha;

/**
 * One row of the spot-the-difference ranking: the place, the player and the last level cleared.
 */
public class ZhaoChaRankInfo {
    public int rank;
    public String nickname;
    public long finddiffCheckpoint;
}

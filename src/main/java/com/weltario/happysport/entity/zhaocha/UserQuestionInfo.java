package com.weltario.happysport.entity.zhaocha;

/**
 * The user's puzzle-game account: wisdom coins, observation, level and the last cleared level.
 */
public class UserQuestionInfo {
    public long finddiffCheckpoint;
    public int wisdom;
    public int observation;
    public int level;
}

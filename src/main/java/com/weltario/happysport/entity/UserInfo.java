/*
 * Public mutable fields only; instances also travel as the USER_DATA_UPDATE event payload.
 */
package com.weltario.happysport.entity;

/**
 * The logged-in user's profile.
 */
public class UserInfo {
    public long id;
    public String avatarUrl;
    public String nickname;
    public String province;
    public String city;
    public int dailyGoal;
}

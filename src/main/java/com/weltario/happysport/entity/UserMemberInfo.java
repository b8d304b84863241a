package com.weltario.happysport.entity;

/**
 * Membership state with its expiry date, as the member screen shows it.
 */
public class UserMemberInfo extends UserNewMemberInfo {
    public String expireTime;
}

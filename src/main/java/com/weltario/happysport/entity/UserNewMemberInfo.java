package com.weltario.happysport.entity;

/**
 * Current membership state; a non-empty memberTag means the user is a member.
 */
public class UserNewMemberInfo {
    public String memberTag;
}

package com.weltario.happysport.entity;

/**
 * A medal awarded to the user.
 */
public class MedalItem {
    public long id;
    public int medalType;
}

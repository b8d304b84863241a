package com.weltario.happysport.entity;

/**
 * A medal awarded to the user. On the medal wall, locked marks a medal not earned yet.
 */
public class MedalItem {
    public long id;
    public int medalType;
    public String name;
    public String iconUrl;
    public boolean locked;
}

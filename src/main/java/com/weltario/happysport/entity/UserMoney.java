package com.weltario.happysport.entity;

/**
 * The user's balance.
 */
public class UserMoney {
    /** The total the user has paid. */
    public double money;
}

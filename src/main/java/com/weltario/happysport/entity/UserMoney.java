package com.weltario.happysport.entity;

/**
 * The user's balance.
 */
public class UserMoney {
}

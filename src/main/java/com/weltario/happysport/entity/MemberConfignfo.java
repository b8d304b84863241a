package com.weltario.happysport.entity;

/**
 * One membership plan shown in the plan grid.
 */
public class MemberConfignfo {
    public String title;
    public String originalPriceText;
    public double money;

    public MemberConfignfo(String title, String originalPriceText, double money) {
        this.title = title;
        this.originalPriceText = originalPriceText;
        this.money = money;
    }
}

package com.weltario.happysport.entity;

/**
 * A payment order created by the server: payinfo is the Alipay order string, wxpayinfo the JSON
 * of a WxPayRewardinfo.
 */
public class Rewardinfo {
    public long id;
    public String payinfo;
    public String wxpayinfo;
}

package com.weltario.happysport.entity;

/**
 * WeChat Pay parameters parsed from Rewardinfo.wxpayinfo.
 */
public class WxPayRewardinfo {
    public String partnerId;
    public String prepayId;
    public String packageVal;
    public String nonceStr;
    public String timestamp;
    public String sign;
}

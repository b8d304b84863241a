package com.weltario.happysport.entity.zhaocha;

/**
 * One difference layer of a puzzle.
 */
public class UserZhaoChaChildInfo {
    public String picParams;
    public String pictureUrl;
}

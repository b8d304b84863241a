package com.weltario.happysport.entity.zhaocha;

import java.util.List;

/**
 * One spot-the-difference puzzle with its difference layers and its award values.
 */
public class UserZhaoChaInfo {
    public String picParams;
    public String picUrl;
    public List<UserZhaoChaChildInfo> childsPics;
    public int prizeWisdom;
    public int increaseObservation;
    public int increaseLevel;
}

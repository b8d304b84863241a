package com.weltario.happysport.entity.zhaocha;

/**
 * Placement of one picture layer of a spot-the-difference puzzle (the JSON in picParams).
 */
public class ImgParamInfo {
    public String name;
    public int layer;
    public int x;
    public int y;
    public int width;
    public int height;
}

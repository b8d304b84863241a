package com.weltario.happysport.widget.finddiff;

/**
 * One picture layer of a puzzle: its URL and its placement.
 */
public class ImgInfo {
    public String url;
    public String name;
    public int layer;
    public int x;
    public int y;
    public int width;
    public int height;
}

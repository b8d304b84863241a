package com.weltario.happysport.widget.finddiff;

import java.util.ArrayList;

/**
 * A puzzle as DiffImageView shows it: the base picture and the difference layers.
 */
public class FindDiffImgInfo {
    public ImgInfo resourceImgInfo;
    public int checkpoint;
    public ArrayList<ImgInfo> mapImgInfos;
}

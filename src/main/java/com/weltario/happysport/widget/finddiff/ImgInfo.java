package com.weltario.happysport.widget.finddiff;

import com.weltario.happysport.entity.zhaocha.ImgParamInfo;

/**
 * One picture layer of a puzzle: its URL and its placement.
 */
public class ImgInfo extends ImgParamInfo {
    public String url;
}

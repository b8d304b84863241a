package com.weltario.happysport.entity.huxi;

import java.io.Serializable;

/**
 * A breathing course; vip 1 means members only. A session lasts duration seconds, in cycles of
 * inhale, hold and exhale seconds.
 */
public class Huxi implements Serializable {
    public long id;
    public String title;
    public int duration;
    public int inhale;
    public int hold;
    public int exhale;
    public int vip;
}

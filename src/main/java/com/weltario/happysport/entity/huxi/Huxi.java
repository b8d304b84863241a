package com.weltario.happysport.entity.huxi;

import java.io.Serializable;

/**
 * A breathing course; vip 1 means members only.
 */
public class Huxi implements Serializable {
    public int vip;
}

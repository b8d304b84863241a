package com.weltario.happysport.net.resp;

import com.weltario.happysport.entity.ConfigureItem;

import java.util.ArrayList;

/**
 * The handshake's answer: the AES key of later calls, its lifetime (s), the server time (s) and
 * the remote configuration.
 */
public class InitResp {
    public ArrayList<ConfigureItem> configure;
    public String aesKey;
    public long expiresIn;
    public long timestamp;
}

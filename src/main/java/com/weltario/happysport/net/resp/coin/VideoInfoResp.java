package com.weltario.happysport.net.resp.coin;

/**
 * Reward-video information.
 */
public class VideoInfoResp {
}

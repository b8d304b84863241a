// Stand-in for the GroMore mediation SDK (com.bytedance.msdk.api.reward.RewardItem).
package com.bytedance.msdk.api.reward;

public interface RewardItem {
}

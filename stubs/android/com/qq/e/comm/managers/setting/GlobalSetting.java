// Stand-in for the Tencent GDT ad SDK (com.qq.e.comm.managers.setting.GlobalSetting): the settings have no effect here.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    public static void setEnableCollectAppInstallStatus(boolean enable) {
    }

    public static void setChannel(int channel) {
    }
}

package com.weltario.happysport.wxapi;

import com.hwangjr.rxbus.RxBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * WeChat Pay's answer: posted as WX_PAY_CALLBACK (a BaseResp) for MemberActivity, then closed.
 * The answer reaches onResp as it does in WXEntryActivity.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            RxBus.get().post("WX_PAY_CALLBACK", resp);
        }
        finish();
    }
}

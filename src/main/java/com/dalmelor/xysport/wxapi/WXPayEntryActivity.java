package com.dalmelor.xysport.wxapi;

import com.dalmelor.xysport.config.EventMessageObj;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

/**
 * Where WeChat returns a payment's result: a paid order is posted as EventUpdateMain, which the
 * membership screen and the My tab wait for.
 */
public class WXPayEntryActivity extends WXEntryActivity {
    @Override
    public void onResp(BaseResp resp) {
        // Replaces the share check, so a share result that reaches this screen posts nothing.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new EventMessageObj.EventUpdateMain(true));
        }
        // Still needed here, because the parent's finish is not called.
        finish();
    }
}

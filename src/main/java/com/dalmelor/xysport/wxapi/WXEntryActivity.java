/*
 * Receives WeChat's callback intents, hands each one to the shared App.api to parse, and closes
 * itself once a response arrives. The first intent goes through handleIntent, and so does any
 * later intent delivered to a running instance.
 */
package com.dalmelor.xysport.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalmelor.xysport.base.App;
import com.dalmelor.xysport.config.EventMessageObj;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * Where WeChat returns a share's result: a completed share is posted as EventUpdateShare, which
 * the share card waits for.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent.
        setIntent(intent);
        App.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful send-message result posts the event; a cancelled or failed share, or
        // any other response type, just closes the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new EventMessageObj.EventUpdateShare(true));
        }
        finish();
    }
}

// Stand-in for the WeChat SDK (a billing service, not rebuilt; NOTES decision 7). WeChat is not
// there: a request is kept in `sent` (for a tester to read) and nothing starts, so no payment is
// made and WeChat never answers: the order stays unpaid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

    /** The requests handed to WeChat, oldest first. */
    public static final List<BaseReq> sent = new ArrayList<BaseReq>();

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                sent.add(req);
                return true;
            }
        };
    }
}

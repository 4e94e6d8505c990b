// Stand-in for the Alipay SDK (a billing service, not rebuilt; NOTES decision 7). Alipay is not
// there: authV2 answers as when the user leaves the cashier (resultStatus 6001, unpaid). Only a
// test may set `answer` to another result, such as a paid one (resultStatus 9000).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    /** The last order string handed over. */
    public static volatile String lastOrderInfo;
    /** The result that authV2 answers; null answers the user's cancel. */
    public static volatile Map<String, String> answer;

    public AuthTask(Activity activity) {
    }

    public synchronized Map<String, String> authV2(String orderInfo, boolean isShowLoading) {
        lastOrderInfo = orderInfo;
        if (answer != null) {
            return new HashMap<String, String>(answer);
        }
        Map<String, String> cancelled = new HashMap<String, String>();
        cancelled.put("resultStatus", "6001");
        cancelled.put("result", "");
        cancelled.put("memo", "用户中途取消");
        return cancelled;
    }
}

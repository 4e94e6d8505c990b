// Stand-in for the Alipay SDK (a billing service, not rebuilt; NOTES decision 7). Alipay is not
// there: authV2 answers as when the user leaves the cashier (resultStatus 6001, unpaid). Only a
// test may set `paid`, and then authV2 answers a payment (resultStatus 9000) of the order it is given.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    /** Set only by a test: the user pays at the cashier. */
    public static volatile boolean paid;
    /** The last order string handed over. */
    public static volatile String lastOrderInfo;

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String orderInfo, boolean isShowLoading) {
        lastOrderInfo = orderInfo;
        Map<String, String> result = new HashMap<String, String>();
        if (paid) {
            result.put("resultStatus", "9000");
            result.put("result", orderInfo + "&success=\"true\"");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
        }
        return result;
    }
}

// Stand-in for the Alipay SDK's PayTask: no payment is made here. pay() answers "user cancelled"
// (resultStatus 6001) in the SDK's own result format.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}

// Stand-in for the Alipay SDK's PayTask: no payment is made here. pay() answers "user cancelled"
// (resultStatus 6001) in the SDK's own result format; only a test's own call to answerPaidForTest(true)
// makes it answer paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean answerPaid;

    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return answerPaid ? "resultStatus={9000};memo={};result={" + orderInfo + "}"
                : "resultStatus={6001};memo={用户中途取消};result={}";
    }
}

// Stand-in for the WeChat SDK's SendMessageToWX (share request and its response).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendMessageToWX {

    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;
    }

    public static class Resp extends BaseResp {
        public static final int TYPE = 2;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}

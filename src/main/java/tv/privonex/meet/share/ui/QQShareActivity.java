/*
 * Receives share parameters in its launching Intent and passes them to the Tencent SDK as a QQ or
 * Qzone share. From onCreate, readIntent stores the title, summary, image URL and target URL in
 * fields, then uses share_type to call shareToQQ or shareToQzone. Each of these builds a Bundle
 * and hands it to a do-method, which creates the static MeetApplication.tencent when it is null
 * and posts the SDK call to the main-thread handler. The SDK result comes back through
 * onActivityResult to the matching listener, which posts id 292/293 (QQ) or 294/295 (Qzone) on the
 * event bus for ShareDialog.
 */
package tv.privonex.meet.share.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import tv.privonex.base.po.POEventBus;
import tv.privonex.meet.MeetApplication;
import tv.privonex.meet.R;

import unnamed.EventBusProvider;
import unnamed.MainThreadPoster;

public class QQShareActivity extends Activity {

    /**
     * Bit flags sent as the QQ "cflag". shareToQQ ORs in 2, so starting from 0 the value sent is
     * 2, and calling it again leaves it at 2.
     */
    private int shareFlags = 0;
    private String shareTitle;
    private String shareContent;
    private String shareImageUrl;
    private String shareDescUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
    }

    private void readIntent() {
        Intent intent = getIntent();
        // A missing share_type defaults to 1 (QQ). Any value other than 1 or 2 starts no share at
        // all.
        int shareType = intent.getIntExtra("share_type", 1);
        shareTitle = intent.getStringExtra("share_title_key");
        shareContent = intent.getStringExtra("share_content_key");
        shareImageUrl = intent.getStringExtra("share_imgurl_key");
        shareDescUrl = intent.getStringExtra("share_desurl_key");

        if (shareType == 1) {
            shareToQQ();
        } else if (shareType == 2) {
            shareToQzone();
        }

    }

    public void shareToQzone() {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareTitle);
        params.putString("summary", shareContent);
        params.putString("targetUrl", shareDescUrl);
        // The Qzone request takes a list of image URLs, so the single URL is wrapped in a
        // one-element list.
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(shareImageUrl);
        params.putStringArrayList("imageUrl", imageUrls);
        doShareToQzone(params);
    }

    /**
     * Error and cancel both post 295, so a subscriber sees a cancelled Qzone share as a failure
     * and cannot tell the two apart.
     */
    IUiListener qzoneListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            EventBusProvider.getInstance().post(new POEventBus(294, null));
        }

        @Override
        public void onError(UiError uiError) {
            EventBusProvider.getInstance().post(new POEventBus(295, null));
        }

        @Override
        public void onCancel() {
            EventBusProvider.getInstance().post(new POEventBus(295, null));
        }
    };

    private void doShareToQzone(final Bundle params) {
        if (MeetApplication.tencent == null) {
            MeetApplication.tencent = Tencent.createInstance("YOUR_TENCENT_APP_ID", this);
        }
        // The SDK call is queued on the main-thread handler, so it runs on the main thread after
        // the current callback returns.
        MainThreadPoster.getHandler().post(new Runnable() {
            @Override
            public void run() {
                MeetApplication.tencent.shareToQzone(QQShareActivity.this, params, qzoneListener);
            }
        });
    }

    public void shareToQQ() {
        shareFlags |= 2;
        final Bundle params = new Bundle();
        params.putString("title", shareTitle);
        params.putString("targetUrl", shareDescUrl);
        params.putString("summary", shareContent);
        params.putString("imageUrl", shareImageUrl);
        params.putString("appName", getString(R.string.app_name));
        params.putInt("req_type", 1);
        params.putInt("cflag", shareFlags);
        doShareToQQ(params);
    }

    /**
     * Same mapping as qzoneListener, but with 292 for success and 293 for error or cancel.
     */
    IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            EventBusProvider.getInstance().post(new POEventBus(292, null));
        }

        @Override
        public void onError(UiError uiError) {
            EventBusProvider.getInstance().post(new POEventBus(293, null));
        }

        @Override
        public void onCancel() {
            EventBusProvider.getInstance().post(new POEventBus(293, null));
        }
    };

    private void doShareToQQ(final Bundle params) {
        if (MeetApplication.tencent == null) {
            MeetApplication.tencent = Tencent.createInstance("YOUR_TENCENT_APP_ID", this);
        }
        MainThreadPoster.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (MeetApplication.tencent != null) MeetApplication.tencent.shareToQQ(QQShareActivity.this, params, qqListener);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tencent SDK request codes: 10103 for QQ share, 10104 for Qzone share
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        } else if (requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qzoneListener);
        }
        // finish runs for every request code, after the result has been handed to the listener, so
        // this activity closes once any result returns.
        finish();
    }

}

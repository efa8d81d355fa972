/*
 * Entry points for sharing a title, image URL and link to QQ friends, Qzone, Weibo, WeChat friends
 * and WeChat Moments. The QQ, Qzone and Weibo methods start a share activity with the data as
 * intent extras and body text taken from POConfig. The WeChat methods wrap the data in
 * WebpageShareParams and pass it to ShareHelper with scene 0 or 1. The context is cast to Activity
 * after each startActivity, so callers must pass an Activity. scaleBitmap produces the thumbnails
 * used by ShareHelper.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import tv.privonex.meet.R;
import tv.privonex.meet.po.POConfig;
import tv.privonex.meet.share.ui.QQShareActivity;
import tv.privonex.meet.share.ui.WeiboShareActivity;

/**
 * 分享
 */
public class ShareLauncher{

    /**
     * Static, so every construction overwrites the context that all instances use.
     */
    private static Context appContext;
    /** 分享帮助 */
    ShareHelper shareHelper;

    /**
     * 图片获取帮助
     */
    private ImageLoader imageHelper;
    public ShareLauncher(Context context) {
        appContext = context;
        shareHelper = new ShareHelper(context);

        imageHelper = new ImageLoader();
    }

    /**
     * 分享给qq好友
     */
    public void shareToQq(final String title, final String imageUrl, final String url) {
        // share_type 1 selects friend sharing in QQShareActivity and 2 selects Qzone.
        Intent t = new Intent(appContext, QQShareActivity.class);
        t.putExtra("share_type", 1);

        t.putExtra("share_title_key", title);
        t.putExtra("share_content_key",POConfig.getInstance().getShareQq());
        t.putExtra("share_imgurl_key",imageUrl);
        t.putExtra("share_desurl_key",url);

        // overridePendingTransition(0, 0) must follow startActivity to suppress the transition
        // animation.
        appContext.startActivity(t);
        ((Activity)appContext).overridePendingTransition(0, 0);
    }
    /**
     * 分享微信
     */
    public void shareToWeixin(final String title, final String imageUrl, final String url) {

        // For friends, title is the message title and the configured text the description; Moments
        // swaps these roles.
        ShareHelper.WebpageShareParams shareParams = shareHelper.new WebpageShareParams(title, POConfig.getInstance().getShareWx(),
                url, R.mipmap.ic_launcher);
        // 0: 微信好友
        shareHelper.shareToWeixin(shareParams, 0, imageUrl);
    }
    /**
     * 分享微信朋友圈
     */
    public void shareToWeixinMoments(final String title, final String imageUrl, final String url) {

        ShareHelper.WebpageShareParams shareParams = shareHelper.new WebpageShareParams(POConfig.getInstance().getShareWxPyq(), title,
                url, R.mipmap.ic_launcher);
        // 1: 微信朋友圈
        shareHelper.shareToWeixin(shareParams, 1, imageUrl);
    }
    /**
     * 分享新浪微博
     */
    public void shareToWeibo(final String title, final String imageUrl, final String url) {

        Intent t = new Intent(appContext,WeiboShareActivity.class);
        t.putExtra("share_title_key",title);
        // Weibo takes its body text from getShareQqzone, the same value used for Qzone.
        t.putExtra("share_content_key",POConfig.getInstance().getShareQqzone());
        t.putExtra("share_imgurl_key",imageUrl);
        t.putExtra("share_desurl_key",url);

        appContext.startActivity(t);

        ((Activity)appContext).overridePendingTransition(0, 0);

    }

    /**
     * 分享给qzone
     */
    public void shareToQzone(final String title, final String imageUrl, final String url) {
        Intent t = new Intent(appContext, QQShareActivity.class);
        // share_type 2 sends this to the Qzone branch of QQShareActivity; all other extras match
        // shareToQq.
        t.putExtra("share_type", 2);

        t.putExtra("share_title_key", title);
        t.putExtra("share_content_key",POConfig.getInstance().getShareQqzone());
        t.putExtra("share_imgurl_key",imageUrl);
        t.putExtra("share_desurl_key",url);

        appContext.startActivity(t);
        ((Activity)appContext).overridePendingTransition(0, 0);

    }

    /**
     * 缩放bitmap到100*100
     */
    public static Bitmap scaleBitmap(Bitmap srcBitmap){
        // Each axis is scaled on its own, so the aspect ratio is not kept. Example: a 400x200
        // source gives scales 0.25 and 0.5, and both produce 100x100.
        float maxWidth = 100.0f;
        float maxHeight = 100.0f;
        float scaleWidth=maxWidth/srcBitmap.getWidth(),scaleHeight=maxHeight/srcBitmap.getHeight();


        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth,scaleHeight);
        // Passing true filters the pixels while resizing.
        return Bitmap.createBitmap(srcBitmap,0,0, srcBitmap.getWidth(),
                srcBitmap.getHeight(), matrix, true);
    }
}

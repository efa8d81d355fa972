/*
 * Shares a web page link to WeChat. shareToWeixin registers the app with the WeChat SDK and checks
 * that the client is installed and supports the API; if not, it shows a toast and returns,
 * otherwise it hands off to shareWebpage. When the icon URL yields a Uri, shareWebpage fetches a
 * decoded bitmap asynchronously and sends it as a PNG thumbnail, falling back to the launcher icon
 * if loading fails. Without a Uri it sends at once with the launcher icon. wxApi is only set in
 * shareToWeixin, so that call must come before any send. A QQ listener that toasts share outcomes
 * is also kept here.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;

import tv.privonex.meet.R;

/**
 * 分享相关帮助方法
 */
public class ShareHelper extends BasePresenter {
	/**
	 * The private constructor means only classes nested inside ShareHelper can subclass this.
	 */
	abstract class ShareParams {
		private ShareParams() {
		}

		protected abstract String getDescription();

		protected abstract String getTitle();

		protected abstract String getUrl();
	}

	public class WebpageShareParams extends ShareParams {

		private String title, description, url;
		private int iconResId;

		public WebpageShareParams(String title, String description, String url, int iconResId) {
			super();
			this.title = title;
			this.description = description;
			this.url = url;
			this.iconResId = iconResId;
		}

		@Override
		protected String getDescription() {
			return description;
		}

		@Override
		protected String getTitle() {
			return title;
		}

		@Override
		protected String getUrl() {
			return url;
		}
	}

	/** 微信 */
	private static final String WECHAT_APPID = "YOUR_WECHAT_APP_ID";

	private Context context;

	private IWXAPI wxApi;

	/** 微博 */
	private IWeiboShareAPI weiboApi = null;

	public ShareHelper(Context context) {
		this.context = context;
	}

	public void shareToWeixin(ShareParams params, int scene, String imageUrl) {
		// 注册到微信
		wxApi = WXAPIFactory.createWXAPI(context, WECHAT_APPID, true);
		wxApi.registerApp(WECHAT_APPID);

		if (!wxApi.isWXAppInstalled()) {
			ToastUtils.showToast(R.string.sns_weixin_uninstall);
			return;
		}
		if (!wxApi.isWXAppSupportAPI()) {
			ToastUtils.showToast(R.string.sns_weixin_version_low);
			return;
		}

		shareWebpage(scene, params.getTitle(), params.getDescription(), imageUrl, params.getUrl());
	}

	/**
	 * 构建transaction(唯一标识请求)
	 */
	private String buildTransactionId(final String type) {
		// Produces the type followed by the current millisecond time, or just the time when the
		// type is null.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	private void sendWebpageMessage(int scene, String title, String description, Bitmap bitmap, String url) {
		try {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			// An empty title falls back to a fixed app title and an empty description to "". Any
			// exception in this path is printed and swallowed.
			msg.title = StringUtils.isNotEmpty(title) ? title : "窥秘";
			msg.description = StringUtils.isNotEmpty(description) ? description : "";
			if (bitmap == null) {
				bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
			}
			msg.setThumbImage(bitmap);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransactionId("webpage");
			req.message = msg;
			req.scene = scene;
			this.wxApi.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

	/**
	 * Unlike sendWebpageMessage, title and description are passed through unchanged, the thumbnail
	 * is encoded to PNG bytes here, and no exceptions are caught.
	 */
	private void sendWebpageWithThumb(int scene, String title, String description, Bitmap bitmap, String url) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
		}
		msg.thumbData = bitmapToPng(bitmap);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransactionId("webpage");
		req.message = msg;
		req.scene = scene;
		this.wxApi.sendReq(req);
	}

	/**
	 * 分享网页
	 */
	public void shareWebpage(final int scene, final String title, final String description, final String iconUrl,
			final String url) {

		// 加载图片
		Uri uri = ImageLoader.toUri(iconUrl);
		if (uri != null) {
			ImageLoader loader = new ImageLoader();
			// The context is cast to Activity, so this path needs ShareHelper to have been built
			// with an Activity.
			loader.fetchDecodedBitmap((Activity) context, uri, ImageLoader.buildRequest(uri, 100, 100),
					new ImageLoadCallbackAdapter() {
						@Override
						public boolean onDataSource(Context context, Uri uri,
								DataSource<CloseableReference<CloseableImage>> dataSource) {
							CloseableReference<CloseableImage> imageRef = dataSource.getResult();
							Bitmap bitmap = null;
							// Results that are not CloseableStaticBitmap leave bitmap null, so the
							// launcher icon is sent instead.
							if (imageRef != null && imageRef.get() instanceof CloseableStaticBitmap) {
								CloseableStaticBitmap bi = (CloseableStaticBitmap) imageRef.get();
								bitmap = ShareLauncher.scaleBitmap(bi.getUnderlyingBitmap());// 缩小为缩略图
							}
							sendWebpageWithThumb(scene, title, description, bitmap, url);
							// Closing the reference after sending is safe because
							// sendWebpageWithThumb has already encoded the thumbnail into bytes.
							CloseableReference.closeSafely(imageRef);
							return true;
						}

						@Override
						public void onFailure(Context context, Uri uri, Throwable throwable) {
							sendWebpageWithThumb(scene, title, description, null, url);
						}
					});
		} else {
			sendWebpageMessage(scene, title, description, null, url);
		}
	}

	public byte[] bitmapToPng(Bitmap b) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect.
		b.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * QQ分享回调
	 */
	IUiListener qqListener = new IUiListener() {

		@Override
		public void onCancel() {

			ToastUtils.showToast(R.string.weibosdk_demo_toast_share_canceled);
		}

		@Override
		public void onComplete(Object response) {
			ToastUtils.showToast(R.string.weibosdk_demo_toast_share_success);

		}

		@Override
		public void onError(UiError error) {
			ToastUtils.showToast(R.string.weibosdk_demo_toast_share_failed);

		}

	};

	private int shareMode = 0;
}

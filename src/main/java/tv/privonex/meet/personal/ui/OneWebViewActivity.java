/*
 * Displays a web page in a WebView under a header whose title is passed in by the caller.
 * createIntent packs the title and url as extras, and readArguments unpacks them.
 */
package tv.privonex.meet.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.meet.R;

public class OneWebViewActivity extends BaseFragmentActivity {

	String pageTitle;
	String pageUrl;

	@BindView(R.id.onewheel_web)
	WebView onewheelWeb;

	public static Intent createIntent(Context context, String title, String url) {
		Intent intent = new Intent(context, OneWebViewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("url", url);
		intent.putExtras(bundle);
		return intent;
	}

	public void readArguments() {
		// Expects the extras written by createIntent; getExtras returns null for an intent started
		// without any.
		Bundle bundle = getIntent().getExtras();
		pageTitle = bundle.getString("title");
		pageUrl = bundle.getString("url");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.onewebview_activity;
	}

	@Override
	protected void initHeader() {
		super.initHeader();
		// Reads the extras here as well, so pageTitle is set for the header without relying on
		// onCreate's readArguments call having run.
		readArguments();
		headerView.setLeftButton(R.drawable.nav_back);
		headerView.setTitle(pageTitle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBar();
		readArguments();
		ButterKnife.bind(this);

		onewheelWeb.loadUrl(pageUrl);

	}

}

package tv.privonex.meet.base;

import android.app.Activity;

/**
 * 不带标题栏与布局约定的基础页面 (录制页自己 setContentView)
 */
public class BaseActivity extends Activity {
}

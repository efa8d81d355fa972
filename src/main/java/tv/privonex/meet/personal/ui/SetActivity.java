/*
 * Settings screen. onCreate fills two section containers with clickable rows through a
 * LineItemBuilder, and each row opens another screen, clears the cache or shows the version. The
 * cache-size and version rows keep the TextView that addLineItem returns, so their labels can be
 * set after the rows are built. The header's right text counts taps and, on the seventh, shows a
 * dialog listing app and device details. The logout container opens a confirm dialog that clears
 * the push alias, calls both logout methods and starts the login screen.
 */
package tv.privonex.meet.personal.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.meet.MeetApplication;
import tv.privonex.meet.R;
import tv.privonex.meet.login.ui.LoginActivity;

import unnamed.AppInfo;
import unnamed.CacheUtils;
import unnamed.CustomDialog;
import unnamed.DeviceInfo;
import unnamed.DeviceUtil;
import unnamed.LineItemBuilder;
import unnamed.NetworkTypeUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UserManager;
import unnamed.VersionInfo;

public class SetActivity extends BaseFragmentActivity implements View.OnClickListener {

    @BindView(R.id.set_personalsettings) LinearLayout setPersonalsettings;
    @BindView(R.id.set_systemsettings) LinearLayout setSystemsettings;
    @BindView(R.id.set_out_lin) LinearLayout setOutLin;
    /**
     * Adds rows and divider lines to a given container; addLineItem returns a TextView, which is
     * kept for the rows whose text changes later.
     */
    LineItemBuilder settingsHelper;
    /**
     * Supplies the version name, version code and manifest meta-data that onCreate and the
     * device-info dialog use.
     */
    VersionInfo deviceInfoHelper;
    TextView versionText;
    TextView cacheSizeText;
    /**
     * Counts taps on the header's right text since the device-info dialog was last reached, and
     * goes back to 0 after it.
     */
    int clickCount;
    /**
     * Channel name read from manifest meta-data, or "meet" when that is empty; it is used only in
     * the device-info dialog.
     */
    String channelId;
    public static Intent createIntent(Context context) {
        return new Intent(context, SetActivity.class);
    }
    @Override protected int getLayoutId() {
        return R.layout.set_activity;
    }
    /**
     * Rows appear in the order of these calls, so reordering the calls reorders the screen. Gray
     * lines frame each section and thin lines separate its rows.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();

        deviceInfoHelper = new VersionInfo(this);

        settingsHelper = new LineItemBuilder(this);

        settingsHelper.addGrayLine(setPersonalsettings);
        settingsHelper.addLineItem(setPersonalsettings, new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = new Intent(SetActivity.this,EditDataActivity.class);
                startActivity(intent);
            }
        }, getString(R.string.editdata));
        settingsHelper.addThinLine(setPersonalsettings);
        settingsHelper.addLineItem(setPersonalsettings, new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = new Intent(SetActivity.this, AccountActivity.class);
                startActivity(intent);
            }
        }, getString(R.string.accountsecurity));
        settingsHelper.addGrayLine(setPersonalsettings);

        settingsHelper.addGrayLine(setSystemsettings);
        settingsHelper.addLineItem(setSystemsettings, new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = new Intent(SetActivity.this, FeedbackActivity.class);
                startActivity(intent);
            }
        }, getString(R.string.problem_of_feedback));
        settingsHelper.addThinLine(setSystemsettings);
        settingsHelper.addLineItem(setSystemsettings, new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = ReplyMoneyActivity.createIntent(SetActivity.this);
                startActivity(intent);
            }
        }, getString(R.string.respond_to_the_amount));
        settingsHelper.addThinLine(setSystemsettings);
        // This row's TextView is kept in cacheSizeText so that both its click handler and the end
        // of onCreate can show the size string.
        cacheSizeText = settingsHelper.addLineItem(setSystemsettings, new View.OnClickListener() {
            @Override public void onClick(View view) {
                // A size string equal to "0KB" shows the toast instead of clearing. getCacheSize
                // also returns "0KB" when reading the size throws.
                if (!getCacheSize().equals("0KB")) {
                    // Cache and cookies are cleared on a new thread, off the UI thread. The label
                    // is set to "0KB" at once, without waiting for that thread to finish.
                    new Thread(new Runnable() {
                        @Override public void run() {
                            CacheUtils.clearCache(SetActivity.this);
                            CacheUtils.clearCookies(SetActivity.this);
                        }
                    }).start();
                    cacheSizeText.setText("0KB");
                }else{
                    ToastUtils.showToast("暂不需要清理！");
                }
            }
        }, getString(R.string.clean));
        settingsHelper.addThinLine(setSystemsettings);
        settingsHelper.addLineItem(setSystemsettings, new View.OnClickListener() {
            @Override public void onClick(View view) {
                startActivity(AboutMeetActivity.newIntent(SetActivity.this));
            }
        }, getString(R.string.about_us));
        settingsHelper.addThinLine(setSystemsettings);
        // The version row's click does nothing; only its text is set, further down.
        versionText = settingsHelper.addLineItem(setSystemsettings, new View.OnClickListener() {
            @Override public void onClick(View view) {

            }
        }, getString(R.string.version));
        settingsHelper.addGrayLine(setSystemsettings);

        setOutLin.setOnClickListener(this);

        // The static hasNewVersion flag is read only here, so a later change shows only when the
        // screen is created again.
        if (MeetApplication.hasNewVersion) {
            versionText.setText(getString(R.string.newversion));
        } else {
            versionText.setText(new VersionInfo(this).getVersionName());
        }
        // This size lookup runs on the main thread during onCreate.
        cacheSizeText.setText(getCacheSize());

        // Looks up the UMENG_CHANNEL meta-data key, and an empty result falls back to "meet".
        channelId = deviceInfoHelper.getMetaData("UMENG_CHANNEL");
        if (StringUtils.isEmpty(channelId)) {
            channelId = "meet";
        }
    }
    @Override protected void initHeader() {
        super.initHeader();
        headerView.setLeftButton(R.drawable.nav_back);
        headerView.setRightText(getString(R.string.setting)).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Post-increment compares the old count. Taps one to six see 0 through 5 and do
                // nothing; the seventh sees 6, passes 6 > 5 and opens the dialog.
                if (clickCount++ > 5) {
                    try {
                        StringBuilder buffer = new StringBuilder();
                        // 应用信息
                        AppInfo appInfo = new AppInfo(getApplication());

                        // Entries are joined by newlines in a fixed order, and the last one, the
                        // version code, has no trailing newline.
                        buffer.append(StringUtils.nullToEmpty(appInfo.getInfo().toString()));
                        buffer.append("\n");

                        // 手机厂商
                        buffer.append(StringUtils.nullToEmpty(android.os.Build.BRAND));

                        buffer.append("\n");

                        // android系统版本
                        buffer.append(StringUtils.nullToEmpty(android.os.Build.VERSION.RELEASE));
                        buffer.append("\n");
                        // 应用版本名称
                        buffer.append(deviceInfoHelper.getVersionName());
                        buffer.append("\n");
                        // 手机型号
                        buffer.append(StringUtils.nullToEmpty(android.os.Build.MODEL));
                        buffer.append("\n");
                        // 当前网络类型
                        buffer.append(NetworkTypeUtils.getNetworkType(getApplication()) + "");
                        buffer.append("\n");
                        // 当前时间(秒)
                        buffer.append((System.currentTimeMillis() / 1000) + "");
                        buffer.append("\n");
                        // UMENG_CHANNEL
                        buffer.append(channelId);
                        buffer.append("\n");
                        // Wifi的MAC地址
                        buffer.append(DeviceInfo.getWifiMacAddress(getApplication()));
                        buffer.append("\n");
                        // 设备ID
                        buffer.append(DeviceInfo.getDeviceId(getApplication()));
                        buffer.append("\n");
                        // 运营商
                        buffer.append(StringUtils.nullToEmpty(DeviceInfo.getOperatorType(getApplication())));
                        buffer.append("\n");
                        // 设备名称
                        buffer.append(StringUtils.nullToEmpty(DeviceUtil.getDeviceName(getApplication())));
                        buffer.append("\n");
                        // 应用版本号
                        buffer.append(deviceInfoHelper.getVersionCode());
                        CustomDialog dialog = new CustomDialog.Builder(v.getContext()).setTitle("Device Info")
                                        .setMessage(buffer.toString())
                                        .setRightButton(getString(R.string.determine), new DialogInterface.OnClickListener() {
                                            @Override public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create();
                        dialog.show();
                    } catch (Exception ex) {

                    }
                    clickCount = 0;
                }
            }
        });
    }

    /**
     * In onCreate only the logout container gets this listener, which is why the switch has a
     * single case.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_out_lin:
                new CustomDialog.Builder(this).setTitle(getString(R.string.whether_to_log_out))
                                .setLeftButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setRightButton(getString(R.string.determine), new DialogInterface.OnClickListener() {
                                    @Override public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        //清除极光的标记
                                        JPushInterface.setAlias(SetActivity.this, "", new TagAliasCallback() {
                                            @Override public void gotResult(int code, String alias, Set<String> tags) {
                                                Log.d("极光", code + "");
                                            }
                                        });
                                        POMember.logout();
                                        UserManager.logout();
                                        SetActivity.this.startActivity(LoginActivity.createIntent(SetActivity.this, false));
                                        // Passing 0 for both animations switches to the login
                                        // screen without a transition.
                                        overridePendingTransition(0, 0);
                                    }
                                }).create().show();
                break;
        }
    }
    /**
     * Returns the size string from CacheUtils as it is. On any exception it prints the stack trace
     * and returns "0KB", which the clear-cache row treats as nothing to clear.
     */
    public String getCacheSize() {
        String cacheSize = "";
        try {
            cacheSize = CacheUtils.getTotalCacheSize(SetActivity.this);
        } catch (Exception e) {
            cacheSize = "0KB";
            e.printStackTrace();
        }
        return cacheSize;
    }
}

/*
 * Shows an about screen with a back button, a title, the app version and four rows that each open
 * a web page in OneWebViewActivity. onCreate binds the views first, then builds the rows into
 * aboutbekeLin through a LineItemBuilder, then fills in the version text. Each row's page address
 * comes from the POConfig singleton.
 */
package tv.privonex.meet.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.meet.R;
import tv.privonex.meet.po.POConfig;

import unnamed.LineItemBuilder;
import unnamed.VersionInfo;

public class AboutMeetActivity extends BaseFragmentActivity {

    @BindView(R.id.aboutbeke_version)
    TextView aboutbekeVersion;
    @BindView(R.id.aboutbeke_lin)
    LinearLayout aboutbekeLin;
    /**
     * Created in onCreate after the views are bound; setupMenuItems relies on it being non-null.
     */
    LineItemBuilder itemBuilder;

    public static Intent newIntent(Context context) {
        return new Intent(context, AboutMeetActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aboutmeet_activity;
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        headerView.setLeftButton(R.drawable.nav_back);
        headerView.setTitle(getString(R.string.aboutbeke));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        // Binding must come before setupMenuItems and the version text, since both use the bound
        // fields.
        ButterKnife.bind(this);
        itemBuilder = new LineItemBuilder(this);
        setupMenuItems();
        // Prefixes the version name, so a name of 2.3.1 shows as "V 2.3.1".
        aboutbekeVersion.setText("V " + new VersionInfo(this).getVersionName());
    }

    /**
     * Alternates gray separator lines with rows, starting and ending with a line: five lines
     * around four rows, in the order community, privacy, terms of service and contact us.
     */
    public void setupMenuItems() {
        itemBuilder.addGrayLine(aboutbekeLin);

        itemBuilder.addLineItem(aboutbekeLin, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is read from POConfig when the row is clicked, not when it is built,
                // so a value set later is still used.
                startActivity(OneWebViewActivity.createIntent(AboutMeetActivity.this, getString(R.string.community),POConfig.getInstance().getConvention_page()));
            }
        }, getString(R.string.community));
        itemBuilder.addGrayLine(aboutbekeLin);
        itemBuilder.addLineItem(aboutbekeLin, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(OneWebViewActivity.createIntent(AboutMeetActivity.this, getString(R.string.privacy),POConfig.getInstance().getPrivacy_page()));
            }
        }, getString(R.string.privacy));
        itemBuilder.addGrayLine(aboutbekeLin);
        itemBuilder.addLineItem(aboutbekeLin, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(OneWebViewActivity.createIntent(AboutMeetActivity.this, getString(R.string.terms_of_service), POConfig.getInstance().getService_page()));
            }
        }, getString(R.string.terms_of_service));
        itemBuilder.addGrayLine(aboutbekeLin);
        itemBuilder.addLineItem(aboutbekeLin, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(OneWebViewActivity.createIntent(AboutMeetActivity.this, getString(R.string.contact_us),POConfig.getInstance().getContact_page()));
            }
        }, getString(R.string.contact_us));

        itemBuilder.addGrayLine(aboutbekeLin);
    }

}

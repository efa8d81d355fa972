/*
 * Horizontal row of five share icons for a live stream, inflated from XML. The ImageView fields
 * and click wiring are filled in when the layout is bound through ShareLayout$$ViewBinder; this
 * class calls no bind method itself. A click marks the pressed icon as selected and starts a share
 * through ShareLauncher. A stream with a cover shares its title and cover; otherwise the current
 * member's nickname and profile image are shared. The live stream's share address is always the
 * link. live and shareLauncher are assigned by the caller.
 */
package tv.privonex.meet.share.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import tv.privonex.base.po.POLive;
import tv.privonex.base.po.POMember;
import tv.privonex.meet.R;

import unnamed.ShareLauncher;

public class ShareLayout extends LinearLayout {

    /**
     * live and shareLauncher must be assigned from outside before the first click; onClick
     * dereferences both.
     */
    POLive         live;
    /**
     * These stay null until the binder runs. Both onClick and updateSelection dereference them.
     */
    @BindView(R.id.share_wxfriends) ImageView shareWxfriends;
    @BindView(R.id.share_wx) ImageView shareWx;
    @BindView(R.id.share_weibo) ImageView shareWeibo;
    @BindView(R.id.share_qq) ImageView shareQq;
    @BindView(R.id.share_qqzone) ImageView shareQqzone;
    public ShareLauncher shareLauncher;

    @OnClick({R.id.share_wxfriends, R.id.share_wx, R.id.share_weibo, R.id.share_qq, R.id.share_qqzone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_wxfriends:
                // The highlight is set before the share call, so the icon stays selected whatever
                // the share's outcome.
                updateSelection(1);
                if (live.getCover() != null) {
                    shareLauncher.shareToWeixinMoments(live.getTitle(), live.getCover(), live.getShare_addr());
                } else {
                    shareLauncher.shareToWeixinMoments(POMember.getInstance().getBeke_nickname(), POMember.getInstance().getProfileImg(), live.getShare_addr());
                }
                break;
            case R.id.share_wx:
                updateSelection(2);
                if (live.getCover() != null) {
                    shareLauncher.shareToWeixin(live.getTitle(), live.getCover(), live.getShare_addr());
                } else {
                    shareLauncher.shareToWeixin(POMember.getInstance().getBeke_nickname(), POMember.getInstance().getProfileImg(), live.getShare_addr());
                }
                break;
            case R.id.share_weibo:
                updateSelection(3);
                if (live.getCover() != null) {
                    shareLauncher.shareToWeibo(live.getTitle(), live.getCover(), live.getShare_addr());
                } else {
                    shareLauncher.shareToWeibo(POMember.getInstance().getBeke_nickname(), POMember.getInstance().getProfileImg(), live.getShare_addr());
                }
                break;
            case R.id.share_qq:
                updateSelection(4);
                if (live.getCover() != null) {
                    shareLauncher.shareToQq(live.getTitle(), live.getCover(), live.getShare_addr());
                } else {
                    shareLauncher.shareToQq(POMember.getInstance().getBeke_nickname(), POMember.getInstance().getProfileImg(), live.getShare_addr());
                }
                break;
            case R.id.share_qqzone:
                updateSelection(5);
                // Here Qzone shares the cover, while ShareDialog sends the host's avatar for the
                // same row.
                if (live.getCover() != null) {
                    shareLauncher.shareToQzone(live.getTitle(), live.getCover(), live.getShare_addr());
                } else {
                    shareLauncher.shareToQzone(POMember.getInstance().getBeke_nickname(), POMember.getInstance().getProfileImg(), live.getShare_addr());
                }
                break;
        }
    }

    /**
     * Each icon is selected only when btnId matches its number. So 1 to 5 select exactly one icon,
     * and any other value, such as 0, clears all five.
     */
    public void updateSelection(int btnId) {
        shareWxfriends.setSelected(btnId == 1);
        shareWx.setSelected(btnId == 2);
        shareWeibo.setSelected(btnId == 3);
        shareQq.setSelected(btnId == 4);
        shareQqzone.setSelected(btnId == 5);
    }

    /**
     * The two-argument constructor is the one used when the view is inflated from XML.
     */
    public ShareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Profile header that inflates personal_head into itself as a square as wide as the screen, binds
 * its views through ButterKnife, and fills them from a POMember in setData. Clicks arrive in
 * onClick: the setting view opens SetActivity, the avatar asks the callback to change the image,
 * and the focus and fans areas open MyFocusOnActivity for the current member's follow or fan list.
 * The only constructor takes the callback that onClick uses.
 */
package tv.privonex.meet.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import tv.privonex.base.po.POMember;
import tv.privonex.meet.R;
import tv.privonex.meet.personal.ui.MyFocusOnActivity;
import tv.privonex.meet.personal.ui.SetActivity;

import unnamed.PersonalCallback;
import unnamed.DeviceUtil;
import unnamed.ImageLoader;

public class PersonalHead extends LinearLayout {
    Context context;
    @BindView(R.id.personal_head_bac)
    SimpleDraweeView personalHeadBac;
    @BindView(R.id.personal_head_setting)
    ImageView personalHeadSetting;
    @BindView(R.id.personal_head_title)
    LinearLayout personalHeadTitle;
    @BindView(R.id.personal_head_tetle)
    TextView personalHeadTetle;
    @BindView(R.id.personal_head_image)
    SimpleDraweeView personalHeadImage;
    @BindView(R.id.personal_head_id)
    TextView personalHeadId;
    @BindView(R.id.personal_head_focus_num)
    TextView personalHeadFocusNum;
    @BindView(R.id.personal_head_focus)
    LinearLayout personalHeadFocus;
    @BindView(R.id.personal_head_fans_num)
    TextView personalHeadFansNum;
    @BindView(R.id.personal_head_fans)
    LinearLayout personalHeadFans;
    PersonalCallback callback;
    public PersonalHead(Context context,PersonalCallback callback) {
        super(context);
        init(context,callback);
    }
    /**
     * context and callback are stored before binding so that onClick has both. Inflation comes
     * before ButterKnife.bind because the views exist only after it.
     */
    public void init(Context context,PersonalCallback callback) {
        this.context=context;
        this.callback=callback;
        LayoutInflater.from(context).inflate(R.layout.personal_head, this);
        setLayoutParams(new LinearLayout.LayoutParams(DeviceUtil.getScreenWidth(context), DeviceUtil.getScreenWidth(context)));
        ButterKnife.bind(this);
    }
    /**
     * user must not be null. The fans and follow counts go through %s, so any value prints as its
     * string form, for example 42 as "42". The id is shown as "ID:" followed by getPopularNo.
     */
    public void setData(POMember user){
        personalHeadTetle.setText(user.getBeke_nickname());
        personalHeadId.setText("ID:"+user.getPopularNo());
        personalHeadBac.setImageURI(ImageLoader.toUri(user.getBackground()));
        personalHeadImage.setImageURI(ImageLoader.toUri(user.getProfileImg()));
        personalHeadFansNum.setText(String.format("%s",user.getFans()));
        personalHeadFocusNum.setText(String.format("%s",user.getFollow()));
    }
    public void setTitleImage(String uri){
        personalHeadImage.setImageURI(ImageLoader.toUri(uri));
    }
    public void setbacImage(String uri){
        personalHeadBac.setImageURI(ImageLoader.toUri(uri));
    }
    @OnClick({R.id.personal_head_setting, R.id.personal_head_image, R.id.personal_head_focus, R.id.personal_head_fans})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_head_setting:
                context.startActivity(SetActivity.createIntent(context));
                break;
            case R.id.personal_head_image:
                callback.onChangeImageRequested();
                break;
            case R.id.personal_head_focus:
                // The list opened belongs to POMember.getInstance(), not to the user last passed
                // to setData.
                context.startActivity(MyFocusOnActivity.newIntent(context,POMember.getInstance().getBeke_userid(),MyFocusOnActivity.TYPE_FOLLOW));
                break;
            case R.id.personal_head_fans:
                context.startActivity(MyFocusOnActivity.newIntent(context,POMember.getInstance().getBeke_userid(),MyFocusOnActivity.TYPE_FANS));
                break;
        }
    }

    /**
     * Overwrites only the follow count, for example 12 as "12", and leaves the fans count as it
     * is.
     */
    public void setFocusNum(int num){
        personalHeadFocusNum.setText(num+"");
    }
}

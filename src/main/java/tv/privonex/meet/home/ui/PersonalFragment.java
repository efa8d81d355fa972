/*
 * Shows the signed-in member's profile screen and lets the user change the profile image or the
 * background. The header, coins row and fortune row are read from the POMember singleton on resume
 * and whenever the presenter reports fresh user data, which the initial load or a pull-to-refresh
 * requests. Changing an image goes through two action sheets that set imageTarget, then the camera
 * or album, then onActivityResult, which hands a file path to the presenter. The upload callback
 * updates the header and POMember and sends the new value on through updateUserInfo, while follow
 * events from the event bus move the shown follow count by one.
 */
package tv.privonex.meet.home.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragment;
import tv.privonex.base.view.RefreshHeadImage;
import tv.privonex.meet.R;
import tv.privonex.meet.personal.ui.MyCoinsActivity;
import tv.privonex.meet.po.eventbus.FocusOnEventBean;
import tv.privonex.meet.widget.PersonalHead;

import unnamed.ActionSheet;
import unnamed.PersonalPresenter;
import unnamed.PersonalCallback;
import unnamed.EventBusProvider;
import unnamed.FileUtils;
import unnamed.LineItemBuilder;
import unnamed.PhotoPicker;
import unnamed.PtrHelper;
import unnamed.ToastUtils;
import unnamed.PtrHandler;

/**
 *Desc:个人fragment
 */
public class PersonalFragment extends BaseFragment implements PtrHandler, PersonalCallback {

    /**
     * These four views are set from the ids given here by ButterKnife.bind in onCreateView, and
     * they stay null until then.
     */
    @BindView(R.id.personal_top)
    LinearLayout             personalTop;

    @BindView(R.id.personal_guardian_refresh)
    PtrFrameLayout           ptrFrame;
    @BindView(R.id.personal_lay_one)
    LinearLayout             personalLayOne;
    @BindView(R.id.personal_lay_two)
    LinearLayout             personalLayTwo;
    /**
     * headView, rowBuilder, coinsText and fortuneText are created in initViews, and onResume and
     * refreshCounts use them directly, so initViews must have run first.
     */
    PersonalHead             headView;
    LineItemBuilder          rowBuilder;

    TextView                 coinsText;
    TextView                 fortuneText;
    PersonalPresenter        uploadPresenter;
    /**
     * resultHandled and pickHandled are reset together in onChangeImageRequested, and
     * onActivityResult shows how each one gates a result.
     */
    boolean                  resultHandled = false;
    boolean pickHandled = false;
    // 1: profile image, 2: background
    int imageTarget;
    /**
     * Replaced by a new picker on every camera or album request, so onActivityResult always asks
     * the most recent one.
     */
    private PhotoPicker imagePicker;
    private String imagePath;


    public static PersonalFragment newInstance() {
        return new PersonalFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personal_fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initPtrFrame();
        // Registration is paired with the unregister in onDestroy(); without it FocusOnEventBean events
        // would not reach this fragment.
        EventBusProvider.getInstance().register(this);
        // Target file for the Samsung album crop. It is built once as the upload cache folder plus
        // the current time in milliseconds and .png, e.g. upload/<millis>.png, so every crop
        // during this fragment's life writes to the same path.
        imagePath = FileUtils.getDiskCacheDir(getContext(), "upload").getAbsolutePath() + File.separator + System.currentTimeMillis()+".png";
        uploadPresenter = new PersonalPresenter(this);
        headView = new PersonalHead(getContext(), this);
        personalTop.addView(headView);
        rowBuilder = new LineItemBuilder(getContext());
        rowBuilder.addGrayLine(personalLayOne);
        // addLineItem returns the row's value TextView, which is kept so refreshCounts can write
        // the coin count into it. The gray lines before and after frame the row.
        coinsText = rowBuilder.addLineItem(personalLayOne, new View.OnClickListener() {

                                              @Override
                                              public void onClick(View v) {
                                                  startActivity(MyCoinsActivity.newIntent(getContext()));
                                              }
                                          }
                , getString(R.string.mycoins));

        rowBuilder.addGrayLine(personalLayOne);

        rowBuilder.addGrayLine(personalLayTwo);
        // Same pattern for the second group: the returned TextView shows the fortune count, and a
        // tap opens MyIncomeActivity.
        fortuneText = rowBuilder.addLineItem(personalLayTwo, new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     startActivity(MyIncomeActivity.newIntent(getContext()));
                                                 }
                                             }
                , getString(R.string.myfortunellavenosa));
        rowBuilder.addGrayLine(personalLayTwo);
        // Loads the current user when the view is built; the result arrives in onUserInfoUpdated or
        // onError, and both stop the refresh header.
        uploadPresenter.refreshUserInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrHelper.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A pull reloads the same user info as initViews, and the result comes back through the
        // same callbacks.
        uploadPresenter.refreshUserInfo();
    }

    /**
     * The header closes 500 ms after a refresh completes. The header view is also added as a UI
     * handler so it follows the pull state, and this fragment is the PtrHandler that decides
     * whether a pull may start and what it loads.
     */
    private void initPtrFrame() {
        final RefreshHeadImage header = new RefreshHeadImage(getContext());
        ptrFrame.setDurationToCloseHeader(500);
        ptrFrame.setHeaderView(header);
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.setEnabledNextPtrAtOnce(false);
        ptrFrame.setPtrHandler(this);
        ptrFrame.setEnabledNextPtrAtOnce(false);
    }

    @Override
    public void onUserInfoUpdated() {
        // Callbacks do nothing once isActivityAlive is false. Otherwise the refresh header is
        // closed first, then the counts and header are redrawn from POMember.
        if (isActivityAlive()) {
            ptrFrame.refreshComplete();
            refreshCounts();
            headView.setData(POMember.getInstance());
        }
    }

    @Override
    public void onError(int code, String message) {
        if (isActivityAlive()) {
            // On failure only the refresh header is closed, and the shown data stays as it was.
            ptrFrame.refreshComplete();
        }
    }

    @Override
    public void onChangeImageRequested() {
        // Clearing both flags starts a new change round, so the next activity result and the next
        // picker result are handled again.
        resultHandled = false;
        pickHandled = false;
        showChangeDialog();
    }

    @Override
    public void onAvatarUploaded(boolean success, String img) {
        if(isActivityAlive()){
            if (success) {
                headView.setTitleImage(img);
                POMember.loginProfileImg(img);
                Map<String, String> params = new HashMap<>();
                params.put("profileImg", img);
                uploadPresenter.updateUserInfo(params);
            } else {
                ToastUtils.showToast("头像上传失败");
            }
        }
    }

    @Override
    public void onBackgroundChanged(boolean success, String img) {
        if(isActivityAlive()){
            if (success) {
                headView.setbacImage(img);
                POMember.loginBackground(img);
                Map<String, String> params = new HashMap<>();
                params.put("background", img);
                uploadPresenter.updateUserInfo(params);
            } else {
                ToastUtils.showToast("背景上传失败");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reread on every resume so the counts and header match POMember whenever the screen comes
        // back.
        refreshCounts();
        headView.setData(POMember.getInstance());
    }

    public void refreshCounts() {
        // Both counts come straight from the POMember singleton and are shown as plain numbers,
        // e.g. 120 becomes "120".
        coinsText.setText(String.valueOf(POMember.getInstance().getBeikeNum()));
        fortuneText.setText(String.valueOf(POMember.getInstance().getZhenzhuNum()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the first result has been handled, later results with no data Intent are ignored;
        // the flag is never cleared here, only in onChangeImageRequested.
        if (resultHandled && data == null) {
            return;
        }
        // Example: the first result with a null Intent passes and sets the flag. A second
        // null-Intent result then returns early, while a result that carries an Intent is still
        // processed.
        resultHandled = true;
        // 64: system album pick with crop
        if (requestCode == 64) {
            // The cropped image is read from imagePath, where the album intent was told to write
            // it. imageTarget 1 uploads it as the avatar, and any other value uploads it as the
            // background.
            if(resultCode==Activity.RESULT_OK){
                if(imageTarget == 1){
                    uploadPresenter.uploadAvatar(imagePath);
                }else{
                    uploadPresenter.changeBackground(imagePath);
                }
            }
        }else{
            // pickHandled makes sure one picker result triggers at most one upload until
            // onChangeImageRequested resets it.
            if (imagePicker != null&&imagePicker.onActivityResult(requestCode, resultCode, data)&&!pickHandled) {
                if(imageTarget == 1){
                    uploadPresenter.uploadAvatar(imagePicker.getPhotoPath());
                }else{
                    uploadPresenter.changeBackground(imagePicker.getPhotoPath());
                }
                pickHandled=true;
            }
        }

    }

    /**
     * Camera and album follow one pattern. A fresh picker is made first. On API 23 and up without
     * the permission, a permission request is sent instead of opening anything, with request code
     * 16 for the camera and 32 for storage.
     */
    private void requestCamera(){
        createPicker();
        if(Build.VERSION.SDK_INT>=23&&getContext().checkSelfPermission(Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
                requestPermissions(new String[] {Manifest.permission.CAMERA}, 16);
        }else{
            imagePicker.openCamera();
        }
    }

    private void openAlbum(){
        createPicker();
        if(Build.VERSION.SDK_INT>=23&&getContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
            requestPermissions(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, 32);
        }else if(Build.BRAND.contains("samsung")){
            Intent systemIntent = new Intent(Intent.ACTION_PICK);
            systemIntent.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI,"image/*");
            systemIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
            systemIntent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
            systemIntent.putExtra("crop", "true");
            systemIntent.putExtra("aspectX", 1);
            systemIntent.putExtra("aspectY", 1);
            systemIntent.putExtra("outputX", 320);
            systemIntent.putExtra("outputY", 320);
            systemIntent.putExtra("return-data", true);
            startActivityForResult(systemIntent, 64);
        }else{
            imagePicker.openGallery();
        }
    }


    private void createPicker(){
        imagePicker = new PhotoPicker(getActivity(), this, 1, 2, 4);
    }

    /**
     * The first sheet chooses what to change: the image sets imageTarget to 1 and the background
     * sets it to 2. Both then dismiss this sheet and open the source sheet.
     */
    public void showChangeDialog() {
        final ActionSheet sheet = new ActionSheet(getContext());
        sheet.build().setCancelable(true).setCanceledOnTouchOutside(false)
                .addSheetItem(getContext().getString(R.string.change_the_picture), ActionSheet.SheetTextColor.Blick, new ActionSheet.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        sheet.dismiss();
                        imageTarget = 1;
                        showPhotoSourceDialog();
                    }
                }).addSheetItem(getContext().getString(R.string.change_the_background), ActionSheet.SheetTextColor.Blick, new ActionSheet.OnSheetItemClickListener() {
            @Override
            public void onItemClick(int which) {
                sheet.dismiss();
                imageTarget = 2;
                showPhotoSourceDialog();
            }
        }).show();
    }

    /**
     * The second sheet chooses camera or album, and unlike the first, its items do not dismiss the
     * sheet themselves.
     */
    public void showPhotoSourceDialog() {
        final ActionSheet sheet = new ActionSheet(getContext());
        sheet.build().setCancelable(true).setCanceledOnTouchOutside(false)
                .addSheetItem(getContext().getString(R.string.taking_pictures), ActionSheet.SheetTextColor.Blick, new ActionSheet.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        requestCamera();
                    }
                }).addSheetItem(getContext().getString(R.string.photo_album), ActionSheet.SheetTextColor.Blick, new ActionSheet.OnSheetItemClickListener() {
            @Override
            public void onItemClick(int which) {
                openAlbum();
            }
        }).show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FocusOnEventBean event) {
        if(isActivityAlive()){
            if (event.isFocuson()) {
                // The shown count is computed from the old value before it is stored. For example,
                // a follow with a count of 5 shows 6 and then stores 6, and an unfollow from 5
                // shows and stores 4.
                headView.setFocusNum(POMember.getInstance().getFollow() + 1);
                POMember.getInstance().setFollow(POMember.getInstance().getFollow() + 1);
            } else {
                headView.setFocusNum(POMember.getInstance().getFollow() - 1);
                POMember.getInstance().setFollow(POMember.getInstance().getFollow() - 1);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregister before super.onDestroy() so no event reaches the fragment while it is being torn
        // down.
        EventBusProvider.getInstance().unregister(this);
        super.onDestroy();

    }
}

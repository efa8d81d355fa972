/*
 * Shows and edits the logged-in member's profile: avatar, nickname, sex, constellation, city and
 * signature. onCreate builds the rows into the bound containers and then fills them from POMember.
 * Nickname and signature are edited in EditDataNextActivity under request code 1001. The avatar
 * comes from the camera or the album, and the chosen file goes to ProfilePresenter for upload. On
 * back, collectChanges diffs the rows against the stored member, and submit sends any changes.
 * onSaved then writes the new values back into POMember and closes the screen; with no changes,
 * back simply leaves.
 */
package tv.privonex.meet.personal.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.privonex.base.po.POMember;
import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.meet.R;

import unnamed.ActionSheet;
import unnamed.FileUtils;
import unnamed.ImageLoader;
import unnamed.ProfileCallback;
import unnamed.LineItemBuilder;
import unnamed.OneWheelDialog;
import unnamed.PhotoPicker;
import unnamed.ProfilePresenter;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.TwoWheelAreaDialog;

public class EditDataActivity extends BaseFragmentActivity implements View.OnClickListener, ProfileCallback {
    @BindView(R.id.editdata_head_image)
    SimpleDraweeView editdataHeadImage;
    @BindView(R.id.editdata_head)
    LinearLayout editdataHead;
    @BindView(R.id.editdata_context_Lin)
    LinearLayout editdataContextLin;
    @BindView(R.id.editdata_signature)
    LinearLayout editdataSignature;

    LineItemBuilder rowBuilder;
    ProfilePresenter editPresenter;
    OneWheelDialog constellationPicker;
    TwoWheelAreaDialog addressPicker;
    TextView nicknameView;
    TextView sexView;
    TextView constellationView;
    TextView cityView;
    TextView signatureView;
    List<String> constellationOptions;

    private PhotoPicker imageSelector;
    private String photoPath;
    private String uploadedHeadUrl;

    /**
     * Set by collectChanges and submit, then read by onSaved to build the saved member, so they
     * hold whatever the last back press collected.
     */
    String nickname, constellation, signature, city, genderCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        // initViews must run before fillProfile, because fillProfile writes into the row TextViews
        // that initViews creates.
        initViews();
        fillProfile(POMember.getInstance());
    }

    private void initViews() {
        rowBuilder = new LineItemBuilder(this);
        editPresenter = new ProfilePresenter(this);
        constellationPicker = new OneWheelDialog(this);
        addressPicker = new TwoWheelAreaDialog(this);

        nicknameView = rowBuilder.addLineItem(editdataContextLin, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title string is the contract with EditDataNextActivity: this exact title
                // selects the 16-character limit there and a result type of 1, which
                // onActivityResult writes back into nicknameView.
                startActivityForResult(EditDataNextActivity.newIntent(EditDataActivity.this, "昵称", nicknameView.getText().toString()), 1001);
            }
        }, getString(R.string.nickname));

        rowBuilder.addThinLine(editdataContextLin);

        sexView = rowBuilder.addLineItem(editdataContextLin, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSexDialog(sexView);
            }
        }, getString(R.string.sex));
        rowBuilder.addThinLine(editdataContextLin);

        constellationView = rowBuilder.addLineItem(editdataContextLin, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // constellationOptions stays null until presenter's loadZodiacs answers through
                // onListLoaded, so a tap before then passes null to the picker.
                constellationPicker.showFor(constellationView, constellationOptions);
            }
        }, getString(R.string.constellation));
        rowBuilder.addThinLine(editdataContextLin);

        cityView = rowBuilder.addLineItem(editdataContextLin, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressPicker.showFor(cityView);
            }
        }, getString(R.string.address));

        rowBuilder.addGrayLine(editdataContextLin);
        rowBuilder.addGrayLine(editdataSignature);

        signatureView = rowBuilder.addLineItem(editdataSignature, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares request code 1001 with the nickname row; any title other than the
                // nickname title comes back as type 2, which onActivityResult routes to
                // signatureView.
                startActivityForResult(EditDataNextActivity.newIntent(EditDataActivity.this, "个性签名", signatureView.getText().toString()), 1001);
            }
        }, getString(R.string.signature));
        rowBuilder.addGrayLine(editdataSignature);
    }

    private void fillProfile(POMember poMember) {
        // A timestamped file path in the upload cache directory, fixed once per fillProfile call.
        // The Samsung album branch uses it as the crop output, and request 64 uploads that same
        // file.
        photoPath = FileUtils.getDiskCacheDir(activity, "upload").getAbsolutePath() + File.separator + System.currentTimeMillis() + ".png";
        editPresenter.loadZodiacs();
        if (poMember != null) {
            if (StringUtils.isNotEmpty(poMember.getProfileImg()))
                editdataHeadImage.setImageURI(ImageLoader.toUri(poMember.getProfileImg()));
            if (StringUtils.isNotEmpty(poMember.getBeke_nickname())) {
                nicknameView.setText(poMember.getBeke_nickname());
                nicknameView.setSelected(true);
            }
            // Gender 0 shows the unknown text and 1 shows the male text. Every other value shows
            // the female text; genderToCode maps these three texts back to 0, 1 and 2.
            if (poMember.getGender() == 0) sexView.setText("未知");
            else sexView.setText(poMember.getGender() == 1 ? "男" : "女");
            if (StringUtils.isNotEmpty(poMember.getConstellation())) {
                constellationView.setText(poMember.getConstellation());
            }
            if (StringUtils.isNotEmpty(poMember.getDescription())) {
                signatureView.setText(poMember.getDescription());
                signatureView.setSelected(true);
            }
            if (StringUtils.isNotEmpty(poMember.getCity())){
                cityView.setText(poMember.getCity());
                cityView.setSelected(true);
            }else{
                // With no stored city a default is shown only as a hint, so collectChanges reports
                // no city until one is picked.
                cityView.setHint("北京市，朝阳区");
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.editdata_activity;
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        headerView.setLeftButton(R.drawable.nav_back,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
        headerView.setTitle(getString(R.string.editdata));
    }

    @Override
    @OnClick({R.id.editdata_head})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.editdata_head:
                showPhotoPicker();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 64 is the request code of the system crop picker started in openAlbum, which writes its
        // result into photoPath rather than returning the file in data.
        if (requestCode == 64) {
            if (resultCode == RESULT_OK) {
                editPresenter.uploadAvatar(photoPath);
            }

        } else {
            // With RESULT_OK, EditDataNextActivity always sets a type of 1 or 2. A result with
            // type 0 never arrives, so neither row is left unchanged by mistake.
            if (requestCode == 1001 && resultCode == RESULT_OK) {
                Bundle b = data.getExtras();
                String contents = b.getString("contents");
                int type = b.getInt("type");
                if (type == 1) {
                    nicknameView.setText(contents);
                } else if (type == 2) {
                    signatureView.setText(contents);
                }
            }
            // Any other request code is offered to the current PhotoPicker, which returns true
            // when it recognises the result and has a photo path ready to upload.
            if (imageSelector != null && imageSelector.onActivityResult(requestCode, resultCode, data)) {
                editPresenter.uploadAvatar(imageSelector.getPhotoPath());
            }
        }
    }

    /**
     * Offers only the two sexes, so once a sex is set the unknown text cannot be chosen again. The
     * choice is applied to the row at once and sent only on back.
     */
    public void showSexDialog(final TextView view) {
        new ActionSheet(this).build()
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .addSheetItem(getString(R.string.men), ActionSheet.SheetTextColor.Blick, new ActionSheet.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        view.setText(getString(R.string.men));
                    }
                })
                .addSheetItem(getString(R.string.women), ActionSheet.SheetTextColor.Blick, new ActionSheet.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        view.setText(getString(R.string.women));
                    }
                })
                .show();
    }

    public void showPhotoPicker() {
        new ActionSheet(this).build()
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .addSheetItem(getString(R.string.taking_pictures), ActionSheet.SheetTextColor.Blick, new ActionSheet.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        openCamera();
                    }
                })
                .addSheetItem(getString(R.string.photo_album), ActionSheet.SheetTextColor.Blick, new ActionSheet.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        openAlbum();
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 16 and 32 are the codes passed by openCamera and openAlbum. On a grant the same action
        // is retried; a denial or an empty result array does nothing.
        if (requestCode == 16 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
        if (requestCode == 32 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openAlbum();
        }
    }

    private void initImageSelector() {
        // A fresh picker is created on every camera or album request, so onActivityResult always
        // asks the most recently created one.
        imageSelector = new PhotoPicker(activity, 1, 2, 4);
    }

    private void openCamera() {
        initImageSelector();
        // Below Android M permissions are granted at install time, so the check applies only from
        // M upwards. A missing permission defers opening to onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.CAMERA},
                    16);
        } else {
            imageSelector.openCamera();
        }
    }

    private void openAlbum() {
        initImageSelector();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    32);
        } else {
            // On devices whose brand contains "samsung", the system picker is asked to crop a 1:1
            // square at 320 by 320 pixels straight into photoPath as PNG. Its result arrives under
            // code 64; other devices use PhotoPicker's gallery flow.
            if (Build.BRAND.contains("samsung")) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
                File file = new File(photoPath);
                Uri outputUri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 320);
                intent.putExtra("outputY", 320);
                intent.putExtra("return-data", true);
                startActivityForResult(intent, 64);
            } else {
                imageSelector.openGallery();
            }
        }
    }

    @Override
    public void onListLoaded(List list) {
        constellationOptions = list;
    }

    @Override
    public void onBackPressed() {
        // collectChanges is called twice here, and each call re-reads the rows. A non-empty map
        // means unsaved edits, so back submits them instead of leaving; the screen closes later in
        // onSaved or stays if submit rejects.
        if (collectChanges().size() > 0) {
            submit(collectChanges());
        } else {
            super.onBackPressed();
        }

    }

    private void submit(Map<String, String> changes) {
        // Relies on the nickname field that collectChanges has just refreshed. An empty nickname
        // blocks the save with a toast.
        if (StringUtils.isEmpty(nickname)) {
            ToastUtils.showToast("昵称不能为空");
            return;
        }
        // A sex still showing the unknown text blocks the save. Otherwise genderCode becomes "1"
        // for the male text and "2" for anything else, and onSaved parses it back to an int.
        genderCode = sexView.getText().toString().trim();
        if (genderCode.equals("未知")) {
            ToastUtils.showToast("性别不能为空");
        } else {
            genderCode = ("男").equals(sexView.getText().toString()) ? "1" : "2";
            editPresenter.updateUserInfo(changes);
        }
    }

    /**
     * Builds the map sent to updateUserInfo, holding only the fields whose row text differs from
     * the stored member, plus the avatar URL once an upload has succeeded. Example: stored gender
     * 1 and the row shows the female text gives gender code 2 ≠ 1, so "gender" maps to "2".
     */
    public Map<String, String> collectChanges() {
        Map<String, String> changes = new HashMap<>();
        nickname = nicknameView.getText().toString().trim();
        int gender = genderToCode(sexView.getText().toString().trim());
        constellation = constellationView.getText().toString();
        signature = signatureView.getText().toString().trim();
        // getText ignores the hint set in fillProfile, so an unpicked city reads as an empty
        // string. It then matches an empty stored city and adds no entry.
        city = cityView.getText().toString().trim();
        POMember poMember = POMember.getInstance();

        if (!poMember.getBeke_nickname().equals(nickname)) {
            changes.put("nickname", nickname);
        }
        if (poMember.getGender() != gender) {
            changes.put("gender", "男".equals(sexView.getText().toString()) ? "1" : "2");
        }
        if (!poMember.getConstellation().equals(constellation)) {
            changes.put("constellation", constellation);
        }
        if (!poMember.getDescription().equals(signature)) {
            changes.put("description", signature);
        }
        if (!poMember.getCity().equals(city)) {
            changes.put("city", city);
        }
        // uploadedHeadUrl is set only by a successful upload. After an upload, back always submits
        // even when no text row changed.
        if (!StringUtils.isEmpty(uploadedHeadUrl)) {
            changes.put("profileImg", uploadedHeadUrl);
        }
        return changes;
    }

    /**
     * The unknown text and any unrecognised text both yield 0, the same code fillProfile maps back
     * to the unknown text.
     */
    public int genderToCode(String gender) {
        int code = 0;
        switch (gender) {
            case "男":
                code = 1;
                break;
            case "女":
                code = 2;
                break;
            case "未知":
                break;
            default:
        }
        return code;
    }

    @Override
    public void onResult(boolean success, String url) {
        if (isActivityAlive()) {
            if (success) {
                uploadedHeadUrl = url;
                editdataHeadImage.setImageURI(ImageLoader.toUri(uploadedHeadUrl));
            } else {
                ToastUtils.showToast("头像上传失败");
            }
        }
    }

    @Override
    public void onSaved(boolean success, String msg) {
        // After a successful save the local member record is replaced with the values gathered by
        // the last collectChanges and submit. Any uploaded avatar URL is stored first, and then
        // the screen closes.
        if (isActivityAlive()) {
            if (success) {
                if (!StringUtils.isEmpty(uploadedHeadUrl)) {
                    POMember.loginProfileImg(uploadedHeadUrl);
                }
                POMember poMember = new POMember();
                poMember.setBeke_nickname(nickname);
                poMember.setGender(Integer.parseInt(genderCode));
                poMember.setConstellation(constellation);
                poMember.setCity(city);
                poMember.setDescription(signature);
                POMember.loginModify(poMember);
                finish();
            } else {
                ToastUtils.showToast(msg);
            }
        }
    }
}

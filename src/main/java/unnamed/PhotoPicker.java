/*
 * photoPath is the state shared across the camera, gallery and crop round trips. openCamera sets
 * it to the file the camera writes, and startCrop resets it to the crop output, or to the source
 * when nothing handles cropping; getPhotoPath reads it. The host forwards its activity results to
 * onActivityResult. When a fragment is given, results go to that fragment's onActivityResult, so
 * the fragment must be the one forwarding them.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;

/**
 * 拍照或从相册选图, 有系统裁剪时再裁成 320x320; 结果经 onActivityResult 返回 true 后从 getPhotoPath 取.
 */
public class PhotoPicker {
    private final Activity activity;
    private final Fragment fragment;
    private final int cameraCode;
    private final int galleryCode;
    private final int cropCode;
    /**
     * Null until openCamera runs or a picked image reaches startCrop; each new pick overwrites it.
     */
    private String photoPath;

    public PhotoPicker(Activity activity, int cameraCode, int galleryCode, int cropCode) {
        this(activity, null, cameraCode, galleryCode, cropCode);
    }

    public PhotoPicker(Activity activity, Fragment fragment, int cameraCode, int galleryCode, int cropCode) {
        this.activity = activity;
        this.fragment = fragment;
        this.cameraCode = cameraCode;
        this.galleryCode = galleryCode;
        this.cropCode = cropCode;
    }

    public void openCamera() {
        // The path is chosen before launching because the camera writes the full image to the
        // EXTRA_OUTPUT file, and the result intent is not relied on for it.
        photoPath = newPhotoPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        start(intent, cameraCode);
    }

    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(intent, galleryCode);
    }

    /**
     * @return true when a photo is ready at getPhotoPath(); false for other requests, a cancel,
     * or while the crop screen is still open.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel or failure of any of the three steps ends here and leaves photoPath as it was.
        if (resultCode != Activity.RESULT_OK) {
            return false;
        }
        // The crop branch is tested first, so it wins if cropCode equals one of the other codes;
        // photoPath already names the crop output set in startCrop.
        if (requestCode == cropCode) {
            return true;
        }
        // Gallery results need a data URI; without one, source stays null and the result is false.
        String source = null;
        if (requestCode == cameraCode) {
            source = photoPath;
        } else if (requestCode == galleryCode && data != null && data.getData() != null) {
            source = pathOf(data.getData());
        }
        // True only when a source exists and no crop screen was started. For example, a camera
        // photo on a device with no cropper makes startCrop return false, so this returns true. A
        // started crop gives false now and true on its cropCode result.
        return source != null && !startCrop(source);
    }

    public String getPhotoPath() {
        return photoPath;
    }

    private boolean startCrop(String source) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(source)), "image/*");
        // When no activity answers the crop intent, the uncropped source becomes the result.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            photoPath = source;
            return false;
        }
        // A new file is used so the crop writes to a different file from its source.
        photoPath = newPhotoPath();
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        start(intent, cropCode);
        return true;
    }

    private String pathOf(Uri uri) {
        // file URIs already carry the filesystem path; other URIs, such as media store content
        // URIs, are resolved through the DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] column = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(uri, column, null, null, null);
        if (cursor == null) {
            return null;
        }
        // An empty cursor yields null, which onActivityResult treats as no photo.
        String path = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return path;
    }

    private String newPhotoPath() {
        File dir = FileUtils.getDiskCacheDir(activity, "upload");
        dir.mkdirs();
        // Files are named by the current time in milliseconds, as <millis>.jpg, inside the upload
        // cache directory, which mkdirs creates if missing.
        return new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    private void start(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}

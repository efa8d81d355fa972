/*
 * Lets the user flip a captured image horizontally or vertically, overlay a draggable caption,
 * save the work to the device gallery, and continue to publishing. Each flip toggles one of two
 * flags and picks one of four image files (source, _x, _y, _x_y). It writes the transformed bitmap
 * only when that file is absent, then reports the new path through OnPathChangedListener.
 * currentPath is the state shared by flipping, saving and next(). The host calls showEditor and
 * hideEditor as the soft keyboard appears and disappears.
 */
package tv.privonex.meet.recorder.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.File;
import java.io.FileOutputStream;

import tv.privonex.base.ui.BaseFragment;
import tv.privonex.meet.R;
import tv.privonex.meet.widget.DragEditTextView;

import unnamed.DelayedRunner;
import unnamed.DebugLog;
import unnamed.DeviceUtil;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class EditFragment extends BaseFragment {
    /**
     * A value of 2 makes cache() save an image; a value of 1 hides both flip buttons in
     * initViews().
     */
    private int workType;
    private String sourcePath;
    private String parentId;
    private int replyCost;
    private String receives;
    /**
     * Current flip state; together the two flags decide whether the shown file is sourcePath,
     * horizontalPath, verticalPath or bothPath.
     */
    private boolean horizontalFlipped;
    private boolean verticalFlipped;
    private boolean editorVisible;
    /**
     * Paths for the three flipped variants, built lazily; once a variant file has been written, it
     * is reused instead of being encoded again.
     */
    private String horizontalPath;
    private String verticalPath;
    private String bothPath;
    private String baseName;
    /**
     * Path of the work currently shown; flips, gallery saves and next() all read it, and it
     * changes only through notifyPathChanged.
     */
    private String currentPath;
    private OnPathChangedListener listener;
    @BindView(R.id.edit_layout)
    RelativeLayout editTextLay;
    @BindView(R.id.editText)
    DragEditTextView editText;
    @BindView(R.id.flip_horizontal)
    ImageView flipHorizontal;
    @BindView(R.id.flip_vertical)
    ImageView flipVertical;
    /**
     * Fallback scanner, connected only when a gallery save throws; scannerClient then scans
     * currentPath.
     */
    MediaScannerConnection mediaScanner;
    private Matrix verticalMatrix;
    private Matrix horizontalMatrix;

    /**
     * Stores the parameters straight into fields, which initViews, the flips, cache() and next()
     * read later.
     */
    public static EditFragment newInstance(int workType, String sourcePath,
                                           String parentId, int replyCost,
                                           String receives) {
        EditFragment fragment = new EditFragment();
        fragment.workType = workType;
        fragment.sourcePath = sourcePath;
        fragment.parentId = parentId;
        fragment.replyCost = replyCost;
        fragment.receives = receives;
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.edit_source_fragment;
    }

    public void setListener(OnPathChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initViews() {
        // A touch on the root hides the keyboard and makes the caption unfocusable again;
        // returning false leaves the event to other handlers.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    hideSoftKeyboard();
                    editText.setFocusable(false);
                    editText.setFocusableInTouchMode(false);
                }
                return false;
            }
        });
        currentPath = sourcePath;
        // Created once the fragment has an activity, but connected only in the gallery-save error
        // paths.
        mediaScanner = new MediaScannerConnection(activity, scannerClient);
        if (workType == 1) {
            flipHorizontal.setVisibility(View.GONE);
            flipVertical.setVisibility(View.GONE);
        }
    }

    /**
     * Each tap toggles the horizontal flag and picks the file for the new state. For example, with
     * only the vertical flag set, a tap moves to bothPath and a second tap goes back to
     * verticalPath. Nothing happens while no listener is set.
     */
    @OnClick(R.id.flip_horizontal)
    protected void flipHorizontal() {
        if (listener != null) {
            String targetPath;
            if (!horizontalFlipped) {
                horizontalFlipped = true;
                if (verticalFlipped) {
                    targetPath = getBothPath();
                } else {
                    targetPath = getHorizontalPath();
                }
            } else {
                horizontalFlipped = false;
                if (verticalFlipped) {
                    targetPath = getVerticalPath();
                } else {
                    targetPath = sourcePath;
                }
            }
            // Mirroring the current image along one axis yields the target state, because the
            // other axis is left as it is; if the target file already exists, the matrix goes
            // unused.
            saveTransformed(currentPath, targetPath, getHorizontalMatrix());
        }
    }

    /**
     * Uses the same state table as flipHorizontal with the axes swapped; for example, from
     * horizontalPath a tap selects bothPath.
     */
    @OnClick(R.id.flip_vertical)
    protected void flipVertical() {
        if (listener != null) {
            String targetPath;
            if (!verticalFlipped) {
                verticalFlipped = true;
                if (horizontalFlipped) {
                    targetPath = getBothPath();
                } else {
                    targetPath = getVerticalPath();
                }
            } else {
                verticalFlipped = false;
                if (horizontalFlipped) {
                    targetPath = getHorizontalPath();
                } else {
                    targetPath = sourcePath;
                }
            }
            saveTransformed(currentPath, targetPath, getVerticalMatrix());
        }
    }

    /**
     * Scale (-1, 1) mirrors left to right; Bitmap.createBitmap shifts the result back into
     * positive coordinates, so no translate step is needed.
     */
    private Matrix getHorizontalMatrix() {
        if (horizontalMatrix == null) {
            horizontalMatrix = new Matrix();
            horizontalMatrix.postScale(-1, 1);
        }
        return horizontalMatrix;
    }

    private Matrix getVerticalMatrix() {
        if (verticalMatrix == null) {
            verticalMatrix = new Matrix();
            verticalMatrix.postScale(1, -1);
        }
        return verticalMatrix;
    }

    /**
     * Cuts the path at the last ".jpg", so /dir/p.jpg gives /dir/p and horizontalPath becomes
     * /dir/p_x.jpg. A sourcePath without ".jpg" makes lastIndexOf return -1, and substring then
     * throws.
     */
    private String getBaseName() {
        if (StringUtils.isEmpty(baseName)) {
            baseName = sourcePath.substring(0, sourcePath.lastIndexOf(".jpg"));
        }

        return baseName;
    }

    private String getHorizontalPath() {
        if (StringUtils.isEmpty(horizontalPath)) {
            horizontalPath = getBaseName() + "_x.jpg";
        }
        return horizontalPath;
    }

    private String getVerticalPath() {
        if (StringUtils.isEmpty(verticalPath)) {
            verticalPath = getBaseName() + "_y.jpg";
        }
        return verticalPath;
    }

    private String getBothPath() {
        if (StringUtils.isEmpty(bothPath)) {
            bothPath = getBaseName() + "_x_y.jpg";
        }
        return bothPath;
    }

    /**
     * An existing target, including sourcePath itself when flipping back, is shown without
     * decoding. Otherwise the source is decoded, transformed and written as JPEG at quality 100.
     * The listener is told only after the write completes, and an exception just prints its trace.
     */
    private void saveTransformed(String source, String target, Matrix matrix) {
        File targetFile = new File(target);
        if (targetFile.exists()) {
            notifyPathChanged(target);
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(source);
            if (bitmap != null) {
                Bitmap changedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                if (changedBitmap != null) {
                    try {
                        FileOutputStream fileStream = new FileOutputStream(targetFile);
                        changedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileStream);
                        fileStream.close();
                        changedBitmap.recycle();
                        bitmap.recycle();
                        notifyPathChanged(target);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Both callers reach this only when listener is non-null.
     */
    private void notifyPathChanged(String targetPath) {
        currentPath = targetPath;
        listener.onPathChanged(currentPath);
    }

    @OnClick(R.id.addtext)
    protected void addText() {
        // First tap: the caption layout is still hidden, so the text is placed at the full screen
        // height and the keyboard is opened; showEditor later pulls it up above the keyboard.
        if (editTextLay.getVisibility() != View.VISIBLE) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            editText.setY(dm.heightPixels);
            showKeyboard();
        } else if (!editorVisible) {
            Editable etext = editText.getText();
            Selection.setSelection(etext, etext.length());
            new DelayedRunner().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKeyboard();
                }
            }, 200);
        }
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput switches the keyboard state; focus is granted here and taken away again
        // by the root touch listener.
        imm.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    @OnClick(R.id.back)
    protected void back() {
        if (activity != null)
            activity.finish();
    }

    @OnClick(R.id.cache)
    protected void cache() {
        // workType 2 saves an image; any other value is treated as a video.
        if (workType == 2) {
            saveImageToGallery();
        } else {
            saveVideoToGallery();
        }
    }

    @OnClick(R.id.next_button)
    protected void next() {
        // Caption position as a whole percentage of screen height; for example, y 960 on a 1920 px
        // screen gives 50, and any fraction is dropped.
        int textY=(int)(editText.getY()*100/ DeviceUtil.getScreenHeight(getContext()));
        String txt = editText.getText().toString();
        Intent intent = new Intent(getContext(), PublishActivity.class);
        intent.putExtra("title", txt);
        intent.putExtra("yLocation",String.valueOf(textY));
        intent.putExtra("work_file", currentPath);
        intent.putExtra("parent_id", parentId);
        intent.putExtra("receives", receives);
        intent.putExtra("reply_cost", replyCost);
        intent.putExtra("worktype_key", workType);
        startActivity(intent);
    }


    @Override
    public boolean isLazyLoadEnabled() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Called while the keyboard is up with the lowest allowed y; marks the editor visible and
     * moves the caption up to maxY if it sits below it, so y 1920 with maxY 1100 becomes 1100.
     */
    public void showEditor(int maxY) {
        this.editorVisible = true;
        editTextLay.setVisibility(View.VISIBLE);
        if (editText.getY() > maxY) {
            editText.setY(maxY);
        }
    }

    /**
     * Once the keyboard is gone, the layout stays if the caption has non-blank text; otherwise it
     * is hidden, and the next addText() places the caption at the bottom again.
     */
    public void hideEditor() {
        this.editorVisible = false;
        String txt = editText.getText().toString().trim();
        if (StringUtils.isEmpty(txt)) {
            editTextLay.setVisibility(View.GONE);
        }
    }
    /**
     * Looks up currentPath in the video MediaStore by its _data column; a match means it was saved
     * before, so only the toast is shown. Otherwise it inserts a row titled with the file name
     * plus the current millis, then scans and broadcasts the file for indexing.
     */
    public void saveVideoToGallery() {
        if (activity != null) {
            try {
                File file = new File(currentPath);
                ContentResolver resolver = activity.getContentResolver();
                Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "_data=?", new String[]{currentPath}, null);
                boolean alreadySaved = cursor.moveToFirst();
                cursor.close();
                if (alreadySaved) {
                    DebugLog.logError("dev", "已经保存过啦");
                    ToastUtils.showToast("视频已保存到相册");
                } else {

                    String name = file.getName();
                    // Drops the extension, so clip.mp4 gives clip; a name with no dot makes
                    // substring throw, which lands in the catch below.
                    name = name.substring(0, name.lastIndexOf("."));
                    DebugLog.logError("dev", "保存的视频名称：" + "name:::" + name);
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Video.Media.DATA, currentPath);
                    values.put(MediaStore.Video.Media.TITLE, name + System.currentTimeMillis());
                    values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                    values.put(MediaStore.Video.Media.SIZE, file.length());
                    values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
                    resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                    MediaScannerConnection.scanFile(activity, new String[]{currentPath}, null, null);
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    ToastUtils.showToast("视频已保存到相册");
                }
            } catch (Exception e) {
                DebugLog.logException(e);
                e.printStackTrace();
                // On any failure, connects the fallback scanner, which scans currentPath once
                // connected.
                mediaScanner.connect();
            }
        }
    }

    private MediaScannerConnection.MediaScannerConnectionClient scannerClient = new MediaScannerConnection.MediaScannerConnectionClient() {
        @Override
        public void onMediaScannerConnected() {
            mediaScanner.scanFile(currentPath, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            // Disconnects only after the scan for currentPath has finished.
            if (path.equals(currentPath)) {
                mediaScanner.disconnect();
            }
        }
    };

    /**
     * Inserts a gallery copy of currentPath titled with the current millis, then broadcasts a scan
     * request; a failure falls back to the scanner, as in the video path.
     */
    public void saveImageToGallery() {
        if (activity != null) {
            try {
                MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                        currentPath, String.valueOf(System.currentTimeMillis()), null);
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(currentPath))));
                ToastUtils.showToast("图片已保存到相册");
            } catch (Exception e) {
                DebugLog.logException(e);
                mediaScanner.connect();
                e.printStackTrace();
            }
        }
    }


    /**
     * Receives the newly shown path after each flip.
     */
    public interface OnPathChangedListener {
        void onPathChanged(String imagePath);
    }
}

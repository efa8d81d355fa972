package tv.privonex.meet.recorder.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.meet.R;

import unnamed.DensityUtil;
import unnamed.DebugLog;
import unnamed.FragmentTransactionHelper;
import unnamed.ImageLoader;
import unnamed.StringUtils;

public class PhotoActivity extends BaseFragmentActivity {

    private String filePath;
    private SimpleDraweeView previewView;
    private EditFragment editFragment;
    private String parentId;
    private int replyCost;
    private String receives;


    @Override
    protected int getLayoutId() {
        return R.layout.photo_preview_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen stays on while previewing and editing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        filePath = getIntent().getStringExtra("path");
        parentId = getIntent().getStringExtra("parent_id");
        receives = getIntent().getStringExtra("receives");
        replyCost = getIntent().getIntExtra("reply_cost", 0);
        // Without a path there is nothing to edit, so the activity closes immediately.
        if (StringUtils.isEmpty(filePath)) {
            finish();
        } else {
            previewView = (SimpleDraweeView) findViewById(R.id.content);
            previewView.setImageURI(ImageLoader.toFileUri(filePath));
            // Work type 2 marks this as a photo, so the editor saves to the image gallery.
            editFragment = EditFragment.newInstance(2, filePath,
                    parentId, replyCost, receives);
            editFragment.setListener(new EditFragment.OnPathChangedListener() {
                @Override
                public void onPathChanged(String imagePath) {
                    // The preview is reloaded whenever a flip produces a new file.
                    previewView.setImageURI(ImageLoader.toFileUri(imagePath));
                }
            });
            FragmentTransactionHelper transactionHelper = getSupportFragmentManager().beginTransaction();
            transactionHelper.add(R.id.edit_layout, editFragment);
            transactionHelper.commit();

            new KeyboardHeightWatcher(this, editFragment);
        }
    }


    /**
     * Watches the visible window height to detect the soft keyboard and show or hide the caption
     * editor.
     */
    public static class KeyboardHeightWatcher {
        private View editLayoutView;
        private EditFragment editFragment;
        private int previousHeight;
        private int offsetMargin = -1;

        public KeyboardHeightWatcher(final Activity activity, EditFragment fragment) {
            this.editFragment = fragment;
            FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
            editLayoutView = activity.findViewById(R.id.edit_layout);
            final ViewTreeObserver observer = content.getViewTreeObserver();
            ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    adjustForKeyboard(activity);
                }
            };
            // The listener is never removed, so it lasts as long as the view tree.
            observer.addOnGlobalLayoutListener(globalLayoutListener);
        }

        private void adjustForKeyboard(Context context) {
            /* Watch the content parent for layout dimension changes */
            int usableHeightNow = getVisibleHeight();
            if (usableHeightNow != previousHeight) {
                /* Take the difference of usable height now vs. previous known usable height, and use this
                   as an indication of how big the keyboard (and possibly other elements like software
                   navigation) is on the screen.

                   Try not to call it a real keyboard height, as at times this includes
                   the software navigation bar height, and while scrolling the container
                   for example, this height will probably vary */
                int rootHeight;
                rootHeight = editLayoutView.getRootView().getHeight();
                // offsetMargin is set only on the first layout pass and is used only in the log.
                if (offsetMargin == -1) {
                    if (usableHeightNow >= rootHeight) {
                        offsetMargin = 0;
                    } else {
                        offsetMargin = 75;
                    }
                }
                DebugLog.logError("dev1", "usableHeightSansKeyboard>>" + rootHeight + "|||usableHeightNow>>>" + usableHeightNow +
                        "|||offsetMargin>>>>>" + offsetMargin + "|||mStatusBarHeight>>>");
                int heightDifference = rootHeight - usableHeightNow;
                DebugLog.logError("dev1", "heightDifference1>>" + heightDifference);
                // A loss of more than a quarter of the root height counts as the keyboard. E.g.
                // root 1920, visible 1000: a difference of 920 exceeds 480, so the caption limit
                // becomes 1000 minus 25 dp.
                if (heightDifference > (rootHeight / 4)) {
                    //设置目标需要移动的距离
                    if (editFragment != null)
                        editFragment.showEditor(rootHeight - heightDifference - DensityUtil.dip2px(context, 25));
                } else {
                    /* Keyboard probably just became hidden */
                    if (editFragment != null)
                        editFragment.hideEditor();
                }
                // Stored so later callbacks act only when the height changes.
                previousHeight = usableHeightNow;
            }
        }


        /**
         * Calculates the total height of visible part of the screen ( excludes notification bar, task bar etc...if any of both is visible )
         *
         * @return Visible height
         */
        private int getVisibleHeight() {
            Rect r = new Rect();
            editLayoutView.getWindowVisibleDisplayFrame(r);
            return (r.bottom - r.top);
        }

    }

}

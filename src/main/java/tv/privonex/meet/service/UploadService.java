/*
 * Uploads a work file and its form fields through UploadWorksPresenter and broadcasts the outcome
 * as EMessage events on the event bus. Each start copies the intent extras into fields in onStart,
 * which the default onStartCommand calls. submitUpload then builds the parameter maps and hands
 * them to the presenter created once in onCreate. The presenter reports back through the
 * UploadView methods. Progress is posted as it arrives, and the service stops itself after success
 * or failure.
 */
package tv.privonex.meet.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import tv.privonex.base.po.POMember;
import tv.privonex.meet.po.POPayForWorks;
import tv.privonex.meet.po.eventbus.EMessage;

import unnamed.DebugLog;
import unnamed.EventBusProvider;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UploadView;
import unnamed.UploadWorksPresenter;

public class UploadService extends Service implements UploadView{
    /**
     * Created once per service instance with this service as its view, so every start shares it.
     */
    private UploadWorksPresenter uploadManager;
    private String workFile;
    private String price;
    private String yLocation;
    private String title;

    private String parentId;
    private String replyCost;
    private String receives;

    private int workType;

    @Override
    public void onCreate() {
        super.onCreate();
        createUploadManager();
    }

    private void createUploadManager(){
        this.uploadManager = new UploadWorksPresenter(this);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // A null intent, as when the system restarts the service, leaves the fields as they were
        // and starts no upload.
        if (intent!= null) {
            workFile = intent.getStringExtra("work_file");
            price = intent.getStringExtra("price");
            yLocation = intent.getStringExtra("yLocation");
            title = intent.getStringExtra("title");

            parentId=intent.getStringExtra("parent_id");
            receives=intent.getStringExtra("receives");
            workType = intent.getIntExtra("worktype_key", 0);
            replyCost = intent.getStringExtra("reply_cost");

            submitUpload();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    private void submitUpload(){
        // Form fields and file fields go in separate maps; the file map carries only the path
        // under "work_file".
        Map<String, String> updateParams = new HashMap<String, String>();
        Map<String, String> fileParams = new HashMap<String, String>();
        fileParams.put("work_file", workFile);
        // A missing price becomes "0" and a missing title an empty string. yLocation, receives and
        // reply_cost are put as given, even if null, and parent_id is left out when empty.
        if (StringUtils.isEmpty(price))
            price = String.valueOf(0);
        updateParams.put("price", price);
        updateParams.put("yLocation", yLocation);
        if(StringUtils.isNotEmpty(title))
        updateParams.put("title", title);
        else
            updateParams.put("title", "");
        updateParams.put("receives", receives);
        if(StringUtils.isNotEmpty(parentId))
        updateParams.put("parent_id",parentId);
        updateParams.put("reply_cost",replyCost);

        uploadManager.uploadWorks(updateParams, fileParams);

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void showError(String msg) {
        // stopSelf is called first, but the event and toast are still delivered within this call.
        stopSelf();
        DebugLog.logError("UploadService uploadFailed", "uploadFailed");
        EMessage em = new EMessage();
        em.setType(EMessage.UPLODEFAILED);
        EventBusProvider.getInstance().post(em);
        ToastUtils.showToast(msg);
    }

    @Override
    public void showResult(POPayForWorks result) {
        // Balances are narrowed to int by the casts before being stored on the member.
        POMember.updateBeike((int) result.getBeike());
        POMember.updateZhenzhu((int) result.getZhenzhu());
        EMessage em = new EMessage();
        em.setType(EMessage.REPLY);

        EventBusProvider.getInstance().post(em);
        DebugLog.logError("UploadService uploadSuccess", "uploadSuccess");
        stopSelf();
    }

    @Override
    public void showTotal(long total) {
        DebugLog.logError("UploadService totalLength", total+"");
    }

    @Override
    public void showProgress(int progress) {
        DebugLog.logError("UploadService uploadProgress", progress+"");
        // Posted on every progress callback, so subscribers receive each value.
        EMessage em = new EMessage();
        em.setProgresssize(progress);
        em.setType(EMessage.PRESSAGE);
        EventBusProvider.getInstance().post(em);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

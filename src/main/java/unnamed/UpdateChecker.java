/*
 * Runs a version check as an AsyncTask. The background step posts to the server's version_control
 * endpoint and parses the reply into a POVersion; the UI-thread step decides how to present it. A
 * manual check shows a progress dialog, then either an optional or forced update dialog or a
 * latest-version toast; an automatic check posts a notification instead. Choosing to update starts
 * an APK download through a bound download service. The binding, and the URL and mode waiting for
 * it, live in static fields shared by all instances, so a connection made for one checker also
 * serves later ones.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.base.po.POVersion;
import tv.privonex.meet.MeetApplication;
import tv.privonex.meet.R;
import tv.privonex.meet.service.DownloadApkService;

public class UpdateChecker extends AsyncTask<String, Void, POVersion> {

	private ProgressDialog progressDialog;

	private Context context;

    private String versionName;

    private int versionCode;

    /**
     * True for a user-started check, whose results appear as dialogs instead of a notification.
     */
    private boolean manual = false;

    /**
     * Together with manual, this hides the progress dialog and the latest-version toast, but not
     * the update dialogs.
     */
    private boolean silent = false;

    /**
     * Set by onCancelled; handleVersion then stores the version but shows nothing.
     */
    private boolean cancelled;

    /**
     * Static, so the dialog click handlers that run later read the version from the most recent
     * check.
     */
    private static POVersion latestVersion;

    private static MeetService downloadService;

    /**
     * Once the service connects, downloadApk calls it directly instead of binding again.
     */
    private static boolean serviceBound;

    /**
     * The URL and mode are saved while a bind is in progress and used by onServiceConnected; a
     * second request before the connection arrives overwrites them.
     */
    private static String pendingUrl;

    private static int pendingMode;

	public UpdateChecker(Context cxt, boolean isShow, boolean checkSilentUpdate) { 
		progressDialog = new ProgressDialog(cxt);
		progressDialog.setMessage(cxt.getString(R.string.check_update_progress_tip));
        // Cancelling the dialog cancels the task, so onCancelled runs instead of onPostExecute.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancel(true);
            }
        });
		progressDialog.setCanceledOnTouchOutside(false);
        manual = isShow;
        silent = checkSilentUpdate;
		this.context = cxt;
		VersionInfo versionInfo = new VersionInfo(cxt);
		// If version info cannot be read, versionName stays null and versionCode stays 0, and the
		// check still proceeds.
		try {
			versionName = versionInfo.getVersionName();
			versionCode = versionInfo.getVersionCode();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPreExecute() {
		// The dialog appears only for a manual, non-silent check, and handleVersion dismisses it
		// under the same condition.
		if (manual && !silent && progressDialog != null) {
            progressDialog.show();
        }
		super.onPreExecute();
	}

	@Override
	protected POVersion doInBackground(String... params) {
        return checkVersion(params);
    }

    protected POVersion checkVersion(String... params) {
        // Without a network this returns null, and handleVersion then returns without showing
        // anything.
        if (!NetworkUtils.isNetworkConnected(context)) {
            return null;
        }

        // Checked before the blocking request, so a dialog cancelled early skips the network call.
        if (isCancelled()) {
            return null;
        }

        InputStream is = null;
        try {
            is = HttpPostClient.getInstance(PageRequest.appContext).openStream(context.getString(R.string.server_url) + "/version_control", PageRequest.buildParams(null), null);

            byte[] inputBytes = new NetworkUtils().readStream(is);
            // The bytes are decoded as UTF-8 before Gson parses them; a parse failure is logged
            // and falls through to return null.
            String versionInfoJson = new String(inputBytes, "UTF-8");
            Type type = new TypeToken<POCommonResp<POVersion>>() {
            }.getType();
            POCommonResp<POVersion> response = new Gson().fromJson(versionInfoJson, type);
            if (response != null) {
                return response.getData();
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        } finally {
            // Closing runs in finally, so the stream is released even when reading or parsing
            // throws; a close error is only printed.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
	}
	
	@Override
	protected void onCancelled() {
        // Marks the task so that handleVersion shows no dialog, toast or notification afterwards.
        cancelled = true;
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onCancelled();
	}
	
	@Override
	protected void onPostExecute(POVersion result) {
		handleVersion(result);
	}
	
	protected void handleVersion(POVersion version) {
		if (manual && !silent && progressDialog != null) {
			progressDialog.dismiss();
		}

        // Null comes from no network, a failed request or an empty response. Nothing is shown
        // then, not even the latest-version toast.
        if(version==null) return;

		// Stored before the cancel check, so the static field holds the newest non-null result
		// even after a cancel.
		latestVersion = version;
		if (!cancelled) {
            // A version_state of 0 leads to the latest-version branch. Any other value sets the
            // application flag; manual checks then pick the forced dialog for state 2 and the
            // dismissible one otherwise (for example 1), and automatic checks post a notification.
            if (version != null && latestVersion.getVersion_state() != 0) {
                MeetApplication.hasNewVersion = true;
                if (manual) {
                    if (latestVersion.getVersion_state() == 2) {
                        showForceUpdateDialog();
                    } else {
                        showUpdateDialog();
                    }
                } else {
                    showNotification(version);
                }
            } else if (manual && !silent) {
                // Only a manual, non-silent check tells the user that nothing is new.
                ToastUtils.showToast(R.string.latest_version);
            }
        }

        super.onPostExecute(version);
	}
	
	// 版本更新弹出的 dialog
	private void showUpdateDialog() {
		// No dialog appears when the update message is empty, even though an update exists.
		if (latestVersion != null && StringUtils.isNotEmpty(latestVersion.getUpdate_msg())) {
			CustomDialog diag = new CustomDialog.Builder(context)
			.setTitle(context.getString(R.string.install_dialog_title))
			.setMessage(latestVersion.getUpdate_msg())
			.setLeftButton(latestVersion.getUpdate_cancel(),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
			.setRightButton(latestVersion.getUpdate_upgrade(),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							try {
								if (StringUtils.isNotEmpty(latestVersion.getClient_download_url())) {
									// A download URL from the server takes precedence; otherwise
									// server_url plus /android/download is used. Mode 0 leaves the
									// app running after the download starts.
									downloadApk(latestVersion.getClient_download_url(), 0);
								} else {
									downloadApk(context.getString(R.string.server_url) + "/android/download", 0);
								}
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							// The hint toast appears even if downloadApk threw, because the
							// exception is only printed.
							ToastUtils.showToast(R.string.install_miaopai_hint);
						}
					}).create();
			if (diag!=null &&context != null)
				diag.show();
		}
	}

    // 版本更新弹出的 dialog
    private void showForceUpdateDialog() {
        if (latestVersion != null && StringUtils.isNotEmpty(latestVersion.getUpdate_msg())) {
            // Only a right button is set, and setCancelable(false) is applied below, so starting
            // the download is the offered way out.
            CustomDialog diag = new CustomDialog.Builder(context)
                    .setTitle(context.getString(R.string.install_dialog_title))
                    .setMessage(latestVersion.getUpdate_msg())
                    .setRightButton("立即更新",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    try {
                                        if (StringUtils.isNotEmpty(latestVersion.getClient_download_url())) {
                                            // Mode 1 makes downloadApk, or the later service
                                            // connection, exit the application once the download
                                            // has started.
                                            downloadApk(latestVersion.getClient_download_url(), 1);
                                        } else {
                                            downloadApk(context.getString(R.string.server_url) + "/android/download", 1);
                                        }
                                        // The dialog is dismissed only when downloadApk returns
                                        // normally; after an exception it stays open so the user
                                        // can tap again.
                                        dialog.dismiss();
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                    ToastUtils.showToast(R.string.install_miaopai_hint);
                                }
                            }).create();
            diag.setCancelable(false);
            if (diag!=null &&context != null)
                diag.show();
        }
    }

    /**
     * A single static connection, bound through the application context, so the binding is not
     * tied to the dialog's context.
     */
    private static ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // A disconnect clears the binding, so the next downloadApk binds again.
            downloadService = null;
            serviceBound = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // On connect it replays the request saved by downloadApk: it starts downloading
            // pendingUrl and, for mode 1, exits the application. A RemoteException is only logged.
            downloadService = MeetService.Stub.asInterface(service);
            try {
                serviceBound = true;
                downloadService.startDownload(DownloadApkService.DownloadTask.BEKE.taskId, pendingUrl);
                if (pendingMode == 1) {
                    MeetApplication.exit();
                }
            } catch (RemoteException e) {
                DebugLog.logException(e);
            }
        }
    };

    private void downloadApk(String url, int mode) throws Exception {
        // Already bound, so the download starts at once; for example, a second tap on update
        // reuses the service.
        if (serviceBound) {
            downloadService.startDownload(DownloadApkService.DownloadTask.BEKE.taskId, url);
            if (mode == 1) {
                MeetApplication.exit();
            }
        } else {
            // Not yet bound, so the request is saved in static fields and carried out in
            // onServiceConnected, because the service object only exists after binding completes.
            pendingUrl = url;
            pendingMode = mode;
            Intent i = new Intent(context, DownloadApkService.class);
            // BIND_AUTO_CREATE creates the service if it is not already running.
            context.getApplicationContext().bindService(i, connection, Context.BIND_AUTO_CREATE);
        }
    }

    private void showNotification(POVersion version) {
        try {
            NotificationManager mgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent downloadIntent = new Intent();
            downloadIntent.setAction(Intent.ACTION_VIEW);
            // The notification opens the download URL through an ACTION_VIEW intent rather than
            // the download service; any failure while posting it is only printed.
            downloadIntent.setData(Uri.parse(version.getClient_download_url()));
            PendingIntent pi = PendingIntent.getActivity(context, 0, downloadIntent, 0);

            Notification notification = NotificationHelper.buildNotification(context, version.getUpdate_msg(), pi);
            mgr.notify(432, notification);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

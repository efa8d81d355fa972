/*
 * Downloads an APK in the background, shows progress in a custom notification, then opens the
 * installer or posts a tap-to-install notification. Clients bind to the MeetService binder, or
 * start the service with a matching intent. startDownload looks up a DownloadTask constant by id,
 * shows its notification and runs downloadApk on a new thread. That thread writes the file,
 * updates the task's fields and sends the task to handler with msg.what equal to task.status (1
 * progress, 2 success, 3 failure), so notification updates run on the handler's thread. The
 * URL-keyed tasks map, the notification-id-keyed notifications map and the enum's mutable fields
 * are shared by both threads, and those fields persist across downloads because each constant is a
 * single instance.
 */
package tv.privonex.meet.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import tv.privonex.meet.R;

import unnamed.DebugLog;
import unnamed.DownloadCallback;
import unnamed.MeetService;
import unnamed.NotificationHelper;
import unnamed.StorageUtil;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class DownloadApkService extends Service {

	private RemoteCallbackList<DownloadCallback> callbacks = new RemoteCallbackList<>();
	private MeetService.Stub binder = new MeetService.Stub() {

		@Override
		public boolean isDownloading(String url) {
			// True only when the task stored under this URL has status 1, which downloadApk sets
			// when it reports progress.
			return tasks.get(url) != null && tasks.get(url).status == 1;
		}

		@Override
		public void registerCallback(DownloadCallback cb) {
			if (cb != null) {
				callbacks.register(cb);
			}
		}

		@Override
		public void unregisterCallback(DownloadCallback cb) throws RemoteException {
			if (cb != null) {
				callbacks.unregister(cb);
			}
		}

		@Override
		public void startDownload(int taskId, final String url) throws RemoteException {
			// A request is ignored while the same URL is downloading, and an unknown taskId is
			// silently ignored.
			if (!isDownloading(url)) {
				final DownloadTask task = findTaskById(taskId);
				if (task != null) {
					// The URL is written into the shared enum constant, so it replaces the default
					// and stays for later calls.
					task.url = url;
					showNotification(task);
					new Thread() {
						public void run() {
							downloadApk(task);
						}
					}.start();
				}
			}
		}
	};
	/**
	 * Created without a Looper, so messages run on the thread that constructed the service;
	 * msg.what mirrors task.status.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			DownloadTask task = (DownloadTask) msg.obj;
			if (task == null) {
				return;
			}
			Notification notification = notifications.get(task.notificationId);
			switch (msg.what) {
			case 1: // downloading
				int progress = task.progress;
				// Progress can go past 100 if more bytes arrive than the reported length;
				// 1,050,000 bytes against 1,000,000 gives 105, and such updates are dropped.
				if (progress <= 100) {
					RemoteViews contentView = notification.contentView;
					contentView.setTextViewText(R.id.rate, progress + "%");
					contentView.setProgressBar(R.id.progress, 100, progress, false);
					notificationManager.notify(task.notificationId, notification);
				}
				break;
			case 2: // download succeeded
				Log.e("devlog", "downLoadSuccess>>>>" + task.titleRes);

				// Assigning flags drops the ongoing flag, so the finished notification can be
				// dismissed.
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				notification.contentView.setProgressBar(R.id.progress, 100, 100, false);
				notificationManager.notify(task.notificationId, notification);
				String mimeType = getMimeType(task.targetFile);
				if (task.autoInstall) {
					Log.i("devlog", "调用自动安装");
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(Intent.ACTION_VIEW);
					Log.w("apkFile", task.targetFile.getAbsolutePath());
					intent.setDataAndType(Uri.fromFile(task.targetFile), mimeType);

					startActivity(intent);
					// With autoInstall the installer opens directly and the progress notification
					// is removed.
					notification.contentView = null;
					notificationManager.cancel(task.notificationId);
				} else {
					Log.i("devlog", "调用非自动安装");
					// Otherwise a new notification replaces the progress one under the same id,
					// and tapping it opens the APK with the same MIME type.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(task.targetFile), mimeType);
					PendingIntent pendingIntent = PendingIntent.getActivity(context, task.notificationId, intent, 0);
					notification = NotificationHelper.buildNotification(context, task.iconRes, getResources().getString(task.titleRes),
							getResources().getString(R.string.MSG_006), pendingIntent);
					notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
					notification.defaults = Notification.DEFAULT_SOUND;
					notificationManager.notify(task.notificationId, notification);
					ToastUtils.showToast(R.string.MSG_005);
				}
				// The service stops only once no tracked task still has status 1.
				if (hasNoActiveTask())
					stopSelf();
				break;
			case 3: // download failed
				Log.e("devlog", "DOWNLOAD_DOWNLOADFAILD>>>>" + task.titleRes);
				String text = getResources().getString(R.string.MSG_007);
				// On failure the progress notification is removed and a fixed message is shown.
				notificationManager.cancel(task.notificationId);
				Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
				if (hasNoActiveTask()) {
					stopSelf();
				}
				break;
			}
		}

	};
	/**
	 * Linear search over the enum constants; returns null when no constant has this id.
	 */
	private DownloadTask findTaskById(int taskId) {
		for (DownloadTask task : DownloadTask.values()) {
			if (taskId == task.taskId)
				return task;
		}
		return null;
	}
	private Context context = this;
	private NotificationManager notificationManager;
	private Map<Integer, Notification> notifications = Collections.synchronizedMap(new HashMap<Integer, Notification>());
	private Map<String, DownloadTask> tasks = Collections.synchronizedMap(new HashMap<String, DownloadTask>());
	public enum DownloadTask {
		/**
		 * Arguments are, in order, taskId, iconRes, titleRes, notificationId, url and
		 * tempFilePrefix.
		 */
		BEKE(1, R.mipmap.ic_launcher, R.string.app_name, 100, "http://www.apk-host.example/android/download", "be1ke_temp");
		
		public File targetFile;
		public String url;
		public String tempFilePrefix; // 临时文件前缀
		public String errorMessage; // 错误时的文本提示
		public int progress;
		public int taskId; // ID
		public int iconRes; // 标题图标
		public int titleRes; // 标题文字
		public int notificationId; // 通知编号
		/**
		 * 0 before any download, then 1 while downloading, 2 on success and 3 on failure, matching
		 * the handler's cases.
		 */
		public int status = 0; // 当前任务的状态
		public boolean autoInstall = true;// 完成后自动安装

		private DownloadTask(int id, int iconRes, int titleRes, int notifyId, String url, String tempFilePrefix) {
			this.taskId = id;
			this.iconRes = iconRes;
			this.titleRes = titleRes;
			this.notificationId = notifyId;
			this.url = url;
			this.tempFilePrefix = tempFilePrefix;
		}
	}

	public static String getMimeType(File file) {
		String mimeType;
		String name = file.getName();
		String end = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
		if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") || end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
			mimeType = "audio";// 音频文件的类型：
		} else if (end.equals("3gp") || end.equals("mp4")) {
			mimeType = "video";// 视频文件的类型：
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg") || end.equals("bmp")) {
			mimeType = "image";// 图片文件的类型：
		} else if (end.equals("apk")) {
			mimeType = "application/vnd.android.package-archive";
		} else {
			mimeType = "*";
		}
		if (!end.equals("apk"))
			mimeType += "/*";
		return mimeType;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		callbacks.kill();
		System.out.println("service  cancel");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Starting by intent works only when the intent's flags equal exactly this value and the
		// "url" extra is non-empty; the "type" extra is the task id, and its default 0 matches no
		// task.
		if (binder != null && intent != null && intent.getFlags() == 1073741824) {
			DebugLog.logError("devlog", "onStartCommand");
			int type = intent.getIntExtra("type", 0);
			String url = intent.getStringExtra("url");
			if (StringUtils.isNotEmpty(url))
				try {
					// Calls the binder in-process, so the same duplicate and unknown-id checks
					// apply.
					binder.startDownload(type, url);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private void showNotification(DownloadTask task) {
		int iconRes = task.iconRes;
		Intent intent = new Intent();
		// FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same request code,
		// which here is the notification id.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, task.notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		Notification notification = NotificationHelper.buildNotification(this, iconRes, getResources().getString(R.string.MSG_008), pendingIntent);
		notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
		RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.download_notification_layout);
		remoteViews.setImageViewResource(R.id.imageView, iconRes);
		remoteViews.setTextViewText(R.id.txtName, getResources().getString(task.titleRes));
		notification.contentView = remoteViews;
		notificationManager.notify(task.notificationId, notification);
		// Stored so the handler can later update this same Notification object's views.
		notifications.put(task.notificationId, notification);
	}

	// true when no task is still downloading
	private boolean hasNoActiveTask() {
		for (DownloadTask task : tasks.values()) {
			if (task.status == 1) {
				return false;
			}
		}
		return true;
	}

	// 下载apk文件
	private void downloadApk(DownloadTask task) {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			// Registered before connecting so isDownloading and hasNoActiveTask can see the task.
			tasks.put(task.url, task);

			HttpURLConnection httpConn = (HttpURLConnection) new URL(task.url).openConnection();
			httpConn.setConnectTimeout(1000 * 10);
			httpConn.setReadTimeout(1000 * 20);
			httpConn.connect();
			// getContentLength returns -1 when no length is sent; the progress loop then never
			// reports, since it needs totalLen above 0.
			int totalLen = httpConn.getContentLength();
			is = httpConn.getInputStream();

			if (is == null) {
				throw new RuntimeException("stream ins null");
			}
			// check available has enough storage
			if (StorageUtil.isExternalStorageMounted() && StorageUtil.getAvailableStorageMb() * 1024 * 1024 > totalLen) {
				// With external storage mounted and enough reported space, the temp file goes to
				// /sdcard/; otherwise the default temp directory is tried.
				task.targetFile = File.createTempFile(task.tempFilePrefix, ".apk", new File("/sdcard/"));
			} else {
				try {

					task.targetFile = File.createTempFile(task.tempFilePrefix, ".apk");
				} catch (Exception e) {
					// Temp file creation failed. The message tells apart no external storage, too
					// little space and other causes, and the return still runs the finally block
					// that closes the stream.
					Message msg = handler.obtainMessage();
					task.status = 3;
					if (!StorageUtil.isExternalStorageMounted()) {
						task.errorMessage = getString(R.string.insert_sd_continue);
					} else if (StorageUtil.getAvailableStorageMb() * 1024 * 1024 < totalLen) {
						task.errorMessage = getString(R.string.clear_sd_continue);
					} else {
						task.errorMessage = getString(R.string.insert_internal_continue);
					}
					msg.obj = task;
					msg.what = task.status;
					handler.sendMessage(msg);
					return;
				}

				// has created temp file in app's internal storage,
				// check size that if has enough space to hold the apk
				if (task.targetFile.getFreeSpace() < totalLen) {
					// Deleted so that an internal file too small for the APK is not left behind.
					task.targetFile.delete();
					Message msg = handler.obtainMessage();
					task.status = 3;
					task.errorMessage = getString(R.string.clear_sd);
					msg.obj = task;
					msg.what = task.status;
					handler.sendMessage(msg);
					return;
				}
			}

			// Marks the file to be deleted when the JVM exits.
			task.targetFile.deleteOnExit();
			Log.w("saveFileName", task.targetFile.getAbsolutePath());
			fos = new FileOutputStream(task.targetFile);
			byte[] buf = new byte[10240];
			int len;
			long currLen = 0;
			int currPercent = 0;
			while ((len = is.read(buf)) != -1) {
				if (len <= 0)
					continue;
				fos.write(buf, 0, len);
				currLen += len;
				// With a 10,000,000-byte length, chunks 1 to 9 each send 0 because currPercent is
				// still 0; chunk 10, at 102,400 bytes, sends 1. After that, a message goes out
				// only when the whole percent rises. Multiplying the long currLen keeps the
				// product from overflowing.
				if (totalLen > 0 && (currPercent == 0 || (int) ((currLen * 100) / totalLen) > currPercent)) {
					currPercent = ((int) ((currLen * 100) / totalLen));
					Message msg = handler.obtainMessage();
					task.status = 1;
					task.progress = currPercent;
					msg.obj = task;
					msg.what = task.status;
					handler.sendMessage(msg);
				}
			}
			fos.flush();
			// Status 2 is set only after the whole stream is written; an exception before this
			// point leaves 3.
			task.status = 2;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("devlog", e.getClass().toString() + e.getMessage());
			task.status = 3;
			task.errorMessage = getString(R.string.download_err_retry);
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
			}

		}
		// Final report for the normal and exception paths; the early returns have already sent
		// their own failure message.
		Message msg = handler.obtainMessage();
		msg.obj = task;
		msg.what = task.status;
		handler.sendMessage(msg);
	}

}

package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.InputStream;
import java.util.Map;

import tv.privonex.base.po.POCommonResp;
import tv.privonex.meet.R;

/**
 * Sends the params to server_url + getPath() on a background thread, lets the subclass parse the
 * body into response and calls onResult on the main thread.
 */
public abstract class BaseRequest<T> extends PageRequest {

    protected POCommonResp<T> response;

    public abstract String getPath();

    /** Parses the body into response; leaving it null makes the call a failure. */
    public abstract void parseResponse(String body);

    public abstract void onResult(boolean success, String msg, T data);

    @Override
    public void execute(Map<String, String> params) {
        send(params, null, null);
    }

    /** Multipart upload; files maps a form field to a local path. Progress arrives on the sending thread. */
    public void upload(Map<String, String> params, Map<String, String> files, ProgressCallback progress) {
        send(params, files, progress);
    }

    /** Multipart upload whose listener takes the bytes written so far of the total, and the end. */
    public void upload(Map<String, String> params, Map<String, String> files, final ProgressListener listener) {
        send(params, files, new ProgressCallback() {
            private long total;
            private long written;

            @Override
            public void onTotalLength(long length) {
                total = length;
                listener.onTotal(length);
            }

            @Override
            public void onProgress(long bytes) {
                written += bytes;
                listener.onProgress(written, total, written == total);
                if (written == total) {
                    listener.onFinish();
                }
            }
        });
    }

    private void send(Map<String, String> params, final Map<String, String> files, final ProgressCallback progress) {
        final String url = appContext.getString(R.string.server_url) + getPath();
        final Map<String, String> all = buildParams(params);
        new Thread() {
            @Override
            public void run() {
                response = null;
                String body = null;
                try {
                    InputStream is = HttpPostClient.getInstance(appContext).openStream(url, all, files, progress);
                    try {
                        body = new String(new NetworkUtils().readStream(is), "UTF-8");
                    } finally {
                        is.close();
                    }
                    parseResponse(body);
                } catch (Exception e) {
                    DebugLog.logException(e);
                }
                final String answer = body;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(answer);
                    }
                });
            }
        }.start();
    }

    private void deliver(String body) {
        if (response == null) {
            // no answer (state -1, 网络异常) or nothing parsed: a failure, with the server's state and message if it sent them
            POCommonResp<?> envelope = null;
            try {
                envelope = new Gson().fromJson(body, POCommonResp.class);
            } catch (RuntimeException ignored) {
            }
            response = new POCommonResp<T>();
            response.setState(envelope != null && envelope.getState() != 0 ? envelope.getState() : -1);
            response.setMsg(envelope != null && envelope.getMsg() != null ? envelope.getMsg() : "网络异常");
        }
        onResult(response.isSuccess(), response.getMsg(), response.getData());
    }
}

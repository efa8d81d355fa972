/*
 * Uploads one image as the avatar_file part to "/uploadAvatar" with is_update set to "0", turning
 * byte counts into a percent for onUploadProgress. parseResponse keeps only the "profileImg" value
 * from the reply's data map, copying state and message into a POCommonResp<String>, and does so
 * only when the reply parsed, succeeded and has data.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import tv.privonex.base.po.POCommonResp;

public abstract class UploadAvatarRequest extends BaseRequest<String> {
    @Override
    public String getPath() {
        return "/uploadAvatar";
    }

    @Override
    public void parseResponse(String response) {
        Type type = new TypeToken<POCommonResp<Map<String, String>>>() {
        }.getType();
        POCommonResp<Map<String, String>> commonResp = new Gson().fromJson(response, type);
        if (commonResp != null && commonResp.isSuccess() && commonResp.getData() != null) {
            this.response = new POCommonResp<String>();
            this.response.setState(commonResp.getState());
            this.response.setMsg(commonResp.getMsg());
            this.response.setData(commonResp.getData().get("profileImg"));
        }
    }

    public void uploadAvatar(String filePath) {
        Map<String, String> fileMap = new HashMap<String, String>();
        fileMap.put("avatar_file", filePath);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("is_update", "0");
        upload(paramsMap, fileMap, new ProgressCallback() {
            private long totalBytes = 0;
            private long writtenBytes = 0;

            @Override
            public void onTotalLength(long total) {
                totalBytes = total;
            }

            @Override
            public void onProgress(long progress) {
                writtenBytes += progress;
                // Running bytes over the total as a percent, truncated: 1023 of 4096 bytes is
                // 24.97, reported as 24.
                int percent = (int) ((writtenBytes / (double) totalBytes) * 100);
                // The cap keeps progress at 100 if more bytes are counted than the total.
                if (percent > 100) {
                    percent = 100;
                }
                onUploadProgress(percent);
            }
        });
    }

    public abstract void onUploadProgress(int percent);
}

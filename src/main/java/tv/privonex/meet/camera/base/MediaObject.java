/*
 * Tracks one segmented recording: the constructor creates the output directory, and each
 * buildMediaPartMp4 call appends a timed segment named after its index in that directory and makes
 * it current. Durations are summed across all segments, and segments can be looked up, removed
 * with or without their file, or dropped together.
 */
package tv.privonex.meet.camera.base;

import java.io.File;
import java.util.LinkedList;

/**
 * 分段录制的视频对象: 输出目录与各分段
 */
public class MediaObject {
    /** 本次录制的输出目录 (baseDir/key) */
    public String mOutputDirectory;
    /** 当前 (最后一个) 分段 */
    public MediaPart mCurrentPart;
    public LinkedList<MediaPart> mediaList = new LinkedList<>();

    /** 码率、时长上限与类型属于原生编码器, 这里只建输出目录 */
    public MediaObject(String baseDir, String key, int videoBitrate, int maxDuration, int type) {
        mOutputDirectory = new File(baseDir, key).getAbsolutePath();
        new File(mOutputDirectory).mkdirs();
    }

    /** 所有分段的总时长 (毫秒), 录制中的分段按已录时间计 */
    public int getDuration() {
        int duration = 0;
        for (MediaPart part : mediaList) {
            duration += part.getDuration();
        }
        return duration;
    }

    /** 新建一个 mp4 分段并开始计时, 它成为当前分段 */
    public MediaPart buildMediaPartMp4(int cameraId) {
        MediaPart part = new MediaPart();
        // The index equals the list size, so files are numbered 0.mp4, 1.mp4, and so on in
        // recording order.
        part.index = mediaList.size();
        part.mediaPath = mOutputDirectory + File.separator + part.index + ".mp4";
        part.recording = true;
        part.startTime = System.currentTimeMillis();
        mediaList.add(part);
        mCurrentPart = part;
        return part;
    }

    public MediaPart getPart(int index) {
        // An out-of-range index returns null instead of throwing.
        return index >= 0 && index < mediaList.size() ? mediaList.get(index) : null;
    }

    public void removePart(MediaPart part, boolean deleteFile) {
        mediaList.remove(part);
        // The file is deleted only when asked and only when a path was set.
        if (deleteFile && part.mediaPath != null) {
            new File(part.mediaPath).delete();
        }
    }

    /** 丢弃所有分段 */
    public void clearMediaObj() {
        // Files on disk stay in place; only the in-memory list and the current part are cleared.
        mediaList.clear();
        mCurrentPart = null;
    }

    public static class MediaPart {
        public int index;
        public String mediaPath;
        /** 已标记为待删除 (删除键按了一次) */
        public boolean remove;
        public boolean recording;
        public long startTime;
        public long endTime;
        public int duration;
        public int cutStartTime;
        public int cutEndTime;

        /** 录制结束后为分段时长, 录制中为开始至今的时间 */
        public int getDuration() {
            // A duration of 0 means not yet finalised: a part started 10 000 ms ago with duration
            // 0 reports 10000.
            return duration > 0 ? duration : (int) (System.currentTimeMillis() - startTime);
        }
    }
}

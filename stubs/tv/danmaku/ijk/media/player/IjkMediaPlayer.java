// Stand-in for ijkplayer's IjkMediaPlayer: the app only loads its native libraries (playback itself
// goes through android.media.MediaPlayer), and there are none here, so both calls do nothing.
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer {
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }
}

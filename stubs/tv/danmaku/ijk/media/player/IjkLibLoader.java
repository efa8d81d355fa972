// Stand-in for ijkplayer's IjkLibLoader (the parameter type of IjkMediaPlayer.loadLibrariesOnce).
package tv.danmaku.ijk.media.player;

/**
 * The library's interface declares loadLibrary(String); this stub declares no method.
 */
public interface IjkLibLoader {
}

// Stand-in for yixia VCamera's UtilityAdapter (native beauty filter and encoder, a device-side renderer):
// no native engine here, so the filter never initialises and an encode reports failure (-1).
package com.yixia.videoeditor.adapter;

public class UtilityAdapter {

    public static boolean FilterParserInit(String settings, Object surface) {
        return false;
    }

    /** mode 4 = FILTERINFO_PROGRESS: transcode progress 0-100, -1 = failed */
    public static int FilterParserInfo(int mode) {
        return -1;
    }

    /** commands such as "config render startencode|stopencode|finishencode|deletelast" */
    public static void FilterParserScript(String command) {
    }

    public static void FilterParserFree() {
    }
}

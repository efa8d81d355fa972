/*
 * Logging helpers that write to the Android Log only while MeetApplication.debugMode is true;
 * otherwise each call does nothing. logErrorMessage and logException use one fixed tag, and
 * logException passes the throwable so its stack trace is printed.
 */
package unnamed;

import android.util.Log;

import tv.privonex.meet.MeetApplication;

public class DebugLog {


    public  static  boolean  isDebug(){
        return  MeetApplication.debugMode;
    }

    public static void logError(String tag, String msg) {
        if(isDebug()){
            Log.e(tag, msg);
        }

    }

    public static void logErrorMessage( String msg) {
        if(isDebug()){
            Log.e("[beke]", msg);
        }

    }
    public static void logDebug(String tag, String msg) {
        if(isDebug()){
            Log.d(tag, msg);
        }
    }
    public static void logException(Throwable t) {
        if(isDebug()){
            Log.e("[beke]", "", t);
        }
    }
}

/*
 * Bridges ad events from Java to the JavaScript side by building a call expression and handing it
 * to Js.eval. Each on... method passes four values to jsVokeMethod: the listener tag, the event
 * name, the ad type's key and a detail string. jsVokeMethod joins them into one comma-separated
 * string argument of the function named by vokeMethod. The class also holds a static video-ready
 * flag with its own setter and getter.
 */
package com.taltanor.sdk;

import com.taltanor.sdk.able.AdType;
import com.taltanor.sdk.utils.DLog;

import org.cocos2dx.javascript.Js;

public class TaltanorJSProxy {
    private static final String TAG = "TaltanorJSProxy";

    /**
     * Name of the JS function that receives every event; setInvokeDelegate replaces it for all
     * later calls.
     */
    static String vokeMethod = "taltanorSDK.vokeMethod";
    public static final String FunctionName_AdListener = "FunctionName_AdListener";
    public static void setInvokeDelegate(String callMethod){
        DLog.d(TAG, "setInvokeDelegate: setInvokeDelegate->  "+callMethod);
        vokeMethod = callMethod;
    }
    public static final String onAdLoaded = "onAdLoaded";
    public static final String onAdClose = "onAdClose";
    public static final String onAdShow = "onAdShow";
    public static final String onAdError = "onAdError";
    public static final String onAdClick = "onAdClick";
    public static final String onAdReward = "onAdReward";
    public static final String onAdStateChange = "onAdStateChange";
    /**
     * Example: args (FunctionName_AdListener, onAdShow, Video, call) give the quoted text
     * "FunctionName_AdListener,onAdShow,Video,call", so the default target evaluates
     * taltanorSDK.vokeMethod("FunctionName_AdListener,onAdShow,Video,call");. With no args the
     * argument is an empty quoted string. Commas inside a value are not escaped, so the JS side
     * cannot tell them from separators. Returns the quoted argument text.
     */
    public static String jsVokeMethod(String ... args){
        String objArgs = "\"";
        for (int i=0;i<args.length;i++
             ) {
            // escape so the value stays inside the JS string literal
            objArgs += String.valueOf(args[i]).replace("\\", "\\\\").replace("\"", "\\\"")
                    .replace("\n", "\\n").replace("\r", "\\r");
            if(i<args.length - 1){
                objArgs += ",";
            }
        }
        objArgs += "\"";
        Js.eval(vokeMethod + "("+objArgs+");");
        return objArgs;
    }
    private static boolean isReadyVideo = false;
    public static void setIsReadyVideo(boolean isReady){
        isReadyVideo = isReady;
    }
    public static boolean isVideoReady(){
        return  isReadyVideo;
    }
    public static void onAdLoaded(AdType adType) {
        jsVokeMethod(FunctionName_AdListener, onAdLoaded, adType.key, "call");
    }
    public static void onAdClose(AdType adType) {
        jsVokeMethod(FunctionName_AdListener, onAdClose, adType.key, "call");
    }
    public static void onAdShow(AdType adType) {
        jsVokeMethod(FunctionName_AdListener, onAdShow, adType.key, "call");
    }
    public static void onAdError(AdType adType, String errorInfo) {
        // The returned quoted argument text is also shown through DLog.toast.
        DLog.toast("jsVokeMethod:", jsVokeMethod(FunctionName_AdListener, onAdError, adType.key, errorInfo));
    }
    public static void onAdClick(AdType adType) {
        jsVokeMethod(FunctionName_AdListener, onAdClick, adType.key, "call");
    }
    public static void onAdReward(AdType adType) {
        jsVokeMethod(FunctionName_AdListener, onAdReward, adType.key, "call");
    }
    public static void onAdStateChange(AdType adType, boolean isStart) {
        // isStart becomes the text true or false in the fourth position.
        jsVokeMethod(FunctionName_AdListener, onAdStateChange, adType.key, ""+isStart);
    }
}

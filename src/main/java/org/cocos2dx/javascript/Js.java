/*
 * Passes a script string to the Cocos JS bridge unchanged; callers must build a valid script with
 * its own quoting.
 */
package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Calls into the game's JavaScript.
 */
public class Js {
    /**
     * Hands the script to the Cocos engine's JS bridge, which evaluates it.
     */
    public static void eval(String script){
        Cocos2dxJavascriptJavaBridge.evalString(script);
    }
}

// Stand-in for the Cocos engine's JS bridge: there is no JavaScript engine here, so it logs each
// script and keeps the scripts it received, in order.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> scripts = new ArrayList<>();

    public static int evalString(String value) {
        Log.d("Cocos2dxJavascriptJavaBridge", "evalString: " + value);
        scripts.add(value);
        // Always 0 here, whereas the native Cocos method runs the script in the JavaScript engine.
        return 0;
    }
}

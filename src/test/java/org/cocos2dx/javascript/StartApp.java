/*
 * Builds AppActivity as an app start does and drains the main looper. It then parses each
 * Name.method(args) in the calls property and invokes, with no receiver, every public method of
 * that name and argument count on the class of that name in this package. The looper is drained
 * after each call, so posted callbacks and their logs appear before the next call.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppTestSupport.idle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start: Android launches AppActivity (create, start, resume) under Robolectric, with
 * Android's log on stdout. Then it makes the static calls given in -Dcalls, as the game's
 * JavaScript does through Cocos' reflection, e.g. -Dcalls="OpenGame.showBanner() GooglePay.pay(1)".
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).create().start().resume().visible();
        idle();
        // Group 1 is the class, group 2 the method and group 3 the raw arguments up to the first
        // ')'; "GooglePay.pay(1)" gives GooglePay, pay and 1, and an empty property finds nothing.
        Matcher call = Pattern.compile("(\\w+)\\.(\\w+)\\(([^)]*)\\)").matcher(System.getProperty("calls", ""));
        while (call.find()) {
            // Blank parentheses mean no arguments; otherwise the split is on bare commas, so an
            // argument cannot hold a comma.
            String[] args = call.group(3).trim().isEmpty() ? new String[0] : call.group(3).split(",");
            for (Method method : Class.forName("org.cocos2dx.javascript." + call.group(1)).getMethods()) {
                // Every overload whose name and count match is invoked, so two such methods both
                // run.
                if (method.getName().equals(call.group(2)) && method.getParameterCount() == args.length) {
                    Object[] values = new Object[args.length];
                    for (int i = 0; i < args.length; i++) {
                        String arg = args[i].trim();
                        // int parameters are parsed and all others get the trimmed string; a
                        // non-number for an int throws NumberFormatException and ends the run.
                        values[i] = method.getParameterTypes()[i] == int.class ? (Object) Integer.parseInt(arg) : arg;
                    }
                    System.out.println("--- JS calls " + call.group());
                    // A null receiver works only for static methods.
                    method.invoke(null, values);
                    idle();
                }
            }
        }
    }
}

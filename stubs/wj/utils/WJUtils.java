// Stand-in for the game engine's C++ bridge (not served here): prints each message sent to C++.
package wj.utils;

public class WJUtils {

    public static void sendMessageToCpp(int msgType, int arg, String value) {
        System.out.println("[cpp] " + msgType + " " + arg + " " + value);
    }
}

// Stand-in for the Unity engine player (not rebuilt here): logs messages sent to game objects.
package com.unity3d.player;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        String shown = "".equals(message) ? "\"\"" : message;
        System.out.println("[unity] " + gameObject + " " + method + " " + shown);
    }
}

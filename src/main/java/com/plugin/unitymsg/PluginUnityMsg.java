package com.plugin.unitymsg;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

/**
 * Sends a result back to the game: Unity calls the named function of the named game object.
 */
public class PluginUnityMsg {

	public static void SendUnityMessage(String objectName, String functionName, String message) {
		Log.i("PluginUnityMsg", objectName + "." + functionName + "(" + message + ")");
		UnityPlayer.UnitySendMessage(objectName, functionName, message);
	}
}

// Stand-in for Unity's com.unity3d.player.UnityPlayer (the game engine that hosts the plug-in).
// UnitySendMessage prints each message and keeps it in sMessages, so that a run or a test can
// read what the game would have received.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

	/** Every message sent, oldest first: {game object, function, message}. */
	public static final List<String[]> sMessages = new ArrayList<String[]>();

	/**
	 * Unlike Unity, this records rather than delivers.
	 */
	public static void UnitySendMessage(String objectName, String functionName, String message) {
		System.out.println("UnitySendMessage " + objectName + "." + functionName + "(" + message + ")");
		synchronized (sMessages) {
			sMessages.add(new String[]{objectName, functionName, message});
		}
	}
}

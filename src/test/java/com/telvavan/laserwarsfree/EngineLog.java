package com.telvavan.laserwarsfree;

import static org.junit.Assert.fail;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads what was logged under a tag, such as the stand-in engine's calls (tag "Engine").
 */
class EngineLog {

	static List<String> messages(String aTag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(aTag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	static List<String> calls() {
		return messages("Engine");
	}

	/**
	 * Waits up to two seconds for the game loop to hand a call to the engine.
	 */
	static void awaitCall(String aCall) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			if (calls().contains(aCall))
				return;
			Thread.sleep(10);
		}
		fail("the engine was not called with " + aCall + "; its calls: " + calls());
	}
}

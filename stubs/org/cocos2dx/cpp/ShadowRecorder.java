package org.cocos2dx.cpp;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native side, which implements onFinishRecordJNI in C++ on a device:
 * a Robolectric shadow of Recorder that keeps each path it is handed, in order.
 */
@Implements(Recorder.class)
public class ShadowRecorder {

	public static final List<String> received = new ArrayList<>();

	@Implementation
	protected static void onFinishRecordJNI(final String filePath) {
		received.add(filePath);
	}
}

package org.cocos2dx.cpp;

import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The game's part, as its C++ code makes the calls: record, stop, play, then record and cancel. */
@RunWith(RobolectricTestRunner.class)
public class VoiceMessageExample {

	@Test
	public void run() {
		ShadowLog.stream = System.out;
		Recorder.startVoice();
		Recorder.stopVoice();
		String path = ShadowRecorder.received.get(0);
		System.out.println("the game received: " + path);
		// No decoder runs here: tell the player's shadow that the file is playable.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo());
		Recorder.startPlay(path);
		MediaPlayer player = ReflectionHelpers.getStaticField(Recorder.class, "mPlayer");
		System.out.println("it plays: " + player.isPlaying());
		Recorder.startVoice();
		Recorder.cancleVoice();
		System.out.println("the game received in all: " + ShadowRecorder.received);
	}
}

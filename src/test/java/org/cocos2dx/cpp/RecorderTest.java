/*
 * Drives Recorder's static voice methods under Robolectric and checks the MediaRecorder and
 * MediaPlayer that Recorder keeps in its private static fields, read by reflection.
 * ShadowRecorder's received list stands for what the game's native side is handed through
 * onFinishRecordJNI, so tests assert on it to see whether a finished recording reached the game.
 * Recorder's state outlives each test, so the order start, then stop or cancel, matters within and
 * across tests.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaRecorder.STATE_RECORDING;
import static org.robolectric.shadows.ShadowMediaRecorder.STATE_RELEASED;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.Util;

/** Recorder's state is static: every test ends with the recorder stopped or cancelled. */
@RunWith(RobolectricTestRunner.class)
public class RecorderTest {

	@Before
	public void emptyWhatTheGameReceived() {
		// The list is static, so without clearing it paths from earlier tests would break the
		// singletonList and isEmpty checks.
		ShadowRecorder.received.clear();
	}

	/**
	 * Both helpers read fields by name, so renaming mRecorder or mPlayer in Recorder breaks them
	 * at run time.
	 */
	private static MediaRecorder recorder() {
		return ReflectionHelpers.getStaticField(Recorder.class, "mRecorder");
	}

	private static MediaPlayer player() {
		return ReflectionHelpers.getStaticField(Recorder.class, "mPlayer");
	}

	@Test
	public void startVoiceRecordsTheMicrophoneAsAmrOnceAtATime() {
		Recorder.startVoice();
		MediaRecorder recorder = recorder();
		ShadowMediaRecorder shadow = shadowOf(recorder);
		assertEquals(MediaRecorder.AudioSource.MIC, shadow.getAudioSource());
		assertEquals(MediaRecorder.OutputFormat.AMR_NB, shadow.getOutputFormat());
		assertEquals("/sdcard/MyVoiceForder/Record/1.amr", shadow.getOutputPath());
		assertEquals(STATE_RECORDING, shadow.getState());
		assertTrue(new File("/sdcard/MyVoiceForder/Record").isDirectory());
		// A second start while recording must keep the same MediaRecorder rather than open
		// another.
		Recorder.startVoice();
		assertSame(recorder, recorder());
		Recorder.cancleVoice();
	}

	@Test
	public void stopVoiceHandsTheFileToTheGameOnce() {
		Recorder.startVoice();
		MediaRecorder recorder = recorder();
		Recorder.stopVoice();
		assertEquals(STATE_RELEASED, shadowOf(recorder).getState());
		// The game gets exactly one path, the first file, 1.amr, under external storage.
		assertEquals(Collections.singletonList(Environment.getExternalStorageDirectory()
				+ "/MyVoiceForder/Record/1.amr"), ShadowRecorder.received);
		// Starting after a stop must yield a recorder that records again, so the stop left
		// Recorder free to start.
		Recorder.startVoice();
		assertEquals(STATE_RECORDING, shadowOf(recorder()).getState());
		Recorder.cancleVoice();
	}

	/** A device's prepare() fails when it cannot open the output file; the host's never does. */
	@Implements(MediaRecorder.class)
	public static class ShadowUnwritableMediaRecorder extends ShadowMediaRecorder {
		@Implementation
		@Override
		protected void prepare() {
			// sneakyThrow lets the checked IOException escape a method that declares none, as a
			// device's prepare would throw it.
			throw Util.sneakyThrow(new IOException("cannot open the output file"));
		}
	}

	@Test
	@Config(shadows = ShadowUnwritableMediaRecorder.class)
	public void stopVoiceHandsNothingWhenTheRecordingCouldNotStart() {
		Recorder.startVoice();
		Recorder.stopVoice();
		assertTrue(ShadowRecorder.received.isEmpty());
	}

	@Test
	public void cancleVoiceHandsNothingToTheGame() {
		Recorder.startVoice();
		MediaRecorder recorder = recorder();
		Recorder.cancleVoice();
		assertEquals(STATE_RELEASED, shadowOf(recorder).getState());
		assertTrue(ShadowRecorder.received.isEmpty());
		Recorder.startVoice();
		assertEquals(STATE_RECORDING, shadowOf(recorder()).getState());
		Recorder.cancleVoice();
	}

	@Test
	public void startPlayPlaysAFileAndCatchesOneItCannotOpen() {
		Recorder.startVoice();
		// The shadow player only handles data sources registered here, so the unregistered path
		// below acts as a file that cannot be opened.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/voice.amr"), new ShadowMediaPlayer.MediaInfo());
		Recorder.startPlay("/voice.amr");
		ShadowMediaPlayer shadow = shadowOf(player());
		assertTrue(player().isPlaying());
		assertEquals(DataSource.toDataSource("/voice.amr"), shadow.getDataSource());
		assertEquals(AudioManager.STREAM_MUSIC, shadow.getTheAudioStreamType());
		// A delta of zero demands full volume exactly on both channels.
		assertEquals(1f, shadow.getLeftVolume(), 0f);
		assertEquals(1f, shadow.getRightVolume(), 0f);
		Recorder.startPlay("/missing.amr");
		// The failed open must leave the player stopped without the call throwing.
		assertFalse(player().isPlaying());
		// Cancels the recording started at the top, so no recording outlives this test.
		Recorder.cancleVoice();
	}
}

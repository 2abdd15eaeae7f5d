/*
 * Records microphone audio to an AMR file on external storage and plays audio files back, all
 * through static state shared by every caller. startVoice must run first, since it creates the
 * MediaPlayer and the MediaRecorder. stopVoice releases the recorder and then hands the file path
 * to native code. cancleVoice releases the recorder without notifying native code. gIsRecord keeps
 * a second start from running while a recording is active.
 */
package org.cocos2dx.cpp;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class Recorder {

	private static String mFileName = null;
	private static String voiceFilePath;
	private static final String PATH = "/sdcard/"+"MyVoiceForder" + "/" + "Record" + "/";
	private static MediaPlayer mPlayer = null;
	private static MediaRecorder mRecorder = null;
	private static final String LOG_TAG = "NkAudioRecord";
	private static boolean gIsRecord = false;
	private static int count = 1;
	/**
	 * Implemented in native code; receives the path of the finished recording.
	 */
	public static native void onFinishRecordJNI( final String  filePath);
	
	/**
	 * mPlayer exists only after startVoice has run; before that, the resulting
	 * NullPointerException is caught and printed.
	 */
	public  static void startPlay(String path) {
		Log.i("info","path=="+path);
		try {
			mPlayer.reset();
			mPlayer.setDataSource(path);
			mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mPlayer.setVolume(1, 1);
			mPlayer.prepare();
			mPlayer.start();
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public  static void startVoice() {
		// Repeat calls are ignored until releaseMediaRecorder clears the flag.
		if (gIsRecord == false) {
			gIsRecord = true;
			if (mPlayer == null) {
				mPlayer = new MediaPlayer();
			}
			Log.i("info","path=="+Environment.getExternalStorageDirectory() + "/" + "MyVoiceForder" + "/" + "Record" + "/");
			
		    // With count at 1, this yields "/sdcard/MyVoiceForder/Record/1.amr".
		    mFileName = PATH + (count) + ".amr"; 
		    String state = android.os.Environment.getExternalStorageState();
		    // An unmounted card is only logged, and recording is still attempted.
		    if(!state.equals(android.os.Environment.MEDIA_MOUNTED))  {
		        Log.i(LOG_TAG,"SD Card is not mounted,It is  "+ state + ".");
		    }
		    File directory = new File(mFileName).getParentFile();
		    if (!directory.exists() && !directory.mkdirs()) {
		    	Log.i(LOG_TAG,"Path to file could not be created");
		    }


             // MediaRecorder needs the audio source, then the output format, before the output
             // file and encoder are set.
             mRecorder = new MediaRecorder();
             mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
             mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
             mRecorder.setOutputFile(mFileName);
             mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
             try {
                 mRecorder.prepare();
                 mRecorder.start();
             } catch (IOException e) {
                 Log.e(LOG_TAG, "prepare() failed");
                 // Clears the flag and the recorder, so a later startVoice can retry.
                 releaseMediaRecorder();
             }
		}
	}

	public  static void stopVoice() {
		// With no active recorder, the native callback is not called.
		if (mRecorder == null) {
			return;
		}
		releaseMediaRecorder();
		String path = Environment.getExternalStorageDirectory() + "/MyVoiceForder"
				+ "/" +"Record"+ "/" +  count + ".amr";
		// Called after release, so the file has been finalized.
		onFinishRecordJNI(path);
	}

	public  static void cancleVoice() {
		releaseMediaRecorder();
	}
	 //释放MediaRecorder资源  
	private static void releaseMediaRecorder() {

		if (mRecorder != null) {
			// A stop that throws, for example right after start, is logged and followed by a 100
			// ms pause.
			if (gIsRecord == true) {
                       try {
                    	    mRecorder.setOnErrorListener(null);
       						mRecorder.setOnInfoListener(null);
                            mRecorder.stop();
                        } catch (RuntimeException e1) {
                        	e1.printStackTrace();
                        	try {
          						Thread.sleep(100);
          					} catch (InterruptedException e) {
          						Log.e(LOG_TAG, "sleep for second stop error!!");
          					}
                        }
			}
			gIsRecord = false;
	        try {
	            mRecorder.stop();
	        } catch (Exception e) {
	            Log.e(LOG_TAG, "stop fail2", e);
	        }
	        try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				Log.e(LOG_TAG, "sleep for reset error Error", e);
			}
			mRecorder.reset();  
			mRecorder.release();  
			// Nulling makes a later stopVoice or cancleVoice do nothing.
			mRecorder = null;

		}

	}

}

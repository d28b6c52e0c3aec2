/*
 * Plays 16 kHz mono 16-bit PCM through a streaming AudioTrack, and InitAudioPlay must run first
 * because run() uses the track it creates. PlayData, PlayStream and PlayFile each stop any current
 * playback and wait for its thread to end. They then load the whole clip into the static AudioData
 * and bufferSize pair and start a thread on run(). That thread writes the clip in 320-byte chunks,
 * reports each offset to the listener, then stops the track, posts PLAY_OVER and wakes any waiter.
 * All playback state is static, so every instance shares it.
 */
package com.iflytek.util;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**流式播放PCM*/
public class IflyAudioPlay implements Runnable{

    private static final String TAG = "IflyAudioPlay";
    
    public static String DIR_PCMFILE = null;
    
    private   Thread m_playThread = null;//播放線程
	/**播放对象*/
	private static AudioTrack m_AudioTrack = null;
	/**播放流类型*/
	private static int mStreamType = AudioManager.STREAM_MUSIC;
	/**播放的采样率*/
	private static int mSampleRate = 16000;
	/**播放Buff 大小 单位byte*/
	private static int mBuffSize =8000;
	/**每次写入播放器多少byte*/
	private static int m_OneSampleBytes = 320;
	
	/**待播放的音频数据*/
	private static byte[] AudioData = null;
	
	/**通知播放完成*/
	public static final int PLAY_OVER = 0x00130306;
	
	private static int bufferSize = 0;
	/**
	 * Set true before each play thread starts and cleared by Stop or at the end of run();
	 * stopAndWait reads it to decide whether to wait.
	 */
	private static boolean bRun = false;
	
	private static IflyAudioPlay m_Inst = null;
	
	private Activity m_homeActivity;
	
	private IflyAudioPlayListener m_Listener = null;
	
	/**
	 * Creates the shared instance lazily; the constructor stays public, but any other instance
	 * still shares the same static playback state.
	 */
	public static IflyAudioPlay getInstance(){
		if (null == m_Inst)
			m_Inst = new IflyAudioPlay();
		return m_Inst;
	}
	
	public IflyAudioPlay() {}
	
	/**设置播放进度监听*/
	public void setAudioPlalyListener(IflyAudioPlayListener listener){
		m_Listener = listener;
	}
	
	/**停止播放（非及时性）*/
	public void Stop(){
		// run() sees the cleared flag only after writing its current 320-byte chunk.
		bRun = false;

	}

	/**创建播放器，成功返回0*/
	public int InitAudioPlay(Activity act){
		
		m_homeActivity = act;
		
		mBuffSize = AudioTrack.getMinBufferSize(mSampleRate,AudioFormat.CHANNEL_CONFIGURATION_MONO,
		        AudioFormat.ENCODING_PCM_16BIT);
		
		Log.i(TAG,"InitAudioPlay::getMinBufferSize: " + mBuffSize);
		
		// Example: a minimum of 1280 bytes gives a 5120-byte track buffer.
		mBuffSize*= 4;  //最小播放buff空间
		  
		m_AudioTrack =  new AudioTrack(mStreamType, mSampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, mBuffSize , AudioTrack.MODE_STREAM);
		  if(m_AudioTrack != null){
			  // Sets only this track's gain; the system stream volume is changed separately by
			  // setVolume.
			  m_AudioTrack.setStereoVolume(1.0f, 1.0f);//最大音量
			  Log.d(TAG, "  AudioTrack create ok ");
			  return 0;
		  }else{
			  Log.d(TAG, "  AudioTrack create error ");
			  return -1;
		  }
	}
	
	/**
	 * volume is a fraction of the stream's maximum, truncated: with a maximum of 15, 0.5 gives 7.
	 * It needs InitAudioPlay first for m_homeActivity.
	 */
	public void setVolume(float volume){
		
		AudioManager am = (AudioManager)m_homeActivity.getSystemService(Activity.AUDIO_SERVICE); 
		
		final int streamType = AudioManager.STREAM_MUSIC;
		int maxVolume = am.getStreamMaxVolume(streamType);
		int volumeNow = (int) (maxVolume*volume);
		am.setStreamVolume(streamType, volumeNow, am.FLAG_PLAY_SOUND);
	}
	
	/**
	 * Stop only clears the flag, so wait() lets the current pass finish its last chunk before new
	 * data replaces the shared buffer; the play thread calls notify() at its end.
	 */
	private synchronized void stopAndWait()
	{
		if (IsRun()){
			Stop();
			try {
				wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Stores the caller's array itself, so changing it during playback changes what is heard; size
	 * limits how many bytes are played.
	 */
	public synchronized void PlayData(byte[] data,int size)
	{
		stopAndWait();
		bRun = true;
		
		bufferSize = size;
		AudioData = data;
		
		m_playThread = new Thread(this);
		m_playThread.start();
		Log.d(TAG, " ----------> PlayData ok");
	}
	
	public synchronized void PlayStream(InputStream input)
	{
		stopAndWait();
		bRun = true;
		try 
		{
			// reset() throws IOException on a stream without mark support; that exception is
			// caught below, logged, and no thread is started.
			input.reset();
			bufferSize = input.available();
			AudioData = new byte[bufferSize];
			input.read(AudioData);
			
			new Thread(this).start();
			Log.d(TAG, " ----------> PlayStream ok");
		} catch (Exception e) {
			e.printStackTrace();
			
			Log.d(TAG, " ----------> PlayStream  Exception :"+e.toString());
		}
	}
	
	/**
	 * Returns -1 only when the file is missing; a read failure is logged and still returns 0.
	 */
	public synchronized int PlayFile(String filePath)
	{
		File file = new File(filePath);
		
		stopAndWait();
		
		if(!file.exists()){ 
			
			return -1;
		}
		
		try
		{
			FileInputStream fis = new FileInputStream(file);
			
			bufferSize = fis.available();
			AudioData = new byte[bufferSize];
			fis.read(AudioData);
			fis.close();
	
			m_playThread = new Thread(this);
			
			bRun = true;
			m_playThread.start();
			
			Log.d(TAG, " ----------> PlayFile  start thread ok!");
		}catch(Exception e)
		{
			Log.d(TAG, " ----------> PlayFile  start thread error!");
		}
		return 0;
	}
    
    public boolean IsRun(){
		        
		  return bRun;
		  
	}
	
	@Override
	public void run() 
	{
		// A thread that finds the track still playing exits at once without writing its data.
		if(m_AudioTrack != null && m_AudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING)
		{
			Log.d(TAG, " ----------> Play Thread is running");
			return;
		}else
		{
			Log.d(TAG, " ----------> Play Thread start");
			m_AudioTrack.play();//播放开始
		}
		
		int padBuf = 0;
		// Full chunks are written while more than one chunk remains, and the last write takes the
		// 1 to 320 leftover bytes: for 1000 bytes the chunks start at 0, 320 and 640, and the
		// final write covers 960 to 1000.
		for(padBuf = 0;padBuf < bufferSize - m_OneSampleBytes; padBuf += m_OneSampleBytes)
		{
			if(m_Listener != null)
			{
				// Called on the play thread with the byte offset of the chunk about to be written.
				m_Listener.onCurPlayPos(padBuf);
			}
			m_AudioTrack.write(AudioData, padBuf, m_OneSampleBytes);
			if(bRun == false)
			{
				padBuf = bufferSize;
			}
		}
		
		m_AudioTrack.write(AudioData, padBuf, bufferSize - padBuf);
		// In stream mode, stop() lets the data already queued in the track finish playing.
		m_AudioTrack.stop();
		bRun = false;
		// The no-argument Handler binds to the Looper of the thread that first initializes this
		// class, so that thread must have one.
		Message msg = mHandler.obtainMessage(PLAY_OVER);
		mHandler.sendMessageDelayed(msg, 0);
		Log.d(TAG, " ----------> Play Thread over");
		// notify() needs this monitor; it releases the caller blocked in stopAndWait().
		synchronized (this) {
			notify();
		}
	}

	/**接收播放完成通知*/
	public static Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			// PLAY_OVER is received here but nothing is done with it yet.
			switch (msg.what) 
			{
			case PLAY_OVER:
				{
				}
				break;
			default:
				break;
			}
		}
	};
}

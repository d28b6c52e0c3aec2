/*
 * Wraps one AudioRecord in a singleton. initRecoder must succeed before startRecoder, which starts
 * a thread that reads into one reusable buffer and hands each read to the listener until
 * stopRecorder clears the run flag. Each call gets the same array, which the next read overwrites,
 * so the listener must use or copy the bytes before it returns.
 */
package com.iflytek.util;

import android.media.AudioRecord;

public class IflyRecorder implements Runnable {

	private static IflyRecorder m_Inst = null;
	
	private AudioRecord m_recorder = null;
	
	private boolean m_bRun;
	
	private byte[] m_Buf;
	
	private int m_Inbytes;
	
	private IflyRecorderListener m_Listener;
	
	public static IflyRecorder getInstance(){
		if (null == m_Inst){
			m_Inst = new IflyRecorder();
			m_Inst.m_bRun = false;
		}
		return m_Inst;
	}
	
	/**
	 * 初始化录音，缓冲大小取系统最小缓冲大小
	 * 返回 AudioRecord.ERROR_BAD_VALUE 参数错误，-1 已初始化，AudioRecord.ERROR_INVALID_OPERATION 录音初始化失败，AudioRecord.SUCCESS 成功
	 */
	public int initRecoder(int sampleRateInHz, int channelConfig, int audioFormat, int audioSource){
		int inBytes =  AudioRecord.getMinBufferSize(sampleRateInHz,
				channelConfig,
				audioFormat);
		
		if( AudioRecord.ERROR_BAD_VALUE == inBytes){
			return AudioRecord.ERROR_BAD_VALUE;
		}
		
		// Once a recorder has been created, later calls return -1 and leave it unchanged.
		if (null != m_recorder)
			return -1;
		
		m_Inbytes = inBytes;
		// The read buffer is exactly the system minimum size, which is also the size given to
		// AudioRecord.
		m_Buf = new byte[m_Inbytes];
		
		m_recorder = new AudioRecord(audioSource,
				sampleRateInHz,
				channelConfig,
				audioFormat,
				m_Inbytes);

		if (AudioRecord.STATE_INITIALIZED != m_recorder.getState()){
			m_recorder.release();
			m_recorder = null;
			return AudioRecord.ERROR_INVALID_OPERATION;
		}

		return AudioRecord.SUCCESS;
		
	}
	
	/**开始录音*/
	public void startRecoder(IflyRecorderListener mListener){
		
		this.m_Listener = mListener;
		
		// The listener is replaced even while recording; run() reads m_Listener on every pass, so
		// the new one receives the next read.
		if (m_bRun){
			return;
		}
		m_bRun = true;
		m_recorder.startRecording();
		new Thread(this).start();
	}
	
	public boolean isRun(){
		return m_bRun;
	}
	
	public void stopRecorder(){
		m_recorder.stop();
		
		m_bRun = false;
	}

	@Override
	public void run() {
		int read = 0;
		while(m_bRun){
			read = m_recorder.read(m_Buf, 0, m_Inbytes);
			// read may be a negative AudioRecord error code, and it is passed on as the length.
			m_Listener.OnReceiveBytes(m_Buf, read);
		}
	}
}

package com.iflytek.bio_feature;

import android.util.Log;

import com.iflytek.msc.JniSpeex;
import com.iflytek.msc.JniSpeexOut;
import com.iflytek.util.IflyRecorder;
import com.iflytek.util.IflyRecorderListener;

/**
 * Records 16 kHz microphone audio into a fixed 10 MB buffer and returns it Speex-encoded.
 */
public class record_
{
	private byte[] audioBuff = new byte[10 * 1024 * 1024];
    private int audioLen;//录音数据长度
    private JniSpeexOut out;
	private IflyRecorderListener recorderListener = new IflyRecorderListener() {
		@Override
		public void OnReceiveBytes(byte[] btBuffer, int iLen) {
			// Only the iLen valid bytes are copied, limited to the space left in the 10 MB buffer; a
			// negative error code from the read copies nothing.
			int n = Math.max(0, Math.min(iLen, audioBuff.length - audioLen));
			System.arraycopy(btBuffer, 0, audioBuff, audioLen, n);
			audioLen += n;
		}
	};	
	
	public void init_recorder()
	{
		// The arguments to initRecoder are passed as the library expects; 16000 is the sample rate
		// used by the 320000-byte limit below.
		IflyRecorder.getInstance().initRecoder(16000, 2, 2, 1);
		//进行语音编码的utility类
		out = new JniSpeexOut();
	}
	
	public void start_record_data()
	{
		// 从MIC录取音频
		audioLen = 0;
		Log.e("iflytek", "录音开始");
		IflyRecorder.getInstance().startRecoder(recorderListener);
	}
	
	public byte[] stop_record_data()
	{
		// 先停止录音
		IflyRecorder.getInstance().stopRecorder();
		try
		{
			// The pause gives the recorder thread time to deliver its last buffers before audioLen
			// is read.
			Thread.sleep(100);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		
		// 复制已录制的音频数据，用于语音压缩
		byte[] audio = new byte[audioLen];
		System.arraycopy(audioBuff, 0, audio, 0, audioLen);
		// 当录音时长超过10s重新进行录制			
		if (audioLen > 320000)
		{
			Log.e("iflytek", "录音过长");
			return null;
		}
		//speex压缩录音数据
		if (AudioEncode(audio) != 0)
		{
			Log.e("iflytek", "音频压缩异常");
			return null;
		}
		
		// The encoded result is carried in out, which AudioEncode fills.
		return out.speexdata;
	}
	
    /* 
     * 音频压缩
     * @return int 返回0成功，-1 失败
	 */
	private int AudioEncode(byte[] audio)
	{
		// Every call initialises a new encoder on out and frees it with EncodeFini only on
		// success; on an Encode error the handle stays open.
		if (0 != JniSpeex.EncodeInit(1, out))
		{
			return -1;//初始化失败
		}
		
		byte[] encodaudio = new byte[audio.length];
		System.arraycopy(audio, 0, encodaudio, 0, audio.length);
		//音频数据
		if (0 != JniSpeex.Encode(out.handle, encodaudio, encodaudio.length, encodaudio.length, (short)10, out))
		{
			Log.e("iflytek", "speex压缩出现错误");
			return -1;
		}
		JniSpeex.EncodeFini(out.handle);
		return 0;
	}
}

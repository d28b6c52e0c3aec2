/*
 * Declares the native entry points of the speex library, which is loaded once when the class
 * initializes. Encoding and decoding each follow an init, process, fini sequence, with a
 * JniSpeexOut passed to the init and process calls.
 */
package com.iflytek.msc;

/** speex库接口 */
public class JniSpeex {
	/** 加载speex库 */
	static {
		// If the library can't be found, class initialization fails with UnsatisfiedLinkError and
		// no native method here can be called.
		System.loadLibrary("speex");
	}
	
	/**
	* 打开debug功能
	*/
	public static native int DebugLog(boolean isDebug);
	
	public static native int EncodeInit(int channel, JniSpeexOut out);
	
	/**
	 * 编码
	 */
	public static native int Encode(int nFlag, byte[] in, int inlen, int nType, short  nLen, JniSpeexOut out);
	
	public static native int EncodeFini(int nFlag);

	public static native int DecodeInit(int nType, JniSpeexOut out);
	
	/**
	 * 解码
	 */
	public static native int Decode(int nFlag, byte[] in, int inlen, int nType, JniSpeexOut out);
	
	public static native int DecodeFini(int nFlag);
}

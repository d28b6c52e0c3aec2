/*
 * Declares recognition by microphone, file or pushed buffers, along with audio writing, stop,
 * cancel, release and key/value configuration.
 */
package pingan.speech.asr;

public interface PARecognizerInterface {
	public int startListening(PARecognizerListener l);
	
	void stopListening();
	
	boolean isListening();
	
	int fileRecognizer(String filePath, PARecognizerListener l);
	
	int prepareWriteAudio(PARecognizerListener l);
	
	int writeAudio(byte[] buffer, int offset, int len);
	
	void stopWriteAudio();
	
	void cancel();
	
	void destroy();
	
	boolean setParams(String key, String value);
}

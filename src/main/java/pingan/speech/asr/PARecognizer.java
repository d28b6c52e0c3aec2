/*
 * Runs speech recognition through one shared SDK SpeechRecognizer and reports the results to a
 * PARecognizerListener. A session can be fed from the microphone, from buffers the caller pushes,
 * or from a file read on a background thread. The constructor decrypts app id, engine URL,
 * environment, log URL and end-of-speech timeout from LoginSDK and builds initParams, a
 * comma-terminated parameter string. setParams edits that string in place, and each start method
 * hands it to the engine; the file path uses a copy with eos and bos blanked. Every start passes
 * checkStart first, then records the start time and sets listening. Engine callbacks become
 * Messages on a main-looper Handler, which builds the final text, starts an AudioUploadTask on the
 * last result and clears listening.
 */
package pingan.speech.asr;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.iflytek.aipsdk.asr.RecognizerListener;
import com.iflytek.aipsdk.asr.RecognizerResult;
import com.iflytek.aipsdk.asr.SpeechRecognizer;
import com.iflytek.aipsdk.session.SessionHelper;
import com.iflytek.aipsdk.util.SpeechError;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import pingan.speech.constant.PAKey;
import pingan.speech.login.LoginSDK;
import pingan.speech.util.AesUtil;
import pingan.speech.util.AudioUploadTask;
import pingan.speech.util.FileStreamReader;
import pingan.speech.util.FileUtils2;
import pingan.speech.util.JsonResultParser;
import pingan.speech.util.PALogUtil;
import pingan.speech.util.ReadFileListener;
import pingan.speech.util.UploadListener;

/**
 * Only one instance is kept, in the static field instance; recognizer and lastStartTime are static
 * too, so the start-time gap survives destroy and re-creation.
 */
public class PARecognizer implements PARecognizerInterface{
	
	private static final String TAG = PARecognizer.class.getSimpleName();
	private final String appId;
	private final String engineUrl;
	private final String env;
	private final String logRecordUrl;
	private String userId = "";
	private String sceneId = "default";
	/**
	 * End-of-speech timeout in milliseconds as a string; the constructor sets it and
	 * setParams("eos=") rewrites it.
	 */
	private String eosTimeout;
	private String bosValue = "";
	private String savePath = "";
	/**
	 * Directory the engine writes session audio to (the output= segment of initParams); the upload
	 * task reads cacheDir + sessionId + ".pcm" from here.
	 */
	private final String cacheDir;
	private static PARecognizer instance = null;
   	private static SpeechRecognizer recognizer = null;
   	/**
   	 * Set when a start succeeds; checkStart compares against it for the 1200 ms gap, and the
   	 * last-result upload uses it as startTime.
   	 */
   	private static long lastStartTime = 0;
	/**
	 * Replaced by every start call, so handler callbacks always go to the most recently supplied
	 * listener.
	 */
	private PARecognizerListener listener;
	/**
	 * Monitor around writes to listening, sceneId, removePunctuation, uploadFormat and the
	 * handler's per-session fields.
	 */
	private final Object lock = new Object();
	//是否正在识别，在结果onResult是最后一段时返回false
	private boolean listening = false;
    /**
     * Comma-separated key=value segments; setParams finds "key=" and replaces up to the next
     * comma, so every segment, including the last, must end with a comma.
     */
    private String initParams;
    //返回结果去除特殊字符
 	private boolean removePunctuation = false;
 	/**
 	 * Result text after punctuation stripping, rewritten into the JSON in the handler's result
 	 * case.
 	 */
 	private String resultText;
 	//强制要求上传的音频格式
 	private String uploadFormat = "";
 	private final boolean asrEnabled;
 	private FileStreamReader fileReader;
 

	/**
	 * Lazily creates the singleton; when an instance already exists, the passed context is
	 * ignored.
	 */
	public static synchronized PARecognizer createRecognizer(Context context){
		PALogUtil.w(TAG, "---createRecognizer---");
		if(instance == null){
			instance = new PARecognizer(context);
		}
	    return instance;
	}
	
	/**
	 * Returns null before createRecognizer or after destroy.
	 */
	public static PARecognizer getPARecognizer(){
		return instance;
	}
	
	private PARecognizer(Context context) {
		appId = AesUtil.decrypt(LoginSDK.getAPPID(), PAKey.aesKey());
		engineUrl = AesUtil.decrypt(LoginSDK.getEngineUrl(), PAKey.aesKey());
		env = AesUtil.decrypt(LoginSDK.getENV(), PAKey.aesKey());
		logRecordUrl = AesUtil.decrypt(LoginSDK.getLogRecordUrl(), PAKey.aesKey());
		String vadTime = AesUtil.decrypt(LoginSDK.getEosValue(), PAKey.aesKey());
		asrEnabled = LoginSDK.getFunctionASR();
		cacheDir = FileUtils2.getTempDirPath();
		if(vadTime == null || vadTime.equals("")){
			eosTimeout = "300000";
		}else{
			// The configured end-of-speech value is in seconds and the engine takes milliseconds,
			// so "5" becomes "5000" and "1.5" "1500"; an empty value falls back to 300000 (five minutes).
			eosTimeout = ""+(int)(Double.valueOf(vadTime)*1000);
		}
		
	    // eos, bos and sceneid sit inside the quoted extend_params value, so sceneid ends at a
	    // closing quote rather than a comma, which is why setParams treats it differently.
	    initParams = "extend_params={\"params\":\"eos=" + eosTimeout
	    		+",bos=" + bosValue
	    		+",sceneid="+sceneId
	    		+"\"},appid=" + appId
				+",url=" + engineUrl + ",time_out=3,svc=iat,auf=audio/L16;rate=16000,aue=speex-wb,type=1,mi=160,uid=" + userId
				+",iat_time_out=300,res=1,output=" + cacheDir + ",";
	
		// Reassigns the static recognizer, so a new instance replaces the engine object of any
		// earlier one.
		recognizer = SpeechRecognizer.createRecognizer(context, null);
		
		if("TEMP_APP_ID".equals(appId)){LoginSDK.initialSDK(context);
			PALogUtil.w(TAG, "temp app id");}
		
	    PALogUtil.w(TAG, "PARecognizer---create---env：" + env);
	}
	
	@Override
	public int startListening(PARecognizerListener l) {
		PALogUtil.w(TAG, "---startListening---begin");
		listener = l;
		int code = checkStart();
		
		if(code == 0){
			long curTime = System.currentTimeMillis();
			if(PALogUtil.getDebugFlag()){
				PALogUtil.w(TAG, "---startListening---initParam:"+initParams);
			}
			initSessionHelper(sceneId);
			recognizer.setParameter("param", initParams); 
		  	// Clears audio_source, unlike the -2 used by the file and pushed-buffer paths.
		  	recognizer.setParameter("audio_source", null);
		  	code = recognizer.startListening(recognizerListener);
		  	
			// The start time and listening change only when the engine accepts the start, so a
			// failed start does not trigger the 1200 ms gap for a retry.
			if(code == 0){
				synchronized (lock) {
					lastStartTime = curTime;
					listening = true;
				}
			}
		}
		PALogUtil.w(TAG, "---startListening---code:"+code);
		return  code;
			
	
	}
	
	@Override
	public void stopListening() {
		PALogUtil.w(TAG, "---stopListening---begin");
		if (recognizer != null) {
			recognizer.stopListening();
		}
		if(fileReader != null){
			fileReader.stop();
		}
		PALogUtil.w(TAG, "---stopListening---end");
	}

	@Override
	public boolean isListening() {
		return listening;
	}
	
	@Override
	public int fileRecognizer(String filePath, PARecognizerListener l){
		PALogUtil.w(TAG, "---fileRecognizer---begin filepath="+filePath);
		listener = l;
		int code = checkStart();
		if(code == 0){
			long curTime = System.currentTimeMillis();
			String fileParam = initParams;
			StringBuilder initBuilder = new StringBuilder(fileParam);
			// Blanks the eos value up to its comma, e.g. "eos=300000,bos=," becomes "eos=,bos=,";
			// bos is handled the same way on the already edited builder.
			int index = fileParam.indexOf("eos=");
			if(index != -1){
				int index2 = fileParam.indexOf(",", index);
				fileParam = initBuilder.replace(index, index2+1, "eos=,").toString();
			}
			index = fileParam.indexOf("bos=");
			if(index != -1){
				int index2 = fileParam.indexOf(",", index);
				fileParam = initBuilder.replace(index, index2+1, "bos=,").toString();
			}
			if(PALogUtil.getDebugFlag()){
				PALogUtil.w(TAG, "---fileRecognizer---fileParam="+fileParam+"--initParam:"+initParams);
			}
			initSessionHelper(sceneId);
			
			recognizer.setParameter("param", fileParam); 
			// Uses the same -2 as prepareWriteAudio, since here too audio arrives through
			// recognizer.writeAudio rather than the microphone.
			recognizer.setParameter("audio_source", Integer.toString(-2));
			
			code = recognizer.startListening(recognizerListener);
			
			if(code == 0){
				synchronized (lock) {
					lastStartTime = curTime;
					listening = true;
				}
				
				// Callbacks run on the reader thread: onData feeds the engine and stops reading on
				// a nonzero return; onError stops and reports; onFinish posts 20007 so the handler
				// stops the engine on the main thread.
				fileReader = new FileStreamReader(filePath, new ReadFileListener() {
					
					@Override
					public void onError(int errCode, String errorMsg) {
						if(fileReader != null){
							fileReader.stop();
						}
						reportError(errCode, errorMsg);
					}
					
					@Override
					public void onData(byte[] data, int len) {
						int ret = recognizer.writeAudio(data, 0, len);
						if(ret != 0){
							if(fileReader != null){
								fileReader.stop();
							}
						}
						PALogUtil.d(TAG, "file asr write data err:"+ret);
					}

					@Override
					public void onFinish() {
						handler.obtainMessage(20007).sendToTarget();
					}
				});
				
				// The reader thread starts only after the engine accepted the session.
				Thread t = new Thread(fileReader);
				t.start();
				
			}
		}
		PALogUtil.w(TAG, "---fileRecognizer---code:"+code);
		return code;
	}
	
	@Override
	public int writeAudio(byte[] buffer, int offset, int len){
		if(buffer != null){
			PALogUtil.d(TAG, "---writeAudio---buffer.len:"+buffer.length+",len:"+len);
		}
		return recognizer != null ? recognizer.writeAudio(buffer, offset, len) : -1;
	}
	
	@Override
	public int prepareWriteAudio(PARecognizerListener l){
		PALogUtil.w(TAG, "---prepareWriteAudio---begin");
		listener = l;
		int code = checkStart();
		
		if(code == 0){
			long curTime = System.currentTimeMillis();
			
			if(PALogUtil.getDebugFlag()){
				PALogUtil.w(TAG, "---prepareWriteAudio---initParam:"+initParams);
			}
			initSessionHelper(sceneId);
			recognizer.setParameter("param", initParams); 
			recognizer.setParameter("audio_source", Integer.toString(-2));
			code = recognizer.startListening(recognizerListener);
			if(code == 0){
				synchronized (lock) {
					lastStartTime = curTime;
					listening = true;
				}
			}
		}
		PALogUtil.w(TAG, "---prepareWriteAudio---code:"+code);
		return code;
	}
	
	@Override
	public void stopWriteAudio(){
		PALogUtil.w(TAG, "---stopWriteAudio---begin");
		if (recognizer != null) {
			recognizer.stopListening();
		}
		if(fileReader != null){
			fileReader.stop();
		}
		PALogUtil.w(TAG, "---stopWriteAudio---end");
	}
	
	@Override
	public void cancel() {
		PALogUtil.w(TAG, "---cancel---begin");
		if(fileReader != null){
			fileReader.stop();
		}
		if (recognizer != null) {
			recognizer.cancel();
		}
		
		synchronized (lock) {
			listening = false;
		}
		PALogUtil.w(TAG, "---cancel---end");
	}
	
	@Override
	public void destroy() {
		PALogUtil.w(TAG, "---destroy---begin");
		if (recognizer != null) {
			recognizer.destroy();
		}
		
		handler.removeCallbacksAndMessages(null);
		
		synchronized (lock) {
			listening = false;
		}
		
		if(null != instance){
			instance = null;
		}
		PALogUtil.w(TAG, "---destroy---end");
	}
	
	@Override
	public boolean setParams(String key, String value) {
		PALogUtil.w(TAG, "---setParams---key:"+key+"--value:"+value);
		boolean result = true;
		double time = 0;
		if(initParams == null || initParams.equals("")){
			return false;
		}
		String newStr = key+value;
		StringBuilder initBuilder = new StringBuilder(initParams);
		int index = initParams.indexOf(key);
		
		switch (key) {
		// Replaces from "sceneid=" to the closing quote: with value "shop", sceneid=default"}
		// becomes sceneid=shop"}; null or empty falls back to "default".
		case "sceneid=":
			if(value == null || "".equals(value)){
				value = "default";
			}
			String sceneValue = key+value;
			initBuilder.replace(index, initParams.indexOf("\"", index), sceneValue);
			initParams = initBuilder.toString();
			synchronized (lock) {
				sceneId = value;
			}
			break;
		case "bos=":
		// Empty or "0" is written as given; other values are seconds turned into ms, e.g. "2.5"
		// gives "bos=2500". If parsing fails, key stays "bos=" and the value is blanked.
		if(value == null || "".equals(value) || value.equals("0")){
				initBuilder.replace(index, initParams.indexOf(",", index), newStr);
				bosValue = value;
			}else{
				try{
					time = Double.valueOf(value)*1000;
					key = key+((int)time);
				}catch(Exception e){
					PALogUtil.e(TAG,Log.getStackTraceString(e));
				}
				initBuilder.replace(index, initParams.indexOf(",", index), key);
				bosValue = ""+time;
			}
			initParams = initBuilder.toString();
			break;
		case "eos=":
			// Same conversion as bos: "10" gives "eos=10000", while empty or "0" is written
			// unchanged.
			if(value == null || "".equals(value) || value.equals("0")){
				
				initBuilder.replace(index, initParams.indexOf(",", index), newStr);
				eosTimeout = value;
			}else{
				try{
					time = Double.valueOf(value)*1000;
					key = key+((int)time);
				}catch(Exception e){
					PALogUtil.e(TAG,Log.getStackTraceString(e));
				}
				initBuilder.replace(index, initParams.indexOf(",", index), key);
				eosTimeout = ""+time;
			}
			initParams = initBuilder.toString();
			break;
		case "uid=":
			userId = value;
			initBuilder.replace(index, initParams.indexOf(",", index), newStr);
			initParams = initBuilder.toString();
			break;
		// Not part of initParams; the handler applies it to each result, and any value other than
		// "true" (case-insensitive) turns it off.
		case "REMOVE_PUNCTUATION":
			synchronized (lock) {
				removePunctuation = "true".equalsIgnoreCase(value);
				}
			break;
		case "UPLOAD_FILE_FORMAT":
			// An empty or null value keeps the previous format.
			if(value != null && !"".equals(value)){
				synchronized (lock) {
					uploadFormat = value.toLowerCase();
				}
			}
			break;
		case "vad_res=":
			if(value != null && !value.equals("")){
				// Appended with a trailing comma when absent, keeping the comma rule; an empty
				// value removes the segment together with its comma.
				if(index == -1){
					initBuilder.append("vad_res=");
					initBuilder.append(value);
					initBuilder.append(",");
				}else{
					initBuilder.replace(index, initParams.indexOf(",", index), newStr);
				}
			}else{
				if(index != -1){
					int index2 = initParams.indexOf(",", index);
					initBuilder.replace(index, index2+1, "").toString();
				}
			}
			initParams = initBuilder.toString();
			break;
		case "output=":
			// Stored only for the upload task's output path; the engine's output= directory stays
			// cacheDir.
			savePath = value;
			break;
		default:
			result = false;
			break;
		}
		
		return result;
	}
	
	/**
	 * Turns engine callbacks into Messages for handler so listener calls run on the main looper;
	 * onWakeUp and onEvent are only logged.
	 */
	private final RecognizerListener recognizerListener = new RecognizerListener() {

		@Override
		public void onVolumeChanged(int vol, byte[] data) {
			Message msg = Message.obtain();
			msg.what = 20005;
			Bundle bundle = new Bundle();
			bundle.putInt("vol", vol);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}

		@Override
		public void onBeginOfSpeech() {
		    PALogUtil.w(TAG, "---RecognizerListener---onBeginOfSpeech");
		    handler.obtainMessage(20001).sendToTarget();
		}

		@Override
		public void onError(SpeechError error) {
			if(error != null){
				PALogUtil.e(TAG, "---RecognizerListener---onError---code:"+error.getErrorCode()+",errMsg:"+error.getErrorDescription());
				reportError(error.getErrorCode(), error.getErrorDescription());
			}
		}

		@Override
		public void onEndOfSpeech() {
			PALogUtil.w(TAG, "---RecognizerListener---onEndOfSpeech");
			handler.obtainMessage(20002).sendToTarget();
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			String resultString = "";
			if(results != null){
				resultString = results.getResultString();
			}
			PALogUtil.w(TAG, "---RecognizerListener---onResult---result:"+resultString+",isLast:"+isLast);//返回形式为{"rc":3,"result":""}
			
			Message msg = Message.obtain();
			msg.what = 20000;
			Bundle bundle = new Bundle();
			bundle.putString("result", resultString);
			bundle.putBoolean("isLast", isLast);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}

		@Override
		public void onWakeUp(String sessionId, int eventType) {
			PALogUtil.w(TAG, "---RecognizerListener---onWakeUp");
			
		}

		@Override
		public void onEvent(int errCode, int errTip, int TipInfo, Bundle data) {
			PALogUtil.w(TAG, "---RecognizerListener---onEvent");
		}

		@Override
		public void onSessionID(String sessionId) {
			PALogUtil.w(TAG, "---RecognizerListener---onSessionID:"+sessionId);
			
			Message msg = Message.obtain();
			msg.what = 20008;
			Bundle bundle = new Bundle();
			bundle.putString("sessionId", sessionId);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	};
	
	/**
	 * Its fields hold per-session state, reset on begin-of-speech and after the last result.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		// Filled from the first result that carries a sid; it names the cached PCM and the
		// uploaded file.
		private String sessionId = "";
		private String errorCode = "0";
		// Concatenated text of the results, uploaded as "text" on the last result.
		private String resultBuffer = "";
		// Set at end of speech; 0 means not yet seen, and the last-result path then uses the
		// current time.
		private long stopTime = 0;
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case 20005:{
				int vol = bundle.getInt("vol");
				if(listener != null){
					listener.onVolumeChanged(vol);
				}
				PALogUtil.d(TAG, "---get ui vol:"+vol+",sid="+sessionId);
				break;
			}
					
			case 20001:{
				PALogUtil.w(TAG, "get ui ONBEGIN");
				// A new session clears the text, stop time and error code kept from the previous one.
				synchronized (lock) {
					sessionId = "";
					errorCode = "0";
					resultBuffer = "";
					stopTime = 0;
				}
				if(listener != null){
					listener.onBeginOfSpeech();
				}
				break;
			}
	
			case 20002:{
				PALogUtil.w(TAG, "get ui ONEND");
				synchronized (lock) {
					stopTime = System.currentTimeMillis();
				}
				if(listener != null){
					listener.onEndOfSpeech();
				}
				break;
			}
	
			case 20000: {
				PALogUtil.w(TAG, "get ui ONRESULT");
				String text = "";
				String resultSid = "";
				int pageNumber = 0;
				String result = bundle.getString("result");
				boolean isLast = bundle.getBoolean("isLast");
				if(result != null && !result.equals("")){
					// Only the part from the last '{' onward is parsed, so any leading content
					// before that brace is skipped.
					String json = result.substring(result.lastIndexOf('{'), result.length());
					text = JsonResultParser.parseResult(json);
					pageNumber = JsonResultParser.parsePageCount(json);
					resultSid = JsonResultParser.parseSid(json);
				}
				//移除特殊字符
				if(removePunctuation && result != null && !result.equals("")){
					// Strips ASCII commas and question marks and full-width comma, full stop and
					// question mark from the result field, then splices the object back after the
					// untouched prefix; on a JSON error the raw result passes through.
					try {
						int lastStart = result.lastIndexOf('{');
						JSONObject json = new JSONObject(result.substring(lastStart));
						Iterator<String> iterator = json.keys();
				        while (iterator.hasNext()) {
				            String key = "" + iterator.next();
				            switch (key) {
							case "result":
								resultText = json.getString(key);
								if(resultText != null && !"".equals(resultText)){
									resultText = resultText.replaceAll(",", "").replaceAll("[?]", "").replaceAll("，", "").replaceAll("。", "").replaceAll("？", "");
								}
								break;

							default:
								break;
							}
				        }
				        json.put("result", resultText);
				        result = result.substring(0, lastStart) + json.toString();
					} catch (Exception e) {
						PALogUtil.e(TAG, Log.getStackTraceString(e));
					}
				}
				if(sessionId == null || sessionId.equals("")){
					sessionId = resultSid;
				}
				
				PALogUtil.d(TAG, "---RecognizerListener---onResult---resultSid="+sessionId);
				
				// Only results with page count 1 are appended; with pages 1, 1, 0 the first two
				// texts are joined.
				if(pageNumber == 1){
					resultBuffer += text;
				}
				if(isLast){
					// The session fields are copied to locals because they are reset below before
					// the upload thread runs.
					String asrText = resultBuffer;
					String mysceneId = sceneId;
					String myuserId = userId;
					String myerrorCode = errorCode;
					String mysavePath = savePath;
					//如果结束时间未设置，用当前时间
					long mystopTime = stopTime;
					if(mystopTime == 0){
						mystopTime = System.currentTimeMillis();
					}
					long mystartTime = lastStartTime;
					String startTime = FileUtils2.formatTime(mystartTime);
					String endTime = FileUtils2.formatTime(mystopTime);
					// Rounded up to whole seconds: a start at 1000 ms and a stop at 3500 ms give
					// 2.5, reported as 3.
					int audioDur = (int) Math.ceil((mystopTime-mystartTime)/1000.0);
					PALogUtil.d(TAG,"---RecognizerListener--onResult---startTime:"+mystartTime+",stopTime:"+mystopTime);
					PALogUtil.d(TAG,"---RecognizerListener--onResult---audioDur:"+audioDur+",saveFile:"+savePath);
					
					Map<String, String> uploadParams = new HashMap<String, String>();
					String fileName = "";
					switch (uploadFormat) {
					case "wav":
						fileName = sessionId+".wav";
						break;
					default:
						fileName = sessionId+".aac";
						break;
					}
					uploadParams.put("field", "APP");
					uploadParams.put("type", "ASR");
					uploadParams.put("interfaceType", "ASR_WS");
					uploadParams.put("text", asrText);
					uploadParams.put("nlpText", "");
					uploadParams.put("fileName", fileName);
					uploadParams.put("appId", appId);
					uploadParams.put("sceneId", mysceneId);
					uploadParams.put("userId", myuserId);
					uploadParams.put("system", "android");
					uploadParams.put("env", env);
					uploadParams.put("startTime", startTime);
					uploadParams.put("endTime", endTime);
					uploadParams.put("errorCode", myerrorCode);
					uploadParams.put("voiceDuration", ""+audioDur);
					
					//上传音频
					AudioUploadTask uploadTask = new AudioUploadTask();
					uploadTask.setAudioFormat(uploadFormat);//audioformat
					uploadTask.setSrcDir(cacheDir);
					uploadTask.setSid(sessionId);
					uploadTask.setLogUrl(logRecordUrl);
					uploadTask.setUploadParams(uploadParams);
					// Matches the engine output= directory, where the session audio is written
					// under its sid.
					uploadTask.setSrcFilePath(cacheDir+sessionId+".pcm");
					uploadTask.setOutFilePath(cacheDir+fileName);
					uploadTask.setOutputFilePath(mysavePath);
					uploadTask.setSampleRate(16000);
					// Clearing listening here lets a new session start once the 1200 ms gap has
					// passed.
					synchronized (lock) {
						listening = false;
						stopTime = 0;
						resultBuffer = "";
						sessionId = "";
					}
					// The output path comes back on the upload thread and is posted as 20006,
					// which the listener sees as onResult(filepath, false).
					uploadTask.setListener(new UploadListener() {
						
						@Override
						public void onOutputFile(boolean result, String filepath) {
							Message msg = Message.obtain();
							Bundle data = new Bundle();
							data.putString("filepath", filepath);
							msg.setData(data);
							msg.what = 20006;
							handler.sendMessage(msg);
							PALogUtil.w(TAG, "---RecognizerListener---isLast---onOutputFile,success:"+result+",filepath"+filepath);
						}
						
					});
					Thread t = new Thread(uploadTask);
					t.start();
					
					// Deletes cacheDir + "_0.pcm" whenever it exists; the error path deletes it
					// only when it is empty.
					File file =  new File(cacheDir+"_0"+".pcm");
					if(file.exists()){
						file.delete();
						PALogUtil.d(TAG, "---RecognizerListener---空文件，删除");
					}

				}
				// The listener gets the (possibly punctuation-stripped) JSON string, not the
				// parsed text.
				if(listener != null){
					listener.onResult(result, isLast);
				}
				break;
			}
	
			case 20004:{
				PALogUtil.w(TAG, "get ui ONERROR");
				int errCode = bundle.getInt("errCode");
				String errorMsg = bundle.getString("errDes");
				
				synchronized (lock) {
					listening = false;
					// Kept as errorCode for the upload if a last result still arrives in this
					// session; reset at the next begin-of-speech.
					errorCode = errCode+"";
				}
				if(listener != null){
					listener.onError(errCode, errorMsg);
				}

				File file =  new File(cacheDir+"_0"+".pcm");
				if(file.exists() && FileUtils2.getFileSize(file.getPath()) == 0){
					file.delete();
				}
				break;
			}
	
			case 20008:{
				PALogUtil.w(TAG, "get ui ONSESSIONID");
				if(listener != null){
					listener.onSessionID(bundle.getString("sessionId"));
				}
				break;
			}
			
			case 20006:{
				PALogUtil.w(TAG, "get ui ONOUTPUTFILE");
				if(listener != null){
					listener.onResult(bundle.getString("filepath"), false);
				}
				break;
			}
			
			// Posted by the file reader's onFinish, so the engine is told to finish only after all
			// file data was written.
			case 20007:{
				PALogUtil.w(TAG, "get ui ONFILESTOP");
				if(recognizer != null){
					recognizer.stopListening();
				}
				break;
			}

			default:
				break;
			}
		}
	};
	
	/**
	 * Routes errors from checkStart, the file reader and the engine through message 20004 so
	 * listener.onError runs on the main thread.
	 */
	private void reportError(int errCode, String errorMsg){
		PALogUtil.e(TAG, "errCode:" + errCode+",errorMsg:"+errorMsg);
		Message msg = Message.obtain();
		msg.what = 20004;
		Bundle bundle = new Bundle();
		bundle.putInt("errCode", errCode);
		bundle.putString("errDes", errorMsg);
		msg.setData(bundle);
		if(handler != null){
			handler.sendMessage(msg);
		}

	}
	
	/**
	 * The initSession result is only logged and does not affect the start.
	 */
	private void initSessionHelper(String sceneid){
		SessionHelper mSessionHelper = new SessionHelper();
		String subStr = "sceneid="+sceneid;
		String result = mSessionHelper.initSession(subStr, null);
		PALogUtil.w(TAG, "---setSessionHelper---sceneid:"+sceneid+"---result:"+result);
	}
	
	/**
	 * Checks in order: no recognizer gives -1 (reported as 41000); empty engineUrl gives 41001;
	 * ASR disabled gives 40000; a start within 1200 ms (t=10000 then 10800) gives 40010; still
	 * listening gives 40011. The last two are only returned, not reported.
	 */
	private int checkStart(){
	    int result = 0;
		if (recognizer == null) {
			//未初始化
			PALogUtil.e(TAG, "---checkStart---mIat is null");
			reportError(41000, "未初始化");
			return -1;
		}
		if(engineUrl == null || engineUrl.equals("")){
			//平台验证错误
			PALogUtil.e(TAG, "---checkStart---config empty");
			if(listener != null){
				reportError(41001, "初始化错误，后台配置为空");
			}
			PALogUtil.e(TAG, "---checkStart---err end");
			return 41001;
		}
		if(asrEnabled){
			long curTime = System.currentTimeMillis();
	    	if (curTime - lastStartTime < 1200) {
	    		//误触的情况
	    		result = 40010;
	    		PALogUtil.e(TAG, "---checkStart---error=40010,操作过频繁---currentTime="+curTime+"--lastClick="+lastStartTime+"--MIN_CLICK_DELAY_TIME=1200");
	    	}else if(listening){
	    		//正在识别中
	    		result = 40011;
	    		PALogUtil.e(TAG, "---checkStart---error=40011,上次识别未完成");
	    	}
		}else{
			//功能未开通
			result = 40000;
			PALogUtil.e(TAG, "---checkStart---function err");
			if(listener != null){
				reportError(40000, "未开通语音识别功能");
			}
		}
		PALogUtil.w(TAG, "---checkStart---end:"+result);
		return result;
	}
	
}

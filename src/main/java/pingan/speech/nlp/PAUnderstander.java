/*
 * Wraps a speech recognizer in a singleton that records or accepts audio, joins the recognised
 * text, posts that text to an HTTP analysis service and uploads a log together with the audio.
 * Recognizer callbacks only package their arguments into messages for a main-looper handler. That
 * handler forwards volume, begin, end, error and session id events to the caller's listener and
 * collects result pages into one session text. On the last page it passes the text and timing data
 * to a second handler on its own HandlerThread, which makes the blocking analysis request, reports
 * the reply through the main handler and starts an upload thread. Every start goes through
 * checkStart, and each start builds its recognizer parameters from the initParam string that
 * setParams edits.
 */
package pingan.speech.nlp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.iflytek.aipsdk.asr.RecognizerListener;
import com.iflytek.aipsdk.asr.RecognizerResult;
import com.iflytek.aipsdk.asr.SpeechRecognizer;
import com.iflytek.aipsdk.session.SessionHelper;
import com.iflytek.aipsdk.util.SpeechError;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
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
import pingan.speech.util.HttpUtil;
import pingan.speech.util.JsonResultParser;
import pingan.speech.util.PALogUtil;
import pingan.speech.util.ReadFileListener;
import pingan.speech.util.UploadListener;

/**
 * 对外语音识别+语义理解类
 */
public class PAUnderstander implements PAUnderstanderInterface {
	private static final String logTag = PAUnderstander.class
			.getSimpleName();
	// 语音识别对象
	private static PAUnderstander instance = null;
	/**
	 * Static and replaced by each constructor run. destroy calls destroy on it but leaves the
	 * field set.
	 */
	private static SpeechRecognizer recognizer = null;

	/**
	 * Time of the last successful start, in ms since the epoch. checkStart compares the current
	 * time against it for the 1200 ms spacing rule, and the last result page uses it as the
	 * session start time. Being static, it outlives destroy and carries over to a new instance.
	 */
	private static long lastStartTime = 0;
	private PAUnderstanderListener userListener;
	private PAUnderstanderMidResultListener midResultListener;
	private String sceneId = "default";
	private final String appId;
	private final String engineUrl;
	private final String env;
	/**
	 * Comma-separated parameter string built in the constructor. setParams edits an entry by
	 * finding its key and replacing up to the next comma, or up to the next quote for sceneid.
	 */
	private String initParam;
	private String userId = "";
	private String bosValue = "";
	/**
	 * End-of-speech timeout in ms, kept as a string. Only the constructor reads it, when it builds
	 * initParam.
	 */
	private String eosValue;
	private final String outputDir;
	/**
	 * Output file path given to the upload task. It is empty unless set through the "output=" key
	 * of setParams.
	 */
	private String saveFilePath = "";
	/**
	 * Guards listening, sceneId and the session fields of the main handler, which the main thread,
	 * the analysis thread and API callers all touch.
	 */
	private final Object lock = new Object();
	/**
	 * Set by a successful start. It is cleared by an error, cancel, destroy or the end of the
	 * analysis step, and checkStart refuses a new start while it is true.
	 */
	private boolean listening = false;
	private FileStreamReader fileReader;
	
	/**
	 * When true, commas, question marks and full stops (ASCII and full-width) are stripped from
	 * each page's result before it reaches the mid-result listener.
	 */
	private boolean removePunctuation = false;
	/**
	 * Stored lower-cased by setParams. "wav" gives the uploaded file a .wav name and anything else
	 * gives .aac; the value is also passed to the upload task.
	 */
	private String uploadFileFormat = "";
	// 语义理解配置项
	private final boolean nlpEnabled;
	private final String analysisUrl;
	private final String logRecordUrl;
	/**
	 * Bound to a dedicated HandlerThread so that the blocking HTTP request and the upload setup
	 * never run on the main thread.
	 */
	private final NLPDefaultHandler nlpHandler;

	/**
	 * Handles message 10006, which the main handler sends once the last result page arrives. It
	 * runs analysis, reports to the caller, clears listening and starts the log and audio upload.
	 */
	private static class NLPDefaultHandler extends Handler {

		final WeakReference<PAUnderstander> understanderRef;
		final PAUnderstander understander;
		NLPDefaultHandler(PAUnderstander understander, Looper looper) {
			super(looper);
			this.understanderRef = new WeakReference<>(understander);
			this.understander = understanderRef.get();
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// understander is read from the weak reference once, in the constructor, so it is null
			// here only if the instance was already unreachable at that point.
			if(understander == null){
				return;
			}
			switch (msg.what) {
			case 10006: {
				PALogUtil.w(logTag, "get msg POST_ANALYSE");
				Bundle bundle = msg.getData();

				final String analyUrl = bundle.getString("url");
				final String asrSid = bundle.getString("sid");
				final String asrText = bundle.getString("text");
				final String fileName = bundle.getString("fileName");
				final String asrAppId = bundle.getString("appId");
				final String asrSceneId = bundle.getString("sceneId");
				final String asrUserId = bundle.getString("userId");
				final String asrEnv = bundle.getString("env");
				final String asrStartTime = bundle.getString("startTime");
				final String asrEndTime = bundle.getString("endTime");
				final String asrErrCode = bundle.getString("errorCode");
				final String asrVoiceDuration = bundle.getString("voiceDuration");
				final String saveFile = bundle.getString("saveFile");

				String nlpText = "";
				int anlyErr = 0;
				String anlyErrMsg = "";
				// The request runs only when the session's error code is "0". After an error, only
				// the log upload below runs, because the error itself already reached the listener
				// through message 20004.
				if ("0".equals(asrErrCode)) {
					// 无识别文本时不请求语义解析
					if (asrText != null && !asrText.equals("")) {
						String text = "";
						try {
							// text需要参数转码，防止特殊字符使http异常
							text = URLEncoder.encode(asrText, "utf-8");
						} catch (Exception e) {
							PALogUtil.e(logTag, "---analyse---err:"+Log.getStackTraceString(e));
							anlyErr = 20012;
							anlyErrMsg = "无有效的参数";
						}
						String nlpParams = "text=" + text + "&appId=" + asrAppId
								+ "&sceneId=" + asrSceneId + "&system=Android"
								+ "&env=" + asrEnv;
						try {
							PALogUtil.w(logTag, "---analyse---send---para:"+nlpParams);
							nlpText = HttpUtil.sendRequest(analyUrl, nlpParams);
							PALogUtil.w(logTag, "---analyse---result:"+nlpText);
						} catch (Exception e) {
							anlyErrMsg = "网络异常";
							PALogUtil.e(logTag, "---Exception:"+Log.getStackTraceString(e));
							anlyErr = 20003;
						}
					}

					// A null or empty reply with no error becomes error 10118 for the caller. This
					// also covers a session with no recognised text, where no request is made. A
					// non-empty reply goes back as message 20008 and ends in the listener's
					// onResult.
					if (anlyErr == 0) {
						if (nlpText == null || nlpText.equals("")) {
							understander.sendErrorMessage(10118, "未识别到声音");
						} else {
							Message nlpMess = Message.obtain();
							nlpMess.what = 20008;
							Bundle bdl = new Bundle();
							bdl.putString("result", nlpText);
							nlpMess.setData(bdl);

							understander.handler.sendMessage(nlpMess);
						}

					} else {
						understander.sendErrorMessage(anlyErr, anlyErrMsg);
						PALogUtil.e(logTag, "---analyse asr anlyErr:"+anlyErr+",anlyErrMsg:"+anlyErrMsg);
					}
				} else {
					PALogUtil.e(logTag, "---analyse asr postErrorCode:"+asrErrCode);
					nlpText = "";
				}

				// listening is cleared here rather than on the last result page, so checkStart
				// refuses a new start until analysis has finished.
				synchronized (understander.lock) {
					understander.listening = false;
				}

				// 统计日志上传
				Map<String, String> logMap = new HashMap<String, String>();
				logMap.put("field", "APP");
				logMap.put("type", "ASR,NLP");
				logMap.put("interfaceType", "ASR_WS,NLP_HTTP");
				logMap.put("text", asrText);
				logMap.put("nlpText", nlpText);		
				logMap.put("fileName", fileName);
				logMap.put("appId", asrAppId);
				logMap.put("sceneId", asrSceneId);
				logMap.put("userId", asrUserId);
				logMap.put("system", "android");
				logMap.put("env", asrEnv);
				logMap.put("startTime", asrStartTime);
				logMap.put("endTime", asrEndTime);
				logMap.put("errorCode", asrErrCode);
				logMap.put("voiceDuration", asrVoiceDuration);

				// 开启上传日志
				AudioUploadTask audioUploadTask = new AudioUploadTask();
				audioUploadTask.setAudioFormat(understander.uploadFileFormat);
				audioUploadTask.setSrcDir(understander.outputDir);
				audioUploadTask.setSid(asrSid);
				audioUploadTask.setLogUrl(understander.logRecordUrl);
				audioUploadTask.setUploadParams(logMap);
				// The raw audio is read from outputDir + sid + ".pcm", the directory given to the
				// recognizer as output= in initParam. The encoded copy takes the file name chosen
				// on the main handler, which is the sid plus .aac or .wav.
				audioUploadTask.setSrcFilePath(understander.outputDir + asrSid + ".pcm");
				audioUploadTask.setOutFilePath(understander.outputDir + fileName);
				audioUploadTask.setOutputFilePath(saveFile);
				audioUploadTask.setSampleRate(16000);
				// The output path comes back as message 20006, which the main handler hands to the
				// listener's onResult. A caller can therefore get onResult twice in one session:
				// once with the analysis reply and once with a file path.
				audioUploadTask.setListener(new UploadListener() {

					@Override
					public void onOutputFile(boolean success, String filepath) {
						Message message = Message.obtain();
						Bundle bundle = new Bundle();
						bundle.putString("filepath", filepath);
						message.setData(bundle);
						message.what = 20006;
						understander.handler.sendMessage(message);
						PALogUtil.w(logTag, "---isLast---onOutputFile,success:"+success+",filepath"+filepath);
					}
				});

				Thread uploadTh = new Thread(audioUploadTask);
				uploadTh.start();

				// A file named just "_0.pcm" in outputDir is deleted here whenever it exists. The
				// main handler's error branch deletes it only when it is empty.
				File noSoundFile = new File(understander.outputDir + "_0.pcm");
				if (noSoundFile.exists()) {
					noSoundFile.delete();
					PALogUtil.d(logTag, "---空文件，删除");
				}
			}
				break;
			default:
				break;
			}
		}
	}
	private String recognizedText;
	/**
	 * Runs on the main looper. Its four private fields hold the state of the session in progress:
	 * the first sid, the error code, the joined text and the end-of-speech time.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {

		private String resultSid = "";
		private String errorCode = "0";
		private String resultText = "";
		private long stopTime = 0;

		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case 20005: {
				int vol = bundle.getInt("vol");
				if (userListener != null) {
					userListener.onVolumeChanged(vol);
				}
				PALogUtil.d(logTag, "---get ui vol:"+vol+",sid="+resultSid);
			}
				break;

			case 20001: {
				PALogUtil.w(logTag, "get ui ONBEGIN");
				
				// A new session clears the sid, error code, text and stop time kept from the previous one.
				synchronized (lock) {
					resultSid = "";
					errorCode = "0";
					resultText = "";
					stopTime = 0;
				}
				
				if (userListener != null) {
					userListener.onBeginOfSpeech();
				}
			}
				break;

			case 20002: {
				PALogUtil.w(logTag, "get ui ONEND");
				final int endType = bundle.getInt("endType");
				synchronized (lock) {
					// Becomes the session stop time for the log and the duration. If this message
					// never arrives, the last result page uses the current time instead.
					stopTime = System.currentTimeMillis();
				}
				if (recognizer != null
						&& (30001 == endType || 30002 == endType)) {
					recognizer.setParameter(
							"audio_source",
							null);
					PALogUtil.w(logTag, "end setParamter");
				}
				if (userListener != null) {
					userListener.onEndOfSpeech();
				}
			}
				break;

			case 20004: {
				PALogUtil.w(logTag, "get ui ONERROR");
				final int errCode = bundle.getInt("errCode");
				final String errMsg = bundle.getString("errDes");
				// The error code is carried into the last page's Bundle, which makes the analysis
				// step skip its request and log this code.
				synchronized (lock) {
					listening = false;
					errorCode = errCode+"";
				}

				if (userListener != null) {
					userListener.onError(errCode, errMsg);
				}
				// 若没有录音，删除文件
				File noSoundFile = new File(outputDir + "_0.pcm");
				if (noSoundFile.exists()
						&& FileUtils2.getFileSize(noSoundFile.getPath()) == 0) {
					noSoundFile.delete();
				}
			}
				break;

			case 20000: {
				PALogUtil.w(logTag, "get ui ONRESULT");
				String result = bundle.getString("result");
				boolean isLast = bundle.getBoolean("isLast");

				String text = "";
				int page = 0;
				String sid = "";
				if (result != null && !result.equals("")) {
					// Only the JSON object after the last '{' is parsed. A result string holding
					// several objects therefore yields the text, page count and sid of the final
					// one.
					String lastJson = result.substring(result.lastIndexOf('{'), result.length());
					text = JsonResultParser.parseResult(lastJson);
					page = JsonResultParser.parsePageCount(lastJson);
					sid = JsonResultParser.parseSid(lastJson);
				}

				// The session text was already parsed above, so the text sent for analysis keeps
				// its punctuation. Only the string passed to the mid-result listener is changed.
				if (removePunctuation) {
					if (result != null && !result.equals(""))
						try {
							int lastStart = result.lastIndexOf('{');
							JSONObject jsonObject = new JSONObject(result.substring(lastStart));
							Iterator<String> keys = jsonObject.keys();
							String key = null;
							while (keys.hasNext()) {
								key = keys.next() + "";
								switch (key) {
								case "result":
									recognizedText = jsonObject.optString("result");
									if (recognizedText != null && !"".equals(recognizedText)) {
										recognizedText = recognizedText.replaceAll(",", "").replaceAll("[?]", "")
												.replaceAll("，", "").replaceAll("。", "").replaceAll("？", "");
									}
									break;

								default:
									break;
								}
							}

							jsonObject.put("result", recognizedText);
							result = result.substring(0, lastStart) + jsonObject.toString();

						} catch (Exception e) {
							PALogUtil.e(logTag, Log.getStackTraceString(e));
						}
				}
				// The first non-empty sid of the session is kept. It names the audio files and the
				// upload task.
				if (resultSid == null || resultSid.equals("")) {
					resultSid = sid;
				}
				PALogUtil.d(logTag, "---RecognizerListener---onResult---resultSid="+resultSid);
				// Only pages whose parsed page count is 1 add their text to the session text.
				if (page == 1) {
					resultText = resultText + text;
				}
				// On the last page, the session values are copied into a Bundle for the analysis
				// thread. The session fields are then reset so the next session starts from empty
				// values.
				if (isLast) {
					final String fullText = resultText;
					final String fileThreadId = resultSid;
					final String currKeySceneId = sceneId;
					final String currKeyUserId = userId;
					final String currError = errorCode;
					long currKeyStopTime = stopTime;
					// 未收到结束回调时取当前时间
					if (currKeyStopTime == 0) {
						currKeyStopTime = System.currentTimeMillis();
					}
					long startTime = lastStartTime;					
					final String startTimeStr = FileUtils2
							.formatTime(startTime);
					final String stopTimeStr = FileUtils2
							.formatTime(currKeyStopTime);
					// Duration rounds up to whole seconds: 2500 ms gives 3.
					int audioDur = Double.valueOf(
							Math.ceil((currKeyStopTime - startTime)
									/ 1000.0)).intValue();
					PALogUtil.d(logTag, "---RecognizerListener--onResult---startTime:"+startTime+",stopTime:"+currKeyStopTime);
					PALogUtil.d(logTag, "---RecognizerListener--onResult---audioDur:"+audioDur+",saveFile:"+saveFilePath);
					String fualeName = ".aac";
					if ("wav".equals(uploadFileFormat)) {
						fualeName = ".wav";
					}
					String fileName = fileThreadId + fualeName;
					final String temAppId = appId;
					final String temEngineUrl = analysisUrl;
					final String temEnv = env;

					// 开启解析
					Message message = Message.obtain();
					message.what = 10006;
					Bundle data = new Bundle();
					data.putString("url", temEngineUrl);
					data.putString("sid", fileThreadId);
					data.putString("text", fullText);
					data.putString("fileName", fileName);
					data.putString("appId", temAppId);
					data.putString("sceneId", currKeySceneId);
					data.putString("userId", currKeyUserId);
					data.putString("env", temEnv);
					data.putString("startTime", startTimeStr);
					data.putString("endTime", stopTimeStr);
					data.putString("errorCode", currError);
					data.putString("voiceDuration", audioDur + "");
					data.putString("saveFile", saveFilePath);
					message.setData(data);

					nlpHandler.sendMessage(message);
					synchronized (lock) {
						stopTime = 0;
						resultText = "";
						resultSid = "";
						errorCode = "0";
					}
				}

				// The mid-result listener sees every page, including the last one, after any
				// punctuation removal.
				if (midResultListener != null) {
					midResultListener.onResult(result, isLast);
				}
			}

				break;

			case 20006: {
				PALogUtil.w(logTag, "get ui ONOUTPUTFILE");
				final String filepath = bundle.getString("filepath");
				if (userListener != null) {
					userListener.onResult(filepath);
				}
			}
				break;
			case 20008: {
				PALogUtil.w(logTag, "get ui ONLASTRESULT");
				final String nlpText = bundle.getString("result");
				if (userListener != null) {
					userListener.onResult(nlpText);
				}
			}
				break;

			// Sent when the file reader reaches the end of the file, so the recognizer is stopped
			// from the main thread.
			case 20007: {
				if (recognizer != null) {
					recognizer.stopListening();
				}
			}
				break;
			case 20009: {
				PALogUtil.w(logTag, "get ui ONSESSIONID");
				final String sessionId = bundle.getString("sessionId");
				if (userListener != null) {
					userListener.onSessionID(sessionId);
				}
			}
				break;

			default:
				break;
			}

		}
	};

	/**
	 * Each callback only forwards its data to the main handler as a message, so listener calls and
	 * session state changes all happen on the main looper. onEvent and onWakeUp are only logged.
	 */
	private final RecognizerListener recognizerListener = new RecognizerListener() {

		@Override
		public void onVolumeChanged(int volume, byte[] vdata) {
			Message message = Message.obtain();
			message.what = 20005;
			Bundle bundle = new Bundle();
			bundle.putInt("vol", volume);
			message.setData(bundle);
			handler.sendMessage(message);
		}

		@Override
		public void onBeginOfSpeech() {
			PALogUtil.w(logTag, "---RecognizerListener---onBeginOfSpeech");
			handler.obtainMessage(20001).sendToTarget();
		}

		@Override
		public void onError(SpeechError error) {
			// A null error is ignored. Otherwise it follows the same path as local failures,
			// message 20004 through sendErrorMessage.
			if (error != null) {
				PALogUtil.e(logTag, "---RecognizerListener---onError---code:"
						+ error.getErrorCode() + ",errMsg:"
						+ error.getErrorDescription());
				sendErrorMessage(error.getErrorCode(),
						error.getErrorDescription());
			}
		}

		@Override
		public void onEndOfSpeech() {
			PALogUtil.w(logTag, "---RecognizerListener---onEndOfSpeech");
			handler.obtainMessage(20002).sendToTarget();
		}

		@Override
		public void onResult(final RecognizerResult results,
				final boolean isLast) {
			String result = "";
			if (results != null) {
				result = results.getResultString();
			}
			PALogUtil.w(logTag, "---RecognizerListener---onResult---result:"+result+",isLast:"+isLast);
			Message message = Message.obtain();
			message.what = 20000;
			Bundle bundle = new Bundle();
			bundle.putString("result", result);
			bundle.putBoolean("isLast", isLast);
			message.setData(bundle);
			handler.sendMessage(message);
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
			PALogUtil.w(logTag, "---RecognizerListener---onEvent");
		}

		@Override
		public void onWakeUp(String result, int code) {
			PALogUtil.w(logTag, "---RecognizerListener---onWakeUp");
		}

		@Override
		public void onSessionID(String sessionID) {
			PALogUtil.w(logTag, "---RecognizerListener---onSessionID:"+sessionID);
			Message message = Message.obtain();
			message.what = 20009;
			Bundle bundle = new Bundle();
			bundle.putString("sessionId", sessionID);
			message.setData(bundle);
			handler.sendMessage(message);
		}
	};

	/**
	 * Decrypts the configuration values from the login SDK with the AES key, creates the
	 * recognizer and starts the analysis thread. These values stay fixed for the life of the
	 * instance; only initParam can change later through setParams.
	 */
	private PAUnderstander(Context context) {
		String key = PAKey.aesKey();
	    this.appId = AesUtil.decrypt(LoginSDK.getAPPID(), key);
	    this.engineUrl = AesUtil.decrypt(LoginSDK.getEngineUrl(), key);
	    String tmpEos = AesUtil.decrypt(LoginSDK.getEosValue(), key);
	    this.env = AesUtil.decrypt(LoginSDK.getENV(), key);
	    this.logRecordUrl = AesUtil.decrypt(LoginSDK.getLogRecordUrl(), key);
	    this.analysisUrl = AesUtil.decrypt(LoginSDK.getAnalysisUrl(), key);
	    this.nlpEnabled = LoginSDK.getFunctionNLP();
		outputDir = FileUtils2.getTempDirPath();

	    if (tmpEos != null && !tmpEos.equals("")) {
	    	// The configured value is in seconds and the engine expects milliseconds, so "5"
	    	// becomes "5000" and "1.5" "1500". When nothing is configured the value is 300000.
	    	this.eosValue = (int) (Double.valueOf(tmpEos) * 1000)+"";
	    } else {
	    	this.eosValue = "300000";
	    }
	    // bosValue, sceneId and userId still hold their field defaults ("", "default", ""). A
	    // fresh initParam therefore has an empty bos, scene "default" and an empty uid until
	    // setParams changes them.
	    this.initParam = "extend_params={\"params\":\"eos=" + eosValue + ",bos="
					+ bosValue + ",sceneid=" + sceneId + "\"},appid="
					+ appId + ",url=" + engineUrl
					+ ",time_out=3,svc=iat,auf=audio/L16;rate=16000,aue=speex-wb,type=1,mi=160,";

		initParam += "uid=" + userId + ",iat_time_out=300"
				+ ",res=1,output="+outputDir+",";
		recognizer = SpeechRecognizer.createRecognizer(context, null);
		if ("YOUR_TEST_APP_ID".equals(appId)) {
			LoginSDK.initialSDK(context);
			PALogUtil.w(logTag, "temp app id");
		}
		HandlerThread nlpThread = new HandlerThread(
				"NLPDefaultThread");
		nlpThread.start();
		// getLooper waits until the started thread has created its looper, so nlpLooper is never
		// null here.
		Looper nlpLooper = nlpThread.getLooper();
		nlpHandler = new NLPDefaultHandler(this,nlpLooper);

		PALogUtil.w(logTag, "PAUnderstander---create--env："+env);

	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public synchronized static PAUnderstander createUnderstander(Context context) {
		PALogUtil.w(logTag, "createUnderstander");
		// Later calls return the existing instance and ignore their context. After destroy, the
		// next call builds a new instance.
		if (instance == null) {
			instance = new PAUnderstander(context);
		}

		return instance;
	}

	/**
	 * 实时识别
	 */
	@Override
	public int startListening(PAUnderstanderListener listener) {
		PALogUtil.w(logTag, "---startListening---begin");
		// The listener is stored before checkStart so that failed checks can reach it as errors.
		userListener = listener;
		int result = checkStart();
		if (result == 0) {
			long temp = System.currentTimeMillis();
			if (PALogUtil.getDebugFlag()) {
				PALogUtil.w(logTag, "---startListening---initParam:"+initParam);
			}
			// 启动session
			initSession2(sceneId);
			// 设置参数
			recognizer.setParameter("param", initParam);
			// 使用系统录制的话，需要设置参数为null
			recognizer.setParameter("audio_source", null);
			// 语音识别
			result = recognizer.startListening(recognizerListener);
			// The start time and the listening flag are set only when the recognizer accepted the
			// start, so a refused start does not restart the 1200 ms spacing window.
			if (result == 0) {
				synchronized (lock) {
					lastStartTime = temp;
					listening = true;
				}
			}
		}
		PALogUtil.w(logTag, "---startListening---code:"+result);
		return result;
	}

	/**
	 * 实时识别结束
	 */
	@Override
	public void stopListening() {
		// Only ends audio input. Results still arrive later through the listener, and listening
		// stays true until the analysis step ends.
		PALogUtil.w(logTag, "---stopListening---begin");
		if (recognizer != null) {
			recognizer.stopListening();
		}
		if (fileReader != null) {
			fileReader.stop();
		}
		PALogUtil.w(logTag, "---stopListening---end");
	}

	/**
	 * 是否识别中
	 * 
	 * @return
	 */
	@Override
	public boolean isListening() {
		return listening;
	}

	/**
	 * 文件识别
	 */
	@Override
	public int fileRecognizer(String filepath, PAUnderstanderListener listener) {
		PALogUtil.w(logTag, "---fileRecognizer---begin filepath="+filepath);
		userListener = listener;
		int backCode = checkStart();// 判断是否开始检查
		if (backCode == 0) {
			long temp = System.currentTimeMillis();
			// Works on a copy so that the stored initParam keeps its eos and bos for live
			// recognition. For example, "eos=300000,bos=,sceneid=" becomes "eos=,bos=,sceneid=".
			// The second replace uses the same builder, so its positions come from the already
			// shortened string.
			String dymoicParam = initParam;
			// 构造新的字符串，清空param中的eos和bos
			StringBuilder sb = new StringBuilder(dymoicParam);
			int eosSubPos = dymoicParam.indexOf("eos=");
			if (eosSubPos != -1) {
				int eosSubNextPos = dymoicParam.indexOf(",", eosSubPos) + 1;
				dymoicParam = sb.replace(eosSubPos, eosSubNextPos, "eos=,")
						.toString();
			}

			int bosSubPos = dymoicParam.indexOf("bos=");
			if (bosSubPos != -1) {
				int bosSubNextPos = dymoicParam.indexOf(",", bosSubPos) + 1;
				dymoicParam = sb.replace(bosSubPos, bosSubNextPos, "bos=,")
						.toString();
			}
			if (PALogUtil.getDebugFlag()) {
				PALogUtil.w(logTag, "---fileRecognizer---fileParam="+dymoicParam+"--initParam:"+initParam);
			}
			// 启动session
			initSession2(sceneId);
			recognizer.setParameter("param", dymoicParam);
			// 使用外部写入的音频
			recognizer.setParameter("audio_source",
					Integer.toString(-2));
			int result = recognizer.startListening(recognizerListener);
			backCode = result;
			if (result == 0) {
				// 仅当开启识别成功时，记录开始时间
				synchronized (lock) {
					lastStartTime = temp;
					listening = true;
				}
				// 开启读文件线程
				ReadFileListener fileListener = new ReadFileListener() {

					@Override
					public void onError(int code, String msg) {
						if (fileReader != null) {
							fileReader.stop();
						}
						sendErrorMessage(code, msg);
					}

					@Override
					public void onData(byte[] data, int len) {
						int result = recognizer.writeAudio(data, 0, len);
						if (result != 0 && fileReader != null) {
							fileReader.stop();
						}
						PALogUtil.d(logTag, "file asr write data err:"+result);
					}

					@Override
					public void onFinish() {
						handler.obtainMessage(20007)
								.sendToTarget();

					}
				};
				fileReader = new FileStreamReader(filepath, fileListener);
				Thread fils = new Thread(fileReader);
				fils.start();
			}

		}
		PALogUtil.w(logTag, "---fileRecognizer---code:"+backCode);
		return backCode;
	}

	@Override
	public int writeAudio(byte[] buffer, int offset, int len) {
		if (buffer != null) {
			PALogUtil.d(logTag, "---writeAudio---buffer.len:"+buffer.length+",len:"+len);
		}
		// Returns -1 when there is no recognizer; otherwise returns the recognizer's own code.
		return recognizer != null ? recognizer.writeAudio(buffer, offset, len)
				: -1;
	}

	/**
	 * 准备写入音频，与startListening区别，使用外部写入的音频
	 */
	@Override
	public int prepareWriteAudio(PAUnderstanderListener listener) {
		PALogUtil.w(logTag, "---prepareWriteAudio---begin");
		userListener = listener;
		int result = checkStart();
		if (result == 0) {
			long temp = System.currentTimeMillis();
			if (PALogUtil.getDebugFlag()) {
				PALogUtil.w(logTag, "---prepareWriteAudio---initParam:"+initParam);
			}
			// 启动session
			initSession2(sceneId);
			recognizer.setParameter("param", initParam);
			// 使用外部写入的音频
			recognizer.setParameter("audio_source",
					Integer.toString(-2));
			result = recognizer.startListening(recognizerListener);

			if (result == 0) {
				synchronized (lock) {
					lastStartTime = temp;
					listening = true;
				}
			}
		}
		PALogUtil.w(logTag, "---prepareWriteAudio---code:"+result);
		return result;
	}

	/**
	 * 停止写入音频
	 */
	@Override
	public void stopWriteAudio() {
		PALogUtil.w(logTag, "---stopWriteAudio---begin");
		if (recognizer != null) {
			recognizer.stopListening();
		}
		if (fileReader != null) {
			fileReader.stop();
		}
		PALogUtil.w(logTag, "---stopWriteAudio---end");
	}

	/**
	 * 取消
	 */
	@Override
	public void cancel() {
		// Unlike stopListening, this clears listening at once, so only the 1200 ms spacing rule
		// can refuse the next start.
		PALogUtil.w(logTag, "---cancel---begin");
		if (fileReader != null) {
			fileReader.stop();
		}
		if (recognizer != null) {
			recognizer.cancel();
		}
		synchronized (lock) {
			listening = false;
		}
		PALogUtil.w(logTag, "---cancel---end");
	}

	/**
	 * 销毁实例
	 */
	@Override
	public void destroy() {
		PALogUtil.w(logTag, "---destroy---begin");
		if (recognizer != null) {
			recognizer.destroy();
		}
		if (nlpHandler != null) {
			// Pending messages on both handlers are dropped, so callbacks still queued for the
			// current session never reach the listener.
			nlpHandler.removeCallbacksAndMessages(null);
		}
		handler.removeCallbacksAndMessages(null);
		synchronized (lock) {
			listening = false;
		}
		// Clearing instance lets createUnderstander build a new one. The static recognizer and
		// lastStartTime stay until then.
		if (instance != null) {
			instance = null;
		}
		PALogUtil.w(logTag, "---destroy---end");
	}

	/**
	 * 设置参数，目前支持：用户ID，端点超时，场景ID，开启VAD
	 */
	@Override
	public boolean setParams(String key, String value) {
		PALogUtil.w(logTag, "---setParams---key:"+key+"--value:"+value);

		boolean result = true;
		// Keys include their trailing '='. For example, setParams("uid=", "u1") turns
		// "uid=,iat_time_out" into "uid=u1,iat_time_out". An unknown key returns false and changes
		// nothing.
		if (initParam == null || initParam.equals("")) {
			result = false;
		} else {
			String keyValue = key + value;
			StringBuilder sb = new StringBuilder(initParam);
			// The keys that replace an entry expect it to exist already in initParam. Only
			// vad_res= handles a missing entry.
			int subPos = initParam.indexOf(key);
			switch (key) {
			case "uid=":
				userId = value;
				// 更新
				sb.replace(subPos, initParam.indexOf(",", subPos), keyValue);
				initParam = sb.toString();
				break;
			case "eos=":
				// "", null and "0" are written as given. Any other value is read as seconds and
				// written as whole milliseconds, so "2.5" becomes "eos=2500". A value that is not
				// a number leaves just "eos=" in place.
				if (value == null || value.equals("") || value.equals("0")) {
					sb.replace(subPos, initParam.indexOf(",", subPos), keyValue);
					eosValue = value;
				} else {
					double eosV = 0;
					// 乘以1000
					try {
						eosV = Double.valueOf(value) * 1000;
						key = key + (int) eosV;
					} catch (Exception e) {
						PALogUtil.e(logTag, Log.getStackTraceString(e));
					}
					sb.replace(subPos, initParam.indexOf(",", subPos), key);
					eosValue = eosV+"";
				}

				// 更新
				initParam = sb.toString();
				break;
			case "bos=":
				if (value == null || value.equals("") || value.equals("0")) {
					sb.replace(subPos, initParam.indexOf(",", subPos), keyValue);
					bosValue = value;
				} else {
					double bosV = 0;
					// 乘以1000
					try {
						// 转为整数，整数与毫秒数匹配
						bosV = Double.valueOf(value) * 1000;
						key = key + (int) bosV;
					} catch (Exception e) {
						PALogUtil.e(logTag, Log.getStackTraceString(e));
					}
					sb.replace(subPos, initParam.indexOf(",", subPos), key);
					bosValue = bosV+"";
				}

				initParam = sb.toString();
				break;

			case "sceneid=":
				String scene = "default";
				if (value != null && !value.equals("")) {
					scene = value;
				}
				keyValue = key + scene;
				// sceneid is the last entry inside the quoted extend_params block, so it ends at
				// the closing quote rather than at a comma. An empty value falls back to
				// "default", and the same scene is used for initSession2 and text analysis.
				sb.replace(subPos, initParam.indexOf("\"", subPos), keyValue);
				initParam = sb.toString();
				synchronized (lock) {
					sceneId = scene;
				}
				break;
				
			// This key, UPLOAD_FILE_FORMAT and output= change only fields and leave initParam as
			// it is.
			case "REMOVE_PUNCTUATION":
				synchronized (lock) {
					removePunctuation = "true".equalsIgnoreCase(value);
				}
				break;
			case "UPLOAD_FILE_FORMAT":
				if (value != null && !"".equals(value)) {
					synchronized (lock) {
						uploadFileFormat = value.toLowerCase();
					}
				}
				break;
			// vad_res= is the only key that can be added or removed. An empty value deletes the
			// entry together with its comma, and a new value is appended at the end with a
			// trailing comma.
			case "vad_res=":
				if (value == null || value.equals("")) {
					if (subPos != -1) {
						// 存在，清除此参数
						sb.replace(subPos, initParam.indexOf(",", subPos) + 1, "");
					}
				} else {
					if (subPos == -1) {
						// 不存在此参数，从最后加上
						sb.append("vad_res=");
						sb.append(value);
						sb.append(",");
					} else {
						// 存在，更新
						sb.replace(subPos, initParam.indexOf(",", subPos),
								keyValue);
					}
				}
				// 更新
				initParam = sb.toString();
				break;
			// The output= entry in initParam keeps the temp directory. This key only sets the file
			// path given to the upload task.
			case "output=" :
				saveFilePath = value;
				break;
			default:
				result = false;
				break;
			}
		}

		return result;
	}

	/**
	 * 发送错误消息
	 * 
	 * @param code
	 * @param errorMsg
	 */
	private void sendErrorMessage(int code, String errorMsg) {
		Message message = Message.obtain();
		message.what = 20004;
		Bundle bundle = new Bundle();
		bundle.putInt("errCode", code);
		bundle.putString("errDes", errorMsg);
		message.setData(bundle);
		if (handler != null) {
			handler.sendMessage(message);
		}
	}

	/**
	 * 文本语义理解接口
	 */
	@Override
	public int analyseText(String text, PAUnderstanderResultListener listener) {
		PALogUtil.w(logTag, "---analyseText---text:"+text+",listener:"+listener);

		int errCode = 0;
		String errDesc = "";
		// Text analysis needs the NLP flag and a non-empty analysis URL. A failed check is
		// reported both to the listener and in the return value, while a started request returns 0
		// and reports later.
		if (nlpEnabled) {// 判断有没有权限
			if (analysisUrl == null || analysisUrl.equals("")) {
				errCode = 41001;
				errDesc = "初始化错误，后台配置为空";
				answer(listener, errCode, errDesc);
				PALogUtil.e(logTag, "---analyseText---result:"+errCode+",msg:"+errDesc);
			} else {
				TextRunnable.ResultListener resultListener = new TextRunnable.ResultListener() {

					// Runs on the text thread. The result goes to the caller's listener on the main
					// thread.
					@Override
					public void onResult(int errCode, String nlpText) {
						answer(listener, errCode, nlpText);
					}
				};
				// sceneId is read at call time, so a later setParams("sceneid=") does not affect a
				// request that has already started.
				TextRunnable textRun = new TextRunnable(text, appId, sceneId,
						env, analysisUrl, resultListener);
				Thread textThread = new Thread(textRun);
				textThread.start();
			}
		} else {
			errCode = 40002;
			errDesc = "未开通语音理解功能";
			answer(listener, errCode, errDesc);
			PALogUtil.e(logTag, "---analyseText---result:"+errCode+",msg:"+errDesc);
		}
		return errCode;
	}

	/**
	 * Hands a text analysis's outcome to the listener that asked for it, on the main thread.
	 */
	private void answer(final PAUnderstanderResultListener listener, final int errCode, final String text) {
		if (listener == null) {
			return;
		}
		// Posting to the main handler means even immediate errors reach the listener only after
		// analyseText has returned, and always on the main thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (errCode == 0) {
					listener.onResult(text);
				} else {
					listener.onError(errCode, text);
				}
			}
		});
	}

	/**
	 * 设置监听
	 */
	@Override
	public void setOnMidResultListener(PAUnderstanderMidResultListener listener) {
		midResultListener = listener;
	}
	
	/**
	 * 启动session
	 * @param sid
	 */
	private void initSession2(String sid) {
    	// Opens a session for the scene before each start. The result is only logged, so a failure
    	// here does not block the start.
    	StringBuffer param = new StringBuffer();
    	param.append("sceneid=" + sid);

    	SessionHelper helper = new SessionHelper();
    	String result = helper.initSession(param.toString(),null);
    	PALogUtil.w(logTag, "---setSessionHelper---sceneid:"+sid+"---result:" + result);
    }

	/**
	 * 开始识别前检查开关和参数是否匹配合理
	 * @return
	 */
	private int checkStart() {
		// The checks run in order: recognizer, engine URL, NLP flag, 1200 ms spacing, then a
		// session still listening. A missing recognizer returns -1, although the error it posts
		// carries 41000. Only the first three checks post an error. lastStartTime starts at 0, so
		// the first start always passes the spacing check, while a start 800 ms after a successful
		// one returns 40010 even when nothing is listening.
		int error = 0;
		// 首先判断语音识别是否初始化，且接口可用
		if (recognizer == null) {
			PALogUtil.e(logTag, "---checkStart---mIat is null");
			sendErrorMessage(41000, "未初始化");
			return -1;
		} else {
			// 校验参数
			if (engineUrl == null || engineUrl.equals("")) {
				PALogUtil.e(logTag, "---checkStart---config empty");
				error = 41001;
				if (userListener != null) {
					sendErrorMessage(error, "初始化错误，后台配置为空");
				}
				PALogUtil.e(logTag, "---checkStart---err end");
				return error;
			} else {
				// 校验是否被授权
				if (!nlpEnabled) {
					error = 40002;
					PALogUtil.e(logTag, "---checkStart---function err");
					if (userListener != null) {
						sendErrorMessage(error, "未开通语音理解功能");
					}

				} else {
					// 判断最小连续点击时间间隔
					long currTime = System.currentTimeMillis();
					long intervalTime = currTime - lastStartTime;
					if (intervalTime < 1200) {
						error = 40010;
						PALogUtil.e(logTag, "---checkStart---error=40010,操作过频繁---currentTime="
								+ currTime + "--lastClick=" + lastStartTime
								+ "--MIN_CLICK_DELAY_TIME=1200");
					} else if (listening) {
						error = 40011;
						PALogUtil.e(logTag, "---checkStart---error=40011,上次识别未完成");
					} else {
						error = 0;
					}
				}
			}
		}
		PALogUtil.w(logTag, "---checkStart---end:"+error);
		return error;
	}
}

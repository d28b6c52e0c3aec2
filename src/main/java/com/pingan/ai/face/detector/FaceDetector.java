/*
 * Runs a multi-step face liveness check on camera preview frames. Callers push frames through
 * onPreviewFrame into a small blocking deque, and a worker thread takes them one at a time into
 * processFrame. processFrame first needs a steady, frontal, good-quality face, plus a passing
 * native liveness score when detectAlive is set; then it walks the motion code list, with each
 * detector method building up flags over many frames. Results and hints travel as integer codes
 * through sendMessage to MotionHandler, which calls the listener on the handler's looper thread.
 * initFaceDetector must succeed, and setMotions must supply the list, before startDetect.
 */
package com.pingan.ai.face.detector;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.pingan.ai.log.LogUploader;
import com.pingan.ai.common.utils.TimeUtils;
import com.pingan.ai.net.client.HttpClient;
import com.pingan.ai.net.http.HttpManager;
import com.pingan.ai.face.config.LiveFaceConfig;
import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.ai.face.entity.PreviewFrame;
import com.pingan.ai.face.manager.impl.OnPaFaceDetectorListener;
import com.pingan.ai.face.utils.DetectUtils;
import com.pingan.ai.face.utils.PaFaceLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import pingan.ai.paverify.vertify.PFaceDetector;

public class FaceDetector {

    /**
     * Values for detectState; the shown code only uses stateIdle, as the initial value.
     */
    private final int stateIdle = 0;

    private final int stateActive = 1;

    /**
     * Step labels are passed to checkFaceCount and checkQuality for log text, and checkFaceCount
     * compares them with equals to decide which motion's progress to clear when no face is found.
     */
    private final String normalFaceStep = "detect normal face";

    private final String eyeStep = "detect eye";

    private final String mouthStep = "detect mouth";

    private final String headStep = "detect head";

    private final String rightHeadStep = "detect right head";

    private final String leftHeadStep = "detect left head";

    /**
     * Set from nativeInitialize; once true, later initFaceDetector calls skip native setup and
     * just return true.
     */
    private boolean isInitSuccess;

    public int detectState = stateIdle;
    //相机帧数据队列
    private BlockingDeque<PreviewFrame> frameQueue = null;
    //检测线程
    private DetectThread detectThread = null;
    //线程
    private Thread workerThread = null;
    //是否进行中
    private volatile boolean running = true;
    //活体动作回调
    private OnPaFaceDetectorListener listener;
    //回调处理
    private MotionHandler handler = null;
    //当前人脸框信息
    private PaFaceDetectFrame currentFrame;
    //最清晰人脸框信息
    private PaFaceDetectFrame bestFrame;

    /**
     * Latest result of nativeLive, also copied into bestFrame so the completion callback carries
     * it.
     */
    private float liveScore;

    /**
     * Snapshots cloned from currentFrame on the frame where each motion finishes; MotionHandler
     * picks one of them by completedMotion when it handles code 1021.
     */
    private PaFaceDetectFrame eyeFrame;
    private PaFaceDetectFrame mouthFrame;
    private PaFaceDetectFrame headFrame;
    private PaFaceDetectFrame leftHeadFrame;
    private PaFaceDetectFrame rightHeadFrame;

    /**
     * Format of the most recent offered frame; it is only forwarded to the listener with message
     * code 6.
     */
    private int frameFormat;

    private Context mContext;

    private LogUploader logCollector;

    /**
     * Holds log text only while a log collector is set; created in startDetect, emptied in
     * stopDetect and sent by reportLog.
     */
    private StringBuilder logBuilder;

    /**
     * Reference box and quality values of the last frame that broke stability in detectNormalFace;
     * the stability test only reads lastX and lastY.
     */
    private int lastX = 0;
    private int lastY = 0;
    private int lastWidth = 0;
    private int lastHeight = 0;
    private float lastYaw = 0;
    private float lastRoll = 0;
    private float lastPitch = 0;
    private float lastBlurness = 0;
    private float lastBrightness = 0;
    private float lastEyeDistance = 0;

    /**
     * Sliding window of the last three tip codes, used by stableTip so a hint is shown only after
     * it repeats.
     */
    private List<Integer> tipHistory = new ArrayList<>();
    /**
     * Time of the last tip actually posted by sendTip, shared by every tip kind for throttling.
     */
    private long lastTipTimeMillis = 0;

    /**
     * sendMessage bookkeeping: tipCount counts posted non-motion codes, lastTip is the latest one
     * and previousTip the one before it, used to swap a 1001 for an earlier hint.
     */
    private int tipCount = 0;
    private int lastTip;
    private int previousTip;

    private String logPrefix;

    /**
     * Native face feature vectors; baseFeature comes from the sharpest accepted frontal frame and
     * each motion's feature is compared with it to confirm the same face.
     */
    private float[] baseFeature;
    private float[] eyeFeature;
    private float[] headFeature;
    private float[] leftHeadFeature;
    private float[] rightHeadFeature;
    private float[] mouthFeature;
    /**
     * Latched when yaw passes the side-turn threshold, then cleared when the turn succeeds, fails
     * the feature check, or the face is lost.
     */
    private boolean leftHeadTurned;
    private boolean rightHeadTurned;

    private boolean faceFound;
    private boolean yawTurned;
    /**
     * normalFaceCount counts accepted frontal frames since the best frame was last reset;
     * stableFaceCount counts frames whose box stayed within 30 px, and once it reaches 3 the
     * stability test is skipped.
     */
    private int normalFaceCount;
    private int stableFaceCount;

    /**
     * Open/close latches for the mouth and eye motions; each motion needs both latched, in order,
     * before it can finish.
     */
    private boolean mouthOpened;
    private boolean mouthClosed;
    private boolean eyeClosed;
    private boolean eyeOpened;
    private boolean headTurned;

    /**
     * initialMotionDone is true once detectNormalFace passes; motionStepDone says the current
     * motion finished, so processFrame may pop the next code.
     */
    private boolean initialMotionDone;
    private boolean motionStepDone;

    /**
     * currentMotion is the code being checked, motionQueue the codes still pending (consumed from
     * the front), and completedMotion the last finished code read by MotionHandler.
     */
    private int currentMotion;
    private List<Integer> motionQueue;
    private int completedMotion;

    /**
     * headYawStart is the yaw where a head shake began, with 0 meaning it has not begun;
     * headForward is latched by checkHeadForward once the face is back in front.
     */
    private float headYawStart;
    private boolean headForward;

    private float trackScore;
    private float pitchBase;

    /**
     * detectAlive turns liveness scoring on or off; frameBusyFlag drops new frames while one is in
     * progress; liveModel selects the threshold set in initFaceDetector.
     */
    private boolean detectAlive = true;
    private boolean frameBusyFlag = false;
    private int liveModel;

    /**
     * The holder class is initialised on the first call, which creates the shared instance; the
     * constructor is public, so separate instances can also be made.
     */
    public static FaceDetector getInstance() {
        return FaceDetector.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final FaceDetector INSTANCE = new FaceDetector();
    }

    public FaceDetector() {

    }

    /**
     * 初始化活体方法
     */
    public boolean initFaceDetector(Context context) {
        // Keeps the context and a timestamp that startDetect later writes at the head of the log.
        mContext = context;
        logPrefix = TimeUtils.getCurrentTime();
        Log.e("PaFaceDetector", "sdk version 4.4");
        PaFaceLogger.error("init");
        // Native setup runs only until it succeeds once; later calls return the stored result.
        if (!isInitSuccess) {
            String modelDir = DetectUtils.getModelPath(context);
            // The class init runs before the model path check, so it is repeated on every retry
            // with an empty path.
            PFaceDetector.nativeClassInit();
            // An empty model path returns false and leaves isInitSuccess false, so the next call
            // tries again.
            if (TextUtils.isEmpty(modelDir)) {
                return false;
            }
            isInitSuccess = PFaceDetector.nativeInitialize(modelDir);
            PFaceDetector.FaceConfig mFaceConfig = new PFaceDetector.FaceConfig();

            // liveModel must be set with setLiveModel before the first successful init, because
            // this block is skipped afterwards and the thresholds stay as set here.
            if (liveModel == LiveFaceConfig.LIVE_MODEL_2M) {
                mFaceConfig.liveThreshold100 = 0.481242;
                mFaceConfig.liveThreshold1000 = 0.99831;
                mFaceConfig.liveThreshold10000 = 0.99999;
            } else {
                mFaceConfig.liveThreshold100 = 0.9;
                mFaceConfig.liveThreshold1000 = 0.99865;
                mFaceConfig.liveThreshold10000 = 0.999997;
            }

            PFaceDetector.setConfig(mFaceConfig);
            // currentFrame is only created here, and detectFaces writes into it, so frames must
            // not be processed before init has run.
            if (currentFrame == null) {
                currentFrame = new PaFaceDetectFrame();
            }
            Log.e("PaFaceDetector", "initFaceDetector: isInitSuccess    " + isInitSuccess);
        }
        return isInitSuccess;
    }

    public void setLiveModel(int liveModel) {
        this.liveModel = liveModel;
    }

    //初始化日志收集
    public void addLogCollector(Application context, String appId, String url, String secretKey) {
        // Builds the shared HTTP client with 10 second read, write and connect timeouts, once;
        // later calls do nothing while a collector is held.
        if (logCollector == null) {
            HttpManager.getInstance().init(context);
            HttpClient.Builder builder = new HttpClient.Builder();
            builder.readTimeout(10000L, TimeUnit.MILLISECONDS);
            builder.writeTimeout(10000L, TimeUnit.MILLISECONDS);
            builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
            HttpManager.getInstance().setClient(builder.build());
            logCollector = LogUploader.getInstance();
            // The collector is bound to this app's package; the upload is signed with the key setting.
            logCollector.init(context, context.getPackageName(), appId, url);
        }
    }

    /**
     * Unregisters the collector but keeps the reference, so appendLog keeps collecting text and
     * addLogCollector will not set it up again.
     */
    public void removeLogCollector() {
        if (logCollector != null) {
            logCollector.unregister();
        }
    }

    public void setIsDetectAlive(boolean isDetectAlive) {
        this.detectAlive = isDetectAlive;
    }

    /**
     * Clears tip history and detaches the listener; after that MotionHandler drops every message
     * because it returns early when listener is null. The worker thread is not stopped here;
     * stopDetect does that.
     */
    public void release() {
        if (tipHistory != null) {
            tipHistory.clear();
        }
        if (listener != null)
            listener = null;
        PaFaceLogger.error("deInit");
    }

    /**
     * 收集检测中的截图和信息
     */
    public void reportLog() {
        // Sends the collected log text along with the latest currentFrame, holding the last
        // frame's data and measurements.
        if (logCollector != null)
            logCollector.logDetectFrame(logBuilder.toString(), currentFrame);
    }

    /**
     * 开始检测
     */
    public void startDetect() {
        // The builder is created once and reused across runs; stopDetect only empties it.
        if (logBuilder == null) {
            logBuilder = new StringBuilder();
        }
        // Reads back the list given to setMotions, so that same list object is consumed by
        // processFrame, which removes codes from it; a new list has to be set before each run.
        motionQueue = getMotions();

        // Clears all motion latches, features and stability counters, including frameBusyFlag, so
        // the first new frame is accepted.
        resetMotionState();

        // Thread objects are reused if still set; stopDetect nulls them, so a normal stop then
        // start builds new ones.
        if (detectThread == null) {
            detectThread = new DetectThread();
        }
        if (workerThread == null) {
            workerThread = new Thread(detectThread);
        }
        if (frameQueue == null) {
            // Capacity 5; offer on a full deque returns false and the frame is dropped.
            frameQueue = new LinkedBlockingDeque<>(5);
        }
        // A Handler built with no looper argument binds to the calling thread's Looper, so
        // startDetect has to run on a looper thread such as the main thread.
        if (handler == null) {
            handler = new MotionHandler();
        }
        // running must be true before start, or the worker loop exits at once.
        running = true;
        workerThread.start();
        appendLog(logPrefix + " initState:" + isInitSuccess + "\r\n");
        appendLog(TimeUtils.getCurrentTime() + " startFaceDetect" + "\r\n");
    }

    public List<Integer> getMotions() {
        return motionQueue;
    }

    public void setMotions(List<Integer> motions) {
        this.motionQueue = motions;
    }

    /**
     * Puts every motion back to its start: latches off, features null, counters and tip memory
     * zeroed; the motion list itself is untouched.
     */
    public void resetMotionState() {
        initialMotionDone = false;
        yawTurned = false;
        faceFound = false;
        headTurned = false;
        mouthOpened = false;
        mouthClosed = false;
        eyeClosed = false;
        eyeOpened = false;
        leftHeadTurned = false;
        rightHeadTurned = false;
        headForward = false;

        baseFeature = null;
        eyeFeature = null;
        headFeature = null;
        mouthFeature = null;
        rightHeadFeature = null;
        leftHeadFeature = null;

        currentMotion = 0;
        pitchBase = 0f;
        trackScore = 0.0f;
        headYawStart = 0;
        normalFaceCount = 0; //开始正脸计数
        stableFaceCount = 0; //正脸稳定帧数
        lastTip = 0;
        previousTip = 0;

        resetDetectCounters();
    }

    /**
     * Text is only kept when a collector has been added; otherwise it is discarded.
     */
    public void appendLog(String msg) {
        if (logCollector != null) {
            logBuilder.append(msg);
        }
    }

    /**
     * Clearing frameBusyFlag here matters: otherwise a flag left set by the last run would block
     * onPreviewFrame forever.
     */
    private void resetDetectCounters() {
        lastX = 0;
        lastY = 0;
        lastWidth = 0;
        lastHeight = 0;
        lastYaw = 0f;
        lastRoll = 0f;
        lastPitch = 0f;
        lastBlurness = 0f;
        lastBrightness = 0f;
        lastEyeDistance = 0f;

        frameBusyFlag = false;
    }

    /**
     * Order of steps: reset state, clear running, interrupt so a worker blocked in take wakes with
     * an exception and exits, drop queued handler messages so the listener hears nothing more,
     * then empty the deque. The finally block always nulls the thread objects so startDetect
     * builds fresh ones.
     */
    public void stopDetect() {
        if (logBuilder != null) {
            logBuilder.delete(0, logBuilder.length());
        }
        PaFaceLogger.error("stopDetect");

        try {
            resetMotionState();
            running = false;
            if (workerThread != null && workerThread.isAlive()) {
                workerThread.interrupt();
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (frameQueue != null) {
                frameQueue.clear();
                frameQueue = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            workerThread = null;
            detectThread = null;
        }
    }

    /**
     * 传入的摄像头数据给到算法检测
     */
    public void onPreviewFrame(int format, byte[] frameData, int frameWidth, int frameHeight, int cameraFacing, int cameraOrientation) {
        // Only one frame is in flight at a time: the flag set here is cleared by the worker after
        // processFrame returns, and frames arriving in between are ignored.
        if (frameBusyFlag) {
            return;
        }

        frameBusyFlag = true;

        frameFormat = format;
        PreviewFrame previewData;
        if (frameQueue != null) {
            previewData = new PreviewFrame(frameData, frameWidth, frameHeight, cameraFacing, cameraOrientation);
            frameQueue.offer(previewData);
        }
    }

    /**
     * Until the frontal check passes, every frame goes to detectNormalFace and motionStepDone is
     * set, so the frame after the pass pops the first motion. Example with motions [2000, 2010]:
     * the pass sets initialMotionDone; the next frame pops 2000 and runs detectEyes until it
     * returns true; the next frame pops 2010, and when detectMouth returns true with the list
     * empty, code 1022 is sent. With an empty list, the frame after the pass matches no branch and
     * sends 1022 at once.
     */
    private synchronized void processFrame(PreviewFrame frame) {
        if (!initialMotionDone) {
            initialMotionDone = detectNormalFace(frame);
            motionStepDone = true;
        } else if (initialMotionDone) {
            if (motionStepDone && motionQueue.size() != 0) {
                currentMotion = motionQueue.get(0);
                motionQueue.remove(0);
                motionStepDone = false;
            }

            if (currentMotion == 2020) {
                motionStepDone = detectHead(frame);
            } else if (currentMotion == 2000) {
                motionStepDone = detectEyes(frame);
            } else if (currentMotion == 2010) {
                motionStepDone = detectMouth(frame);
            } else if (currentMotion == 2040) {
                motionStepDone = detectLeftHead(frame);
            } else if (currentMotion == 2030) {
                motionStepDone = detectRightHead(frame);
            }
            if (motionStepDone && motionQueue.size() == 0) {
                sendMessage(1022);
            }
        }
    }

    /**
     * Preallocates 20 result slots, each with a 216-float landmark buffer, for the native call to
     * fill; only slot 0 is read afterwards, including the face count.
     */
    private PFaceDetector.AceFaceInfo[] detectFaces(PreviewFrame frame,
                                                    boolean detectPose,
                                                    boolean detectBlur,
                                                    boolean detectIllumination) {
        PFaceDetector.AceFaceInfo boxLandmark[] = new PFaceDetector.AceFaceInfo[20];
        for (int i = 0; i < boxLandmark.length; i++) {
            boxLandmark[i] = new PFaceDetector.AceFaceInfo();
            boxLandmark[i].landmarkposition = new float[216];
        }

        // The rotation handed to the native detector is derived from the camera facing and
        // orientation stored in the frame.
        int orientation = DetectUtils.getOrientation(frame.getCameraMode(), frame.getCameraOri());
        PFaceDetector.nativeDetectFaces(frame.getData(), orientation, frame.getWidth(), frame.getHeight(), boxLandmark);

        currentFrame.frmaeWidth = frame.getWidth();
        currentFrame.frameHeight = frame.getHeight();
        currentFrame.frmaeOri = orientation;
        currentFrame.faceNum = boxLandmark[0].faceNum;
        currentFrame.rectX = boxLandmark[0].left;
        currentFrame.rectY = boxLandmark[0].top;
        // Width and height come from the box edges, e.g. left 100, right 300 gives rectW 200.
        currentFrame.rectW = boxLandmark[0].right - boxLandmark[0].left;
        currentFrame.rectH = boxLandmark[0].bottom - boxLandmark[0].top;
        currentFrame.eyeDistance = Math.round(boxLandmark[0].eye_dist);
        currentFrame.frame = frame.getData();

        // Pose, blur and brightness are fetched only when asked for; otherwise currentFrame keeps
        // the values from an earlier frame, which is why checkQuality fetches blur and brightness
        // itself.
        if (detectPose) {
            float[] poseInfo = PFaceDetector.nativeGetPose();
            currentFrame.yaw = poseInfo[0];
            currentFrame.roll = poseInfo[1];
            currentFrame.pitch = poseInfo[2];
        }

        if (detectBlur) {
            currentFrame.blurness = PFaceDetector.nativeGetBlur();
        }

        if (detectIllumination) {
            currentFrame.brightness = PFaceDetector.nativeGetIllumination();
        }
        return boxLandmark;
    }

    /**
     * Gates the motion steps: the face must hold still for three frames, be alone and well placed,
     * be sharp and well lit, face forward on all three axes, and, when detectAlive is set, pass
     * the native liveness score. Returns true only on the frame that passes.
     */
    private boolean detectNormalFace(PreviewFrame frame) {
        PaFaceLogger.error("detectNormalFace");
        appendLog(TimeUtils.getCurrentTime() + "detectNormalFace start" + "\r\n");
        PFaceDetector.AceFaceInfo boxLandmark[] = detectFaces(frame, true, true, true);

        // Stability test, run until three stable frames: a frame counts only if rectX and lastX
        // are nonzero and the box moved at most 30 px on each axis. Example: last (100, 120),
        // current (110, 125) adds one; current (150, 125) makes 150 the new reference and resets
        // the count. The first frame after a reset always fails, since lastX is 0.
        if (stableFaceCount != 3) {
            if (currentFrame.rectX == 0 || lastX == 0 || Math.abs(currentFrame.rectX - lastX) > 30 || Math.abs(currentFrame.rectY - lastY) > 30) {
                lastX = currentFrame.rectX;
                lastY = currentFrame.rectY;
                lastWidth = currentFrame.rectW;
                lastHeight = currentFrame.rectH;

                lastYaw = currentFrame.yaw;
                lastRoll = currentFrame.roll;
                lastPitch = currentFrame.pitch;
                lastBlurness = currentFrame.blurness;
                lastBrightness = currentFrame.brightness;
                lastEyeDistance = currentFrame.eyeDistance;

                appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "TOO_FUZZY" + ", judged by last position");
                PaFaceLogger.error("TOO_FUZZY detect normal face judged by last position");
                stableFaceCount = 0;
                return false;
            } else {
                stableFaceCount++;
            }
        }

        // Each check below returns false on failure, so the frame is just skipped and the next
        // frame tries again.
        if (!checkFaceCount(boxLandmark, normalFaceStep)) {
            return false;
        }

        if (!checkQuality(normalFaceStep)) {
            return false;
        }

        // Pose bounds are ±ACE_YRP on yaw, roll and pitch, checked in that order; the hint is
        // posted only when stableTip sees the same code three frames in a row and sendTip's 750 ms
        // throttle allows.
        if (currentFrame.yaw < -LiveFaceConfig.ACE_YRP) {
            sendTip(stableTip(1005));
            appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "yawRight" + ",yaw=" + currentFrame.yaw + "\r\n");
            PaFaceLogger.error("FACE_YAW_RIGHT detect normal face yaw=" + currentFrame.yaw);
            return false;
        } else if (currentFrame.yaw > LiveFaceConfig.ACE_YRP) {
            sendTip(stableTip(1004));
            appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "yawLeft" + ",yaw=" + currentFrame.yaw + "\r\n");
            PaFaceLogger.error("FACE_YAW_LEFT detect normal face yaw=" + currentFrame.yaw);
            return false;
        } else if (currentFrame.roll < -LiveFaceConfig.ACE_YRP) {
            sendTip(stableTip(1007));
            appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "rollLeft" + ",roll=" + currentFrame.roll + "\r\n");
            PaFaceLogger.error("FACE_ROLL_RIGHT detect normal face roll=" + currentFrame.roll);
            return false;
        } else if (currentFrame.roll > LiveFaceConfig.ACE_YRP) {
            sendTip(stableTip(1006));
            appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "rollRight" + ",roll=" + currentFrame.roll + "\r\n");
            PaFaceLogger.error("FACE_ROLL_LEFT detect normal face roll=" + currentFrame.roll);
            return false;
        } else if (currentFrame.pitch < -LiveFaceConfig.ACE_YRP) {
            sendTip(stableTip(1008));
            appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "pitchUp" + ",pitch=" + currentFrame.pitch + "\r\n");
            PaFaceLogger.error("FACE_PITCH_UP detect normal face pitch=" + currentFrame.pitch);
            return false;
        } else if (currentFrame.pitch > LiveFaceConfig.ACE_YRP) {
            sendTip(stableTip(1009));
            appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "pitchDown" + ",pitch=" + currentFrame.pitch + "\r\n");
            PaFaceLogger.error("FACE_PITCH_DOWN detect normal face pitch=" + currentFrame.pitch);
            return false;
        }

        // Code 1001 goes through sendMessage's swap logic, so the listener may receive an earlier
        // hint instead.
        sendMessage(1001);

        // A new best frame starts with maximum blurness so the first accepted frame always
        // replaces it.
        if (normalFaceCount == 0) {
            bestFrame = new PaFaceDetectFrame();
            bestFrame.blurness = Float.MAX_VALUE;
        }

        // Keeps the sharpest (lowest blurness) frame and its feature as the baseline that every
        // motion's feature is later compared with.
        if (currentFrame.blurness < bestFrame.blurness) {
            try {
                bestFrame = (PaFaceDetectFrame) currentFrame.clone();
                baseFeature = PFaceDetector.nativeGetFeature();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }

        normalFaceCount++;

        // After the increment this branch is taken for every accepted frame, so liveness is scored
        // on each one.
        if (normalFaceCount >= 1) {
            if (detectAlive) {
                long time = System.currentTimeMillis();
                liveScore = PFaceDetector.nativeLive();
                long timeUsed = System.currentTimeMillis() - time;

                if (bestFrame != null) {
                    bestFrame.liveScore = liveScore;
                }
                appendLog(TimeUtils.getCurrentTime() + " nativeDetectLiveTime:" + timeUsed + "\r\n");
                appendLog(TimeUtils.getCurrentTime() + " liveScore:" + liveScore + "\r\n");
                // The score must be strictly above ACE_ALIVE; a failing score resets
                // normalFaceCount, so the next accepted frame starts a new best frame and
                // baseline.
                if (liveScore > LiveFaceConfig.ACE_ALIVE) {
                    sendMessage(1020);
                    return true;
                } else {
                    logScore("非活体分数 : " + liveScore);
                    normalFaceCount = 0; //活体分数不达标，重新计数
                    return false;
                }
            } else {
                // With liveness scoring off, the first accepted frontal frame is enough.
                return true;
            }
        }
        return false;
    }

    //连续三次相同的提示才返回该提示，否则返回-1
    private int stableTip(int tipId) {
        if (tipHistory.size() == 3) {
            tipHistory.remove(0);
        }
        tipHistory.add(tipId);
        if (tipHistory.size() == 3 && tipHistory.get(0).equals(tipHistory.get(1)) && tipHistory.get(1).equals(tipHistory.get(2))) {
            return tipHistory.get(2);
        }
        return -1;
    }

    /**
     * Returns true when the two faces do not match: a similarity below THRESHOLD_RECOGNIZE, or
     * either feature null, since a missing baseline also fails. false means the same face.
     */
    private boolean checkFeatureAttack(float[] feature1, float[] feature2) {
        if (feature1 == null || feature2 == null) {
            return true;
        }

        float compareScore = PFaceDetector.nativeCompareFeature(feature1, feature2);
        if (compareScore < LiveFaceConfig.THRESHOLD_RECOGNIZE) {
            logScore("非连续性攻击分数" + compareScore);
            return true;
        }
        return false;
    }

    /**
     * Right side turn: pitch and roll must stay within ±ACE_YRP while yaw is free, since yaw is
     * the motion itself. The turn is latched once yaw exceeds THRESHOLD_HEAD_RIGHT, and the face
     * must then come back to within 8 degrees before a feature is taken and checked against the
     * baseline.
     */
    private boolean detectRightHead(PreviewFrame frame) {
        appendLog(TimeUtils.getCurrentTime() + "detectRightHead start" + "\r\n");
        PaFaceLogger.error("detectRightHead");
        PFaceDetector.AceFaceInfo boxLandmark[] = detectFaces(frame, true, false, false);

        if (!checkFaceCount(boxLandmark, rightHeadStep)) {
            return false;
        }

        if (currentFrame.pitch < -LiveFaceConfig.ACE_YRP) {
            sendTip(stableTip(1008));
            appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "pitchUp" + ",pitch=" + currentFrame.pitch + "\r\n");
            PaFaceLogger.error("FACE_PITCH_UP detect right head pitch=" + currentFrame.pitch);
            return false;
        } else if (currentFrame.pitch > LiveFaceConfig.ACE_YRP) {
            sendTip(stableTip(1009));
            appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "pitchDown" + ",pitch=" + currentFrame.pitch + "\r\n");
            PaFaceLogger.error("FACE_PITCH_DOWN detect right head pitch=" + currentFrame.pitch);
            return false;
        } else if (currentFrame.roll < -LiveFaceConfig.ACE_YRP) {
            sendTip(stableTip(1007));
            appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "rollLeft" + ",roll=" + currentFrame.roll + "\r\n");
            PaFaceLogger.error("FACE_ROLL_RIGHT detect right head roll=" + currentFrame.roll);
            return false;
        } else if (currentFrame.roll > LiveFaceConfig.ACE_YRP) {
            sendTip(stableTip(1006));
            appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "rollRight" + ",roll=" + currentFrame.roll + "\r\n");
            PaFaceLogger.error("FACE_ROLL_LEFT detect right head roll=" + currentFrame.roll);
            return false;
        }

        // Posted on every checked frame so the listener learns which motion is active; motion
        // codes skip the tip bookkeeping in sendMessage.
        sendMessage(2030);

        if (currentFrame.yaw > LiveFaceConfig.THRESHOLD_HEAD_RIGHT) {
            rightHeadTurned = true;
        }

        // checkHeadForward latches on the first frame back within ±8 degrees but returns false
        // there, so the capture happens on a later frame. Example: yaw past the threshold latches
        // the turn, then yaw 6 latches forward, then yaw 3 captures the feature.
        if (rightHeadTurned && checkHeadForward()) {
            if (Math.abs(currentFrame.yaw) < 8.0F) {
                if (!checkQuality(rightHeadStep)) {
                    return false;
                }
                rightHeadFeature = PFaceDetector.nativeGetFeature();
                rightHeadFrame = new PaFaceDetectFrame();
                try {
                    rightHeadFrame = (PaFaceDetectFrame) currentFrame.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }

            // If the face has drifted to 8 degrees or more after headForward latched, no feature
            // is taken and the frame is retried; headForward stays latched.
            if (rightHeadFeature == null) {
                return false;
            }

            if (checkFeatureAttack(baseFeature, rightHeadFeature)) {
                appendLog(TimeUtils.getCurrentTime() + "rightHead featureAttack " + "\r\n");
                // On a mismatch only the turn latch and feature are cleared, so the user must turn
                // again; headForward stays set.
                rightHeadTurned = false;
                rightHeadFeature = null;
                return false;
            } else {
                // completedMotion is set before posting 1021 because the handler reads it to pick
                // the snapshot to deliver.
                completedMotion = 2030;
                sendMessage(1021);
                headForward = false;
                rightHeadTurned = false;
                rightHeadFeature = null;
                return true;
            }
        }
        return false;
    }

    /**
     * Mirror of detectRightHead for the other side: the turn is latched once yaw falls below
     * THRESHOLD_HEAD_LEFT, then the same return-to-front, quality and feature steps follow.
     */
    private boolean detectLeftHead(PreviewFrame frame) {
        appendLog(TimeUtils.getCurrentTime() + "detectRightHead start" + "\r\n");
        PaFaceLogger.error("detectRightHead");
        PFaceDetector.AceFaceInfo boxLandmark[] = detectFaces(frame, true, false, false);

        if (!checkFaceCount(boxLandmark, leftHeadStep)) {
            return false;
        }

        if (currentFrame.pitch < -LiveFaceConfig.ACE_YRP) {
            sendTip(stableTip(1008));
            appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "pitchUp" + ",pitch=" + currentFrame.pitch + "\r\n");
            PaFaceLogger.error("FACE_PITCH_UP detect left head pitch=" + currentFrame.pitch);
            return false;
        } else if (currentFrame.pitch > LiveFaceConfig.ACE_YRP) {
            sendTip(stableTip(1009));
            appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "pitchDown" + ",pitch=" + currentFrame.pitch + "\r\n");
            PaFaceLogger.error("FACE_PITCH_DOWN detect left head pitch=" + currentFrame.pitch);
            return false;
        } else if (currentFrame.roll < -LiveFaceConfig.ACE_YRP) {
            sendTip(stableTip(1007));
            appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "rollLeft" + ",roll=" + currentFrame.roll + "\r\n");
            PaFaceLogger.error("FACE_ROLL_RIGHT detect left head roll=" + currentFrame.roll);
            return false;
        } else if (currentFrame.roll > LiveFaceConfig.ACE_YRP) {
            sendTip(stableTip(1006));
            appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "rollRight" + ",roll=" + currentFrame.roll + "\r\n");
            PaFaceLogger.error("FACE_ROLL_LEFT detect left head roll=" + currentFrame.roll);
            return false;
        }

        sendMessage(2040);

        if (currentFrame.yaw < LiveFaceConfig.THRESHOLD_HEAD_LEFT) {
            leftHeadTurned = true;
        }

        if (leftHeadTurned && checkHeadForward()) {
            if (Math.abs(currentFrame.yaw) < 8.0F) {
                if (!checkQuality(leftHeadStep)) {
                    return false;
                }
                leftHeadFeature = PFaceDetector.nativeGetFeature();
                leftHeadFrame = new PaFaceDetectFrame();
                try {
                    leftHeadFrame = (PaFaceDetectFrame) currentFrame.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }

            if (leftHeadFeature == null) {
                return false;
            }

            if (checkFeatureAttack(baseFeature, leftHeadFeature)) {
                appendLog(TimeUtils.getCurrentTime() + "leftHead featureAttack " + "\r\n");
                leftHeadTurned = false;
                leftHeadFeature = null;
                return false;
            } else {
                completedMotion = 2040;
                sendMessage(1021);
                headForward = false;
                leftHeadTurned = false;
                leftHeadFeature = null;
                return true;
            }
        }
        return false;
    }

    /**
     * Blink motion: the face must be frontal on all three axes, pass the native face-score and
     * eye-covered checks, and show a closed score followed by an open score; then quality and the
     * baseline feature match decide completion.
     */
    private boolean detectEyes(PreviewFrame frame) {
        appendLog(TimeUtils.getCurrentTime() + "detectEyes start" + "\r\n");
        PaFaceLogger.error("detectEyes Begin");
        PFaceDetector.AceFaceInfo boxLandmark[] = detectFaces(frame, true, false, false);

        if (!checkFaceCount(boxLandmark, eyeStep)) {
            return false;
        }

        if (currentFrame.yaw < -LiveFaceConfig.ACE_YRP) {
            sendTip(stableTip(1005));
            appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "yawRight" + ",yaw=" + currentFrame.yaw + "\r\n");
            PaFaceLogger.error("FACE_YAW_RIGHT detect eye yaw=" + currentFrame.yaw);
            return false;
        } else if (currentFrame.yaw > LiveFaceConfig.ACE_YRP) {
            sendTip(stableTip(1004));
            appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "yawLeft" + ",yaw=" + currentFrame.yaw + "\r\n");
            PaFaceLogger.error("FACE_YAW_LEFT detect eye yaw=" + currentFrame.yaw);
            return false;
        } else if (currentFrame.roll < -LiveFaceConfig.ACE_YRP) {
            sendTip(stableTip(1007));
            appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "rollLeft" + ",roll=" + currentFrame.roll + "\r\n");
            PaFaceLogger.error("FACE_ROLL_RIGHT detect eye roll=" + currentFrame.roll);
            return false;
        } else if (currentFrame.roll > LiveFaceConfig.ACE_YRP) {
            sendTip(stableTip(1006));
            appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "rollRight" + ",roll=" + currentFrame.roll + "\r\n");
            PaFaceLogger.error("FACE_ROLL_LEFT detect eye roll=" + currentFrame.roll);
            return false;
        } else if (currentFrame.pitch < -LiveFaceConfig.ACE_YRP) {
            sendTip(stableTip(1008));
            appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "pitchUp" + ",pitch=" + currentFrame.pitch + "\r\n");
            PaFaceLogger.error("FACE_PITCH_UP detect eye pitch=" + currentFrame.pitch);
            return false;
        } else if (currentFrame.pitch > LiveFaceConfig.ACE_YRP) {
            sendTip(stableTip(1009));
            appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "pitchDown" + ",pitch=" + currentFrame.pitch + "\r\n");
            PaFaceLogger.error("FACE_PITCH_DOWN detect eye pitch=" + currentFrame.pitch);
            return false;
        }

        long time = System.currentTimeMillis();
        float eyeInfo[] = PFaceDetector.nativeActionEyes();
        long timeUsed = System.currentTimeMillis() - time;
        appendLog(TimeUtils.getCurrentTime() + " nativeDetectEyesTime:" + timeUsed + "\r\n");
        PaFaceLogger.error("nativeDetectEyesTime " + timeUsed);

        // The native result is read as [closed/open score, face score, eye score] by position.
        float closeOrOpenScore = eyeInfo[0];
        float faceScore = eyeInfo[1];
        float eyeScore = eyeInfo[2];

        // Here a face score above ACE_EYE_CONFIDENCE rejects the frame, while the latches are kept
        // for later frames.
        if (faceScore > LiveFaceConfig.ACE_EYE_CONFIDENCE) {
            logScore("眨眼判断非纸张置信度分数 :" + faceScore);
            appendLog(TimeUtils.getCurrentTime() + "ace paper,errorFace:" + "faceIllegal,faceScore=" + faceScore + "\r\n");
            PaFaceLogger.error("ACE_PAPER,FACE_ILLEGAL_faceScore=" + faceScore);
            return false;
        } else {
            appendLog(TimeUtils.getCurrentTime() + " eyesInfo:"
                    + "eyeScore:" + eyeScore
                    + ",faceScore:" + faceScore
                    + ",closeOrOpenScore:" + closeOrOpenScore + "\r\n");
        }

        sendMessage(2000);

        // Argument 0 is passed to the native cover check; a first value below
        // THRESHOLD_COVERED_EYE skips the frame without clearing progress.
        float[] eyeCovered = PFaceDetector.nativeFaceCovered(0);
        if (eyeCovered[0] < LiveFaceConfig.THRESHOLD_COVERED_EYE) {
            appendLog(TimeUtils.getCurrentTime() + "detect eye covered " + eyeCovered[0] + "\r\n");
            return false;
        }

        // A higher score counts as closed here: eyeClosed latches above ACE_EYE_CLOSE, and
        // eyeOpened only latches after that, below ACE_EYE_OPEN, so the order is close then open.
        if (closeOrOpenScore > LiveFaceConfig.ACE_EYE_CLOSE) {
            eyeClosed = true;
        }

        if (eyeClosed && closeOrOpenScore < LiveFaceConfig.ACE_EYE_OPEN) {
            eyeOpened = true;
        }

        // If quality fails, both latches stay set, so each later frame goes straight back to the
        // quality check until one passes.
        if (eyeOpened && eyeClosed) {
            if (!checkQuality(eyeStep)) {
                return false;
            }
            eyeFeature = PFaceDetector.nativeGetFeature();
            eyeFrame = new PaFaceDetectFrame();
            try {
                eyeFrame = (PaFaceDetectFrame) currentFrame.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

            if (eyeFeature == null) {
                return false;
            }

            if (checkFeatureAttack(baseFeature, eyeFeature)) {
                appendLog(TimeUtils.getCurrentTime() + "eye featureAttack " + "\r\n");
                eyeClosed = false;
                eyeOpened = false;
                eyeFeature = null;
                return false;
            } else {
                completedMotion = 2000;
                sendMessage(1021);
                eyeClosed = false;
                eyeOpened = false;
                eyeFeature = null;
                return true;
            }
        }
        return false;
    }

    /**
     * Checks that exactly one face is present, lies inside fixed pixel bounds and has a suitable
     * size relative to the frame. Losing the face clears the in-progress motion's progress; the
     * multi-face, off-bounds and size failures keep it.
     */
    private boolean checkFaceCount(PFaceDetector.AceFaceInfo boxLandmark[], String step) {
        if (currentFrame.faceNum < 1) {
            sendMessage(1016);
            appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "noFace" + "\r\n");
            PaFaceLogger.error("NO_FACE" + step + "faceNum=" + currentFrame.faceNum);

            // Only the step named by the label is reset; the head step clears its start yaw and
            // feature but keeps headTurned.
            if (step.equals(headStep)) {
                headYawStart = 0;
                headFeature = null;
            }

            if (step.equals(leftHeadStep)) {
                leftHeadTurned = false;
                leftHeadFeature = null;
            }

            if (step.equals(rightHeadStep)) {
                rightHeadTurned = false;
                rightHeadFeature = null;
            }

            if (step.equals(eyeStep)) {
                eyeClosed = false;
                eyeOpened = false;
                eyeFeature = null;
            }

            if (step.equals(mouthStep)) {
                mouthOpened = false;
                mouthClosed = false;
                mouthFeature = null;
            }
            return false;
        }

        if (currentFrame.faceNum > 1) {
            sendMessage(1017);
            appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "multiFace"
                    + ",faceNum:" + currentFrame.faceNum + "\r\n");
            PaFaceLogger.error("MULTI_FACE " + step + " faceNum = " + currentFrame.faceNum);
            return false;
        }

        // Face size is judged against the larger frame side. Example: a 640 by 480 frame with
        // rectW 200 gives 200/640 = 0.3125, compared with ACE_SCREEN_RATIO_FAR and
        // ACE_SCREEN_RATIO_NEAR.
        int maxDisplaySize = currentFrame.frmaeWidth;
        if (currentFrame.frameHeight > currentFrame.frmaeWidth) {
            maxDisplaySize = currentFrame.frameHeight;
        }

        int[] rectPoint = new int[2];
        rectPoint[0] = boxLandmark[0].left;
        rectPoint[1] = boxLandmark[0].top;
        int[] rectPoint1 = new int[2];
        rectPoint1[0] = boxLandmark[0].right;
        rectPoint1[1] = boxLandmark[0].bottom;

        // All four edges must fall strictly inside the bounds; otherwise the frame is reported
        // with the same code as no face.
        if (rectPoint[0] > 60 && rectPoint1[0] < 420 && rectPoint[1] > 60 && rectPoint1[1] < 580) {
            float radio = (float) currentFrame.rectW / maxDisplaySize;
            if (radio < LiveFaceConfig.ACE_SCREEN_RATIO_FAR) {
                sendTip(stableTip(1014));
                appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "tooFar"
                        + ",eyeDistance=" + currentFrame.eyeDistance + "\r\n");
                PaFaceLogger.error("TOO_FAR " + step + " eyeDistance= " + boxLandmark[0].eye_dist);
                return false;
            } else if (radio > LiveFaceConfig.ACE_SCREEN_RATIO_NEAR) {
                sendTip(stableTip(1013));
                appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "tooClose"
                        + ",eyeDistance=" + currentFrame.eyeDistance + "\r\n");
                PaFaceLogger.error("TOO_CLOSE " + step + " eyeDistance= " + boxLandmark[0].eye_dist);
                return false;
            }
        } else {
            sendMessage(1016);
            appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "noFace" + "\r\n");
            PaFaceLogger.error("CENTER NO_FACE " + ",faceNum=" + currentFrame.faceNum);
            return false;
        }
        return true;
    }

    /**
     * Mouth motion: yaw and roll must stay within ±ACE_YRP, and pitch is not checked here. The
     * native face score must be at least ACE_MOUTH_CONFIDENCE; then an open score followed by a
     * closed score, quality and the baseline feature match complete it.
     */
    private boolean detectMouth(PreviewFrame frame) {
        appendLog(TimeUtils.getCurrentTime() + "detectMouth start" + "\r\n");
        PaFaceLogger.error("detectMouth");

        PFaceDetector.AceFaceInfo boxLandmark[] = detectFaces(frame, true, false, false);

        if (!checkFaceCount(boxLandmark, mouthStep)) {
            return false;
        }

        if (currentFrame.yaw < -LiveFaceConfig.ACE_YRP) {
            sendTip(stableTip(1005));
            appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "yawRight"
                    + ",yaw= " + currentFrame.yaw + "\r\n");
            PaFaceLogger.error("FACE_YAW_RIGHT detect mouth yaw= " + currentFrame.yaw);
            return false;
        } else if (currentFrame.yaw > LiveFaceConfig.ACE_YRP) {
            sendTip(stableTip(1004));
            appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "yawLeft" + ",yaw=" + currentFrame.yaw + "\r\n");
            PaFaceLogger.error("FACE_YAW_LEFT detect mouth yaw=" + currentFrame.yaw);
            return false;
        } else if (currentFrame.roll < -LiveFaceConfig.ACE_YRP) {
            sendTip(stableTip(1007));
            appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "rollLeft" + ",roll=" + currentFrame.roll + "\r\n");
            PaFaceLogger.error("FACE_ROLL_RIGHT detect mouth roll=" + currentFrame.roll);
            return false;
        } else if (currentFrame.roll > LiveFaceConfig.ACE_YRP) {
            sendTip(stableTip(1006));
            appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "rollRight" + ",roll=" + currentFrame.roll + "\r\n");
            PaFaceLogger.error("FACE_ROLL_LEFT detect mouth roll=" + currentFrame.roll);
            return false;
        }

        // The native result is read as [closed/open score, face score, landmark score] by
        // position.
        float mouthInfo[] = PFaceDetector.nativeActionMouth();
        float closeOrOpenScore = mouthInfo[0];
        float faceScore = mouthInfo[1];
        float landmarkScore = mouthInfo[2];

        if (faceScore < LiveFaceConfig.ACE_MOUTH_CONFIDENCE) {
            appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "faceIllegal" + ",faceScore=" + faceScore + "\r\n");
            PaFaceLogger.error("FACE_ILLEGAL_faceScore=" + faceScore);
            return false;
        } else {
            appendLog(TimeUtils.getCurrentTime() + " normalFace" + "\r\n");
            PaFaceLogger.error("NORMAL");
        }

        appendLog(TimeUtils.getCurrentTime() + " mouthInfo:"
                + "landmark score:" + landmarkScore
                + ",faceScore:" + faceScore
                + ",closeOrOpenScore:" + closeOrOpenScore + "\r\n");

        sendMessage(2010);
        // The order is open then close: mouthOpened latches above ACE_MOUTH_OPEN, and mouthClosed
        // only latches after that, below ACE_MOUTH_CLOSE.
        if (closeOrOpenScore > LiveFaceConfig.ACE_MOUTH_OPEN) {
            mouthOpened = true;
        }

        if (mouthOpened && closeOrOpenScore < LiveFaceConfig.ACE_MOUTH_CLOSE) {
            mouthClosed = true;
        }

        if (mouthOpened && mouthClosed) {
            if (!checkQuality(mouthStep)) {
                return false;
            }
            mouthFeature = PFaceDetector.nativeGetFeature();
            mouthFrame = new PaFaceDetectFrame();
            try {
                mouthFrame = (PaFaceDetectFrame) currentFrame.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

            if (mouthFeature == null) {
                return false;
            }

            if (checkFeatureAttack(baseFeature, mouthFeature)) {
                appendLog(TimeUtils.getCurrentTime() + "mouth featureAttack " + "\r\n");
                mouthClosed = false;
                mouthOpened = false;
                mouthFeature = null;
                return false;
            } else {
                completedMotion = 2010;
                sendMessage(1021);
                mouthClosed = false;
                mouthOpened = false;
                mouthFeature = null;
                return true;
            }
        }
        return false;
    }

    /**
     * Head shake: a start yaw is recorded once the head leaves the band set by half of each side
     * threshold. The shake counts when a later yaw has the opposite sign and differs by more than
     * 30, and then the same return-to-front and feature steps as the side turns follow.
     */
    private boolean detectHead(PreviewFrame frame) {
        appendLog(TimeUtils.getCurrentTime() + "detectHead start" + "\r\n");
        PaFaceLogger.error("detectHead");

        PFaceDetector.AceFaceInfo boxLandmark[] = detectFaces(frame, true, false, false);

        if (!checkFaceCount(boxLandmark, headStep)) {
            return false;
        }

        if (currentFrame.pitch < -LiveFaceConfig.ACE_YRP) {
            sendTip(stableTip(1008));
            appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "pitchUp" + ",pitch=" + currentFrame.pitch + "\r\n");
            PaFaceLogger.error("FACE_PITCH_UP detect head pitch=" + currentFrame.pitch);
            return false;
        } else if (currentFrame.pitch > LiveFaceConfig.ACE_YRP) {
            sendTip(stableTip(1009));
            appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "pitchDown" + ",pitch=" + currentFrame.pitch + "\r\n");
            PaFaceLogger.error("FACE_PITCH_DOWN detect head pitch=" + currentFrame.pitch);
            return false;
        } else if (currentFrame.roll < -LiveFaceConfig.ACE_YRP) {
            sendTip(stableTip(1007));
            appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "rollLeft" + ",roll=" + currentFrame.roll + "\r\n");
            PaFaceLogger.error("FACE_ROLL_RIGHT detect head roll=" + currentFrame.roll);
            return false;
        } else if (currentFrame.roll > LiveFaceConfig.ACE_YRP) {
            sendTip(stableTip(1006));
            appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "rollRight" + ",roll=" + currentFrame.roll + "\r\n");
            PaFaceLogger.error("FACE_ROLL_LEFT detect head roll=" + currentFrame.roll);
            return false;
        }

        sendMessage(2020);

        // Example: start yaw -20 and current yaw 15 give a product of -300 and a difference of 35,
        // so headTurned latches.
        if (headYawStart != 0) {
            if ((headYawStart * currentFrame.yaw) < 0
                    && Math.abs(headYawStart - currentFrame.yaw) > 30) {
                headTurned = true;
            }

            if (headTurned && checkHeadForward()) {
                if (Math.abs(currentFrame.yaw) < 8.0F) {
                    if (!checkQuality(headStep)) {
                        return false;
                    }

                    headFeature = PFaceDetector.nativeGetFeature();
                    headFrame = new PaFaceDetectFrame();
                    try {
                        headFrame = (PaFaceDetectFrame) currentFrame.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
                // headFeature stays null while the face has not come back within 8 degrees, so the
                // frame is retried.
                if (headFeature == null) {
                    return false;
                }

                if (checkFeatureAttack(baseFeature, headFeature)) {
                    appendLog(TimeUtils.getCurrentTime() + "head featureAttack " + "\r\n");
                    headTurned = false;
                    headFeature = null;
                    return false;
                } else {
                    completedMotion = 2020;
                    sendMessage(1021);

                    // Clearing headYawStart makes a later head-shake motion start from the
                    // beginning.
                    headYawStart = 0;
                    headForward = false;
                    headTurned = false;
                    headFeature = null;
                    return true;
                }
            }
        } else {
            // Only yaw outside this band records a start; headYawStart doubles as the started flag
            // through its nonzero value.
            if (currentFrame.yaw < LiveFaceConfig.THRESHOLD_HEAD_LEFT / 2.0F
                    || currentFrame.yaw > LiveFaceConfig.THRESHOLD_HEAD_RIGHT / 2.0F) {
                headYawStart = currentFrame.yaw;
                return false;
            }
        }
        return false;
    }

    /**
     * Latches headForward on the first call with yaw within ±8 degrees but returns false on that
     * call; it returns true on every later call until a detector clears headForward. Frames
     * outside ±8 before latching are logged and return false.
     */
    private boolean checkHeadForward() {
        if (!headForward) {
            if (currentFrame.yaw < -8.0F) {
                appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "yaw,yaw=" + currentFrame.yaw + "\r\n");
                PaFaceLogger.error("FACE_YAW_RIGHT headForward yaw=" + currentFrame.yaw);
                return false;
            } else if (currentFrame.yaw > 8.0F) {
                appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "yaw,yaw=" + currentFrame.yaw + "\r\n");
                PaFaceLogger.error("FACE_YAW_LEFT headForward yaw=" + currentFrame.yaw);
                return false;
            }
            headForward = true;
            return false;
        } else {
            return true;
        }
    }

    /**
     * Refreshes blur and brightness from the native side, because the motion detectors call
     * detectFaces without them, then tests blur, darkness and brightness in that order; only the
     * first failure is reported.
     */
    private boolean checkQuality(String detectStep) {
        currentFrame.blurness = PFaceDetector.nativeGetBlur();
        currentFrame.brightness = PFaceDetector.nativeGetIllumination();

        if (currentFrame.blurness > LiveFaceConfig.ACE_FUZZY) {
            sendTip(stableTip(1012));
            appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "tooFuzzy" + ",blurness=" + currentFrame.blurness + "\r\n");
            PaFaceLogger.error("TOO_FUZZY " + detectStep + " blurness=" + currentFrame.blurness);
            return false;
        } else if (currentFrame.brightness < LiveFaceConfig.ACE_DARKNESS) {
            sendTip(stableTip(1010));
            appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "tooDark" + ",brightness=" + currentFrame.brightness + "\r\n");
            PaFaceLogger.error("TOO_DARK " + detectStep + " brightness=" + currentFrame.brightness);
            return false;
        } else if (currentFrame.brightness > LiveFaceConfig.ACE_BRIGHTNESS) {
            sendTip(stableTip(1011));
            appendLog(TimeUtils.getCurrentTime() + " errorFace:" + "tooBright" + ",brightness=" + currentFrame.brightness + "\r\n");
            PaFaceLogger.error("TOO_BRIGHT " + detectStep + " brightness=" + currentFrame.brightness);
            return false;
        }
        return true;
    }

    /**
     * At most one tip is posted per 750 ms across all tip kinds. Example: tips at 0 ms and 800 ms
     * are posted, one at 500 ms is dropped; -1 from stableTip is never posted.
     */
    private void sendTip(int info) {
        if (info != -1) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastTipTimeMillis > 750L) {
                sendMessage(info);
                lastTipTimeMillis = currentTimeMillis;
            }
        }
    }

    /**
     * 多线程处理检测算法
     */
    private final class DetectThread extends Thread {

        /**
         * running is checked only between frames, so a thread blocked in take leaves only when a
         * frame arrives or when it is interrupted, as stopDetect does; the InterruptedException
         * ends the loop through the catch.
         */
        @Override
        public synchronized void run() {
            try {
                while (running) {
                    PreviewFrame previewData = frameQueue.take();
                    processFrame(previewData);
                    // Clearing the flag after processing lets onPreviewFrame queue the next frame.
                    frameBusyFlag = false;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置活体回调
     */
    public void setListener(OnPaFaceDetectorListener listener) {
        this.listener = listener;
    }

    /**
     * 发送检测结果消息
     */
    private void sendMessage(int what) {
        // Codes 2000 to 3999 are posted directly. Any other code goes through swap logic: a 1001
        // is replaced by lastTip when that is not 1001, or else by previousTip. Example: lastTip
        // 1004, then 1001 arrives: 1004 is posted again and lastTip becomes 1001. A second 1001
        // posts previousTip 1004; a third posts 1001. With no handler nothing is posted or
        // recorded.
        if (handler != null) {
            if (what >= 2000 && what < 4000) {
                handler.sendEmptyMessage(what);
                return;
            }

            if (what == 1001 && lastTip != 1001) {
                handler.sendEmptyMessage(lastTip);
            } else if (what == 1001 && previousTip != 1001) {
                handler.sendEmptyMessage(previousTip);
            } else {
                handler.sendEmptyMessage(what);
            }
            tipCount++;
            if (tipCount > 1) {
                previousTip = lastTip;
            }
            lastTip = what;
        }
    }

    /**
     * 算法回调处理
     */
    private class MotionHandler extends Handler {
        /**
         * Runs on the looper thread given at startDetect, so listener callbacks happen there;
         * codes 1000 to 1999 are results or tips, 2000 to 2999 are motion types, and 6 carries
         * face info.
         */
        @Override
        public void handleMessage(Message msg) {
            int detectInfo = msg.what;
            if (listener == null) {
                return;
            }
            if (detectInfo > 999
                    && detectInfo < 2000) {
                // The snapshot is chosen by completedMotion as read at handling time.
                if (detectInfo == 1021) {
                    if (completedMotion == 2010) {
                        listener.onDetectMotionDone(completedMotion, mouthFrame);
                    } else if (completedMotion == 2000) {
                        listener.onDetectMotionDone(completedMotion, eyeFrame);
                    } else if (completedMotion == 2020) {
                        listener.onDetectMotionDone(completedMotion, headFrame);
                    } else if (completedMotion == 2040) {
                        listener.onDetectMotionDone(completedMotion, leftHeadFrame);
                    } else if (completedMotion == 2030) {
                        listener.onDetectMotionDone(completedMotion, rightHeadFrame);
                    }
                } else if (detectInfo == 1022) {
                    // On completion the worker loop is told to stop, the listener gets bestFrame,
                    // and the handler drops queued messages and is nulled, so later sendMessage
                    // calls post nothing.
                    running = false;
                    listener.onDetectComplete(detectInfo, bestFrame);

                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                        handler = null;
                    }
                } else {
                    listener.onDetectTips(detectInfo);
                }
            } else if (detectInfo > 1999
                    && detectInfo < 3000) {
                listener.onDetectMotionType(detectInfo);
            } else if (detectInfo == 6) {
                listener.onDetectFaceInfo(frameFormat, currentFrame);
            }
        }
    }

    private void logScore(String content) {

    }
}

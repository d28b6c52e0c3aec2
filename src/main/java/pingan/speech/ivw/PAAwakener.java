/*
 * Adapts one IvwAudioHelper, built from the given Context, to the awakener interface.
 * Initialisation always puts iat_time_out=3 in front of the caller's parameters, while recording,
 * supplied audio and teardown pass straight through.
 */
package pingan.speech.ivw;

import android.content.Context;
import android.util.Log;

import com.iflytek.aipsdk.ivw.IvwAudioHelper;

import pingan.speech.util.PALogUtil;

public class PAAwakener implements PAAwakenerInterface {
    private final IvwAudioHelper ivwAudioHelper;

    private static final String logTag = PAAwakener.class.getSimpleName();

    public PAAwakener(Context context) {
        ivwAudioHelper = new IvwAudioHelper(context);
    }

    @Override
    public void initAwakener(String initString, PAAwakenerInitListener paAwakenerInitListener) {
        // A null or "" input yields "iat_time_out=3,", and "a=1" yields "iat_time_out=3,a=1", so
        // the caller's list follows the comma.
        if(initString==null || initString.equals(""))
            initString = "iat_time_out=3,";
        else
            initString = "iat_time_out=3," + initString;
        // Failures from initIvw are logged with their stack trace and swallowed, so this method
        // does not pass them on to the caller.
        try{
            ivwAudioHelper.initIvw(initString,paAwakenerInitListener);
        }catch (Exception e){
            PALogUtil.e(logTag,"---initAwakener---"+Log.getStackTraceString(e));
        }
    }

    @Override
    public void startRecord(PAAwakenerListener paAwakenerListener) {
        ivwAudioHelper.startRecord(paAwakenerListener);
    }

    @Override
    public void stopRecord() {
        ivwAudioHelper.stopRecord();
    }

    @Override
    public void startAudio(byte[] buffer, PAAwakenerListener awakenerListener) {
        // A null buffer is dropped without any call to the helper or the listener.
        if(buffer!=null)
        ivwAudioHelper.startAudio(buffer,awakenerListener);
    }

    @Override
    public void destroy(){
        ivwAudioHelper.destroy();
    }

}

package pingan.speech.util;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Encodes PCM chunks to AAC with MediaCodec and returns ADTS-framed packets.
 */
class AacEncoder2 {

    private final String tag = AacEncoder2.class.getSimpleName();
    private long frameCount = 0;
    private MediaCodec codec;
    private final ByteBuffer[] inputBuffers;
    private ByteBuffer[] outputBuffers;
    private final MediaCodec.BufferInfo bufferInfo;
    private final ByteArrayOutputStream outputBuffer = new ByteArrayOutputStream();
    // ADTS sampling-frequency index: 11 is 8000 Hz, 8 is 16000 Hz
    private final int freqIdx;

    @SuppressLint("NewApi")
    public AacEncoder2() {
        this(8000);
    }

    /** 8000 Hz, or 16000 Hz (the recognizer's rate) when sampleRate is 16000. */
    @SuppressLint("NewApi")
    public AacEncoder2(int sampleRate) {
        try {
            codec = MediaCodec.createEncoderByType("audio/mp4a-latm");
        } catch (IOException e) {
            PALogUtil.e(tag, Log.getStackTraceString(e));
        }
        int sampleRateType = sampleRate == 16000 ? 5 : 0;
        freqIdx = sampleRate == 16000 ? 8 : 11;
        int channelConfig = 1;    // mono
        int sampleRates[] = {8000, 11025, 22050, 44100, 48000, 16000};
        // Index 0 picks 8000 Hz, which must match freqIdx 11 in the ADTS header, and index 5
        // 16000 Hz with freqIdx 8; changing one without the other gives wrong headers.
        MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", sampleRates[sampleRateType], channelConfig);
        format.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm");
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        int bitrates[] = {16000, 64000, 96000, 128000};
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrates[0]);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1048576);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        inputBuffers = codec.getInputBuffers();
        outputBuffers = codec.getOutputBuffers();
        bufferInfo = new MediaCodec.BufferInfo();
    }

    @SuppressLint("NewApi")
    public void release() {
        try {
            codec.stop();
            codec.release();
            outputBuffer.flush();
            outputBuffer.close();
        } catch (Exception e) {
            PALogUtil.e(tag, Log.getStackTraceString(e));
        }
    }

    public byte[] encode(byte[] input) {
        try {
            //loop1
            int inputBufferIndex = codec.dequeueInputBuffer(-1);
            if (inputBufferIndex >= 0) {
                ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                inputBuffer.clear();
                // Input longer than the buffer throws BufferOverflowException, which is rethrown
                // to the caller.
                inputBuffer.put(input);
                inputBuffer.limit(input.length);
                long presentationTimeUs = toPresentationTimeUs(frameCount);
                codec.queueInputBuffer(inputBufferIndex, 0, input.length, presentationTimeUs, 0);
                frameCount++;
            }
            //loop2
            int outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
            while (outputBufferIndex >= 0) {
                int outBitsSize = bufferInfo.size;
                // Each packet gets 7 extra bytes for the ADTS header, which has no CRC.
                int outPacketSize = outBitsSize + 7;
                ByteBuffer outBuf = outputBuffers[outputBufferIndex];
                outBuf.position(bufferInfo.offset);
                outBuf.limit(bufferInfo.offset + outBitsSize);
                byte[] data = new byte[outPacketSize];
                writeAdtsHeader(data, outPacketSize);
                outBuf.get(data, 7, outBitsSize);
                outBuf.position(bufferInfo.offset);
                //!!!core code
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    outputBuffer.write(data);
                }
                //!!!没这句话，loop2永远走不出来
                codec.releaseOutputBuffer(outputBufferIndex, false);
                outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
            }
            // Collected output is returned and the stream is reset, so each call yields only its
            // own packets.
            byte[] outData = outputBuffer.toByteArray();
            outputBuffer.flush();
            outputBuffer.reset();
            return outData;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Add ADTS header at the beginning of each and every AAC packet.
     * This is needed as MediaCodec encoder generates a packet of raw
     * AAC data.
     * 参考     adts_sequence()
     * adts_fixed_header()
     * adts_variable_header()
     * <p/>
     * Note the packetLen must count in the ADTS header itself.
     */
    private void writeAdtsHeader(byte[] packet, int packetLen) {
        int profile = 2;  //AAC LC
        //MPEG-4 Audio Object Types
        //1:    AAC Main
        //2:   AAC LC
        //3:     AAC SSR (Scalable Sample Rate)
        //4:    AAC LTP (Long Term Prediction)
        //5:    SBR (Spectral Band Replication)
        //6:    AAC Scalable

        //Sampling Frequencies
        //0: 96000 Hz
        //1: 88200 Hz
        //2: 64000 Hz
        //3: 48000 Hz
        //4: 44100 Hz
        //5: 32000 Hz
        //6: 24000 Hz
        //7: 22050 Hz
        //8: 16000 Hz
        //9: 12000 Hz
        //10: 11025 Hz
        //11: 8000 Hz
        //12: 7350 Hz
        //13: Reserved
        //14: Reserved
        //15: frequency is written explictly
        int chanCfg = 1; //MONO
        //Channel Configurations
        //These are the channel configurations:
        //0: Defined in AOT Specifc Config
        //1: 1 channel: front-center
        //2: 2 channels: front-left, front-right
        // put adts header
        packet[0] = (byte) 0xFF;
        // 0xF9 is the sync bits' end, MPEG-2 ID and protection absent (no CRC).
        packet[1] = (byte) 0xF9;
        packet[2] = (byte) (((profile - 1) << 6) + (freqIdx << 2) + (chanCfg >> 2));//ADTS_CHAN_CFG
        // Frame length is 13 bits split across bytes 3 to 5, e.g. 200 gives 0, 25, 0x1F.
        packet[3] = (byte) (((chanCfg & 3) << 6) + (packetLen >> 11)); //ADTS_CHAN_CFG & ADTS_HDR_ETC
        packet[4] = (byte) ((packetLen & 0x7FF) >> 3); //ADTS_RAW_BLOCKS
        packet[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
        packet[6] = (byte) 0xFC;
    }

    private long toPresentationTimeUs(long frameCount) {
        // Uses a 90 kHz clock over 16000 Hz with 1024 samples per frame, e.g. frame 1 gives 5760;
        // this differs from the 8000 Hz setting.
        return 1024 * frameCount * 90000 / 16000;
    }

    // rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

}

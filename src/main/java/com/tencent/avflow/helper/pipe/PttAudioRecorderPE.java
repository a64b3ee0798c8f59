/*
 * Builds and drives an audio capture pipeline: PCM recording, noise suppression, gain control, AAC
 * encoding, and muxing into the file the caller names. initParams must run first, because
 * getVolLevel, start, stop and release all act on mRecordRootModule, which stays null until
 * initParams creates it. The other stages are built as locals and are reached only through the
 * setNextHandler chain that starts at that record element. initParams also turns on BlackBox
 * tracing and loads a data-flow spec JSON, taken from ROOT_DIR when present and otherwise from the
 * asset of the same name.
 */
package com.tencent.avflow.helper.pipe;

import android.content.Context;
import android.media.AudioRecord;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.tencent.avflow.blackBox.BlackBox;
import com.tencent.avflow.core.dataitem.AVBuffer;
import com.tencent.avflow.core.handler.IHandler;
import com.tencent.avflow.core.queue.QueueBase;
import com.tencent.avflow.core.queue.ReuseQueue;
import com.tencent.avflow.data.ConfigConst;
import com.tencent.avflow.helper.element.MediaEncoderElement;
import com.tencent.avflow.helper.element.MediaMuxerElement;
import com.tencent.avflow.helper.element.PCMAGCElement;
import com.tencent.avflow.helper.element.PCMANSElement;
import com.tencent.avflow.helper.element.PCMRecordElement;
import com.tencent.avflow.utils.FileUtils;
import com.tencent.avflow.utils.byteUtils;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * PttAudioRecorderPE 语音编码处理器
 */
public class PttAudioRecorderPE {

    /**
     * Head of the handler chain and the only stage the class keeps a reference to, so every later
     * call goes through it.
     */
    private PCMRecordElement<AVBuffer> mRecordRootModule;
    private Context mContext;

    public PttAudioRecorderPE(Context context) {
        mContext = context;
    }

    /**
     * 获取当前录制声音大小
     * @return
     */
    public int getVolLevel() {
        // Delegates to the record element, so calling this before initParams throws
        // NullPointerException.
        return mRecordRootModule.getRecordLevel();
    }

    public void initParams(String fileName) {
        // The same path feeds enableJudger and the existence check below.
        String sopPath = ConfigConst.ROOT_DIR + File.separator + "sop" + File.separator + "RecordAudioM4a_sop_v100.json";
        //打开日志
        BlackBox.enableDebugTrace("RecordAudioM4a", true)
                //打开调用流
                .enableTraceFlow(6, 3)
                //打开数据流通监测
                .enableJudger(sopPath, -1, -1)
                //打开队列积压监测
                .enableTraceQueueBuffer(5, 2, 1);

        // When the spec file is missing on disk, the asset copy is loaded into the judger of the
        // BlackBox instance configured just above, which is why this comes after that setup and
        // needs mContext.
        if (!FileUtils.isExist(sopPath)) {
            BlackBox.getRecentInstance().getTraceJudger().getJudger().loadAssetSOP(mContext, "RecordAudioM4a_sop_v100.json");
        }

        //pcm 录制元素
        mRecordRootModule = new PCMRecordElement<AVBuffer>() {
        };
        // The defaults read from recordParams (sample rate, channel config, bit depth, channel
        // count) are reused below for the encoder and muxer formats, which keeps them consistent
        // with what is captured.
        PCMRecordElement.PCMRecordParams recordParams = new PCMRecordElement.PCMRecordParams();
        mRecordRootModule.init(recordParams.setContext(mContext));
        mRecordRootModule.setTag("PCMRecord");

        // pcm 降噪元素
        IHandler mANSHandler = new PCMANSElement<AVBuffer>() {
        };
        PCMANSElement.PCMANSParams ansParam = new PCMANSElement.PCMANSParams();
        mANSHandler.init(ansParam);
        mANSHandler.setTag("PCMAns");

        // pcm 自增益元素
        PCMAGCElement<AVBuffer> mAGCHandler = new PCMAGCElement<AVBuffer>() {
        };
        PCMAGCElement.PCMAGCParams agcParam = new PCMAGCElement.PCMAGCParams();
        mAGCHandler.init(agcParam);
        mAGCHandler.setTag("PCMAgc");

        //自增益元素的输出队列
        ReuseQueue<AVBuffer> agcOutQ = new ReuseQueue<AVBuffer>() {
        };
        mAGCHandler.setOutQueue(agcOutQ);

        //pcm 编码元素
        int minBuffSize = AudioRecord
                .getMinBufferSize(recordParams.getSampleRate(), recordParams.getChannelConfig(), recordParams.getPCMBIT());
        //aac 编码
        MediaFormat mediaFormat = new MediaFormat();
        mediaFormat.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
        mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        mediaFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, recordParams.getSampleRate());
        mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, recordParams.getChannelNum());
        // 64 * 1000 gives a 64000 bit/s target, and the muxer format repeats the same value.
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 64 * 1000);
        // Encoder input is capped at twice the AudioRecord minimum buffer; for example, a minimum
        // of 3584 bytes allows 7168-byte inputs.
        mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, minBuffSize * 2);
        // The empty braces create anonymous subclasses, so the AVBuffer argument survives at
        // runtime in getGenericSuperclass(), which is the form GenericUtil.getTClass and
        // getSuperclassType read.
        MediaEncoderElement<AVBuffer> mEncoder = new MediaEncoderElement<AVBuffer>(){};
        MediaEncoderElement.MediaEncoderParams encoderParams = new MediaEncoderElement.MediaEncoderParams()
                .setMediaFormat(mediaFormat)
                .setMimeType(MediaFormat.MIMETYPE_AUDIO_AAC);
        mEncoder.init(encoderParams);
        //设置编码器输入队列
        mEncoder.setInQueue(new QueueBase<AVBuffer>() {
        });
        mEncoder.setTag("AACEncoder");
        // Dumping is enabled for the encoder stage only.
        mEncoder.enableDump(true);

        //创建封装元素
        IHandler mAACMuxerHandler = new MediaMuxerElement<AVBuffer>(){};
        //构造 AAC csd-0 数据
        byte[] csd0 = byteUtils.createAACCsd0(2, 8, 1);
        MediaFormat muxerMediaFormat = new MediaFormat();
        muxerMediaFormat.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
        muxerMediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        muxerMediaFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, recordParams.getSampleRate());
        muxerMediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, recordParams.getChannelNum());
        muxerMediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 64 * 1000);
        muxerMediaFormat.setInteger(MediaFormat.KEY_MAX_BIT_RATE, 64 * 1000);
        // csd-0 comes from fixed createAACCsd0 arguments, not from recordParams, so it does not
        // follow changes to the sample rate or channel count set above.
        muxerMediaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(csd0));
        MediaMuxerElement.MediaMuxerParams muxerParams = new MediaMuxerElement.MediaMuxerParams()
                .setSaveFileName(fileName)
                .setMediaFormat(muxerMediaFormat);
        mAACMuxerHandler.init(muxerParams);
        mAACMuxerHandler.setTag("M4aMuxer");

        //构建 pipeline
        mRecordRootModule.setNextHandler(mANSHandler);
        // These links fix the data path as record, then ANS, then AGC, then encoder, then muxer;
        // they are made only after every stage has been initialized.
        mANSHandler.setNextHandler(mAGCHandler);
        mAGCHandler.setNextHandler(mEncoder);
        mEncoder.setNextHandler(mAACMuxerHandler);
    }

    /**
     * Only the record element is released here, so freeing the later stages is left to that
     * element.
     */
    public void release() {
        //资源释放
        mRecordRootModule.release();
    }

    public void start() {
        // Starting the head element is the only start call this class makes.
        mRecordRootModule.start();
    }

    public void stop() {
        // As with start, only the head of the chain is stopped directly.
        mRecordRootModule.stop();
    }
}

/*
 * Pipeline consumer that appends the raw bytes of each incoming audio buffer to a file, with no
 * header. initHandler opens the file named in PCMSaveParams, creating or truncating it. doConsumer
 * writes mBufferLen bytes starting at mBufferOffset of each buffer, and releaseHandler closes the
 * stream.
 */
package com.tencent.avflow.helper.element;

import android.util.Log;

import com.tencent.avflow.core.dataitem.AVBuffer;
import com.tencent.avflow.core.dataitem.PEErrCode;
import com.tencent.avflow.core.handler.ConsumerHandler;
import com.tencent.avflow.core.handler.IParams;
import com.tencent.avflow.logutils.LogWrapper;

import java.io.File;
import java.io.FileOutputStream;

public class PCMSaveFileElement<T extends AVBuffer> extends ConsumerHandler {
    
    /**
     * 数据保存文件
     */
    private FileOutputStream fileOutputStream;
    
    private PCMSaveParams pcmSaveParams;

    public static class PCMSaveParams implements IParams {

        private String saveFileName;

        public String getSaveFileName() {
            return saveFileName;
        }

        public PCMSaveParams setSaveFileName(String saveFileName) {
            this.saveFileName = saveFileName;
            return this;
        }
    }
    
    /**
     * A write failure is reported as a fatal file-write error. The method returns 0 in every case.
     */
    @Override
    public int doConsumer(AVBuffer inBuffer, AVBuffer outBuffer) {
        super.doConsumer(inBuffer,outBuffer);
        try {
            fileOutputStream.write(inBuffer.mData, inBuffer.mBufferOffset, inBuffer.mBufferLen);
        } catch (Exception e) {
            throwException(PEErrCode.ERROR_LEVEL_FATAL,PEErrCode.AV_MEDIA_FILE_WRITE_ERR,"write",e);
        }
        return 0;
    }

    /**
     * Params of any other type leave the stream unopened. An open failure, such as a missing
     * directory, is reported as a fatal file-create error.
     */
    @Override
    public int initHandler(IParams iParams) {
        if (iParams instanceof PCMSaveParams) {
            pcmSaveParams = (PCMSaveParams) iParams;
            try {

                Log.i(TAG, "SaveFileName:" + pcmSaveParams.getSaveFileName());
                fileOutputStream = new FileOutputStream(new File(pcmSaveParams.getSaveFileName()));
            } catch (Exception e) {
                throwException(PEErrCode.ERROR_LEVEL_FATAL,PEErrCode.AV_MEDIA_FILE_CREAT_ERR,"new FileOutputStream",e);
            }
        }
        return super.initHandler(iParams);
    }

    /**
     * Close errors are reported only at note level. The field is cleared, so a second release does
     * nothing.
     */
    @Override
    public int releaseHandler() {
        LogWrapper.i(TAG, "releaseHandler-> fileOutputStream.close() ");
        try {
            if (fileOutputStream != null) {
                fileOutputStream.close();
                fileOutputStream = null;
            }
        } catch (Exception e) {
            throwException(PEErrCode.ERROR_LEVEL_NOTE,PEErrCode.AV_MEDIA_THROW_EXCEPTION,mTag + "->fileOutputStream close",e);
        }
        return super.releaseHandler();
    }
}

/*
 * Flags broken video frames by sampling two horizontal strips of a frame: the top strip is turned
 * into an edge map whose block density is measured, and the bottom strip is turned into
 * per-channel RGB histograms whose share of empty bins is measured. If any of the four scores
 * reaches the threshold, the frame is flagged. checkFrameException is the live entry point and
 * uses a static map and last room id, guarded by the class lock, to pick which frames get checked.
 * The check runs on a background thread, and a flagged frame is written to external storage and
 * described in a ContentValues handed to reportData. checkExceptionRGB follows the same pipeline
 * for ARGB input, with a colour conversion step added first.
 */
package com.tencent.impl.decodeutils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;

import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.base.LogUtils;
import com.tencent.ilive.opensdk.params.OpenSdkParams;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public class CheckImgExceptionUtils {
    private static final String TAG = "OpenSdk|CheckImgExceptionUtils";
    /**
     * Maps a frame identifier to the number of checks started for it since the map was last
     * cleared. 0 means the identifier has been seen once, and 1 means a check thread was launched,
     * so each identifier is checked at most once per room.
     */
    public static HashMap<String, Integer> mTestadMap = new HashMap<>();
    /**
     * Room whose identifiers mTestadMap currently holds; -1 before any room has been seen.
     */
    public static long mLastRoomID = -1;
    /**
     * For each identifier, the first frame seen only registers it, the next frame launches the
     * check, and any later frames do nothing. aYUVData must be an I420 buffer sized
     * videoFrame.width by videoFrame.height, because checkExceptionYuv reads it that way. Errors
     * on the calling thread are logged and not rethrown.
     */
    public static synchronized void checkFrameException(final Context aContext, final OpenSdkParams aRoomInfo, final AVVideoCtrl.VideoFrameWithByteBuffer videoFrame, final byte[] aYUVData, final boolean aIsHwDec) {
        try {
            // Null room info skips the reset, so those frames are tracked under the last room
            // seen.
            if(aRoomInfo != null && aRoomInfo.getRoomId() != mLastRoomID){
                mTestadMap.clear();
                mLastRoomID = aRoomInfo.getRoomId();
                // The frame that triggers a room reset only registers its identifier and is not
                // checked itself.
                mTestadMap.put(videoFrame.identifier,0);
                LogUtils.getLogger().e(TAG,"checkFrame videoFrame.identifier="+videoFrame.identifier+" mLastRoomID="+mLastRoomID);
            }else {
                if(!mTestadMap.containsKey(videoFrame.identifier)){
                    mTestadMap.put(videoFrame.identifier,0);
                    LogUtils.getLogger().e(TAG,"checkFrame videoFrame.identifier="+videoFrame.identifier+" nTestCount="+0
                            +" videoSize="+videoFrame.width+"X"+videoFrame.height);
                }else {
                    int nTestCount = mTestadMap.get(videoFrame.identifier);
                    // A count above 0 means a check already ran for this identifier in this room.
                    if(nTestCount <= 0){
                        ++nTestCount;
                        mTestadMap.put(videoFrame.identifier,nTestCount);
                        LogUtils.getLogger().e(TAG,"checkExceptionYuv videoFrame.identifier="+videoFrame.identifier+" nTestCount="+nTestCount
                                +" videoSize="+videoFrame.width+"X"+videoFrame.height);
                        // The thread reads aYUVData and the videoFrame fields after this method
                        // has returned, so the histogram, edge and file work stay off the caller's
                        // thread.
                        Thread aThread = new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                long startTime = SystemClock.elapsedRealtime();
                                // Uses 16-row strips and a 90 percent threshold, the same values
                                // hasExceptionYUV uses.
                                ContentValues nValues = CheckImgExceptionUtils.checkExceptionYuv(aYUVData,videoFrame.width,videoFrame.height,16,90);
                                LogUtils.getLogger().e(TAG,"checkExceptionYuv nValues="+nValues);
                                if(nValues.getAsBoolean("hasexception")){
                                    String rootPath = Environment.getExternalStorageDirectory().getPath()+"/now/avtest/";
                                    // Produces names like 640X360_<identifier>_<timestamp>.yuv,
                                    // and writeFile overwrites any existing file with that name.
                                    String yuvFile = rootPath+videoFrame.width+"X"+videoFrame.height+"_"+videoFrame.identifier+"_"+videoFrame.timeStamp+".yuv";
                                    File aFile = new File(rootPath);
                                    if(!aFile.exists()){
                                        aFile.mkdirs();
                                    }
                                    CheckImgExceptionUtils.writeFile(yuvFile,aYUVData,false);
                                    nValues.put("ishwdec",aIsHwDec);
                                    if(aRoomInfo != null){
                                    nValues.put("anchoruin",aRoomInfo.getUin());
                                    nValues.put("selfuin",aRoomInfo.getSelfUin());
                                    nValues.put("roomid",aRoomInfo.getRoomId());
                                    nValues.put("switchroom",aRoomInfo.isSwitchRoom());
                                    nValues.put("role",aRoomInfo.getRoles());
                                    nValues.put("livetype",aRoomInfo.getLiveType());
                                    }

                                    nValues.put("frameid",videoFrame.identifier);
                                    nValues.put("width",videoFrame.width);
                                    nValues.put("height",videoFrame.height);
                                    nValues.put("ts",videoFrame.timeStamp);
                                    nValues.put("srctype",videoFrame.srcType);
                                    nValues.put("format",videoFrame.videoFormat);
                                    nValues.put("stride",videoFrame.stride);
                                    nValues.put("rotate",videoFrame.rotate);

                                    nValues.put("mode",Build.MODEL);
                                    nValues.put("os",Build.VERSION.SDK_INT+"");
                                    nValues.put("release",Build.VERSION.RELEASE);
                                    nValues.put("product",Build.MANUFACTURER);
                                    nValues.put("board",Build.BOARD);
                                    nValues.put("screen",aContext.getResources().getDisplayMetrics().widthPixels+"X"+aContext.getResources().getDisplayMetrics().heightPixels);
                                    // Appends the elapsed check time to ret, so a ret of 0
                                    // becomes, for example, "0_UT=12ms".
                                    nValues.put("ret",nValues.getAsString("ret")+"_UT="+(SystemClock.elapsedRealtime()-startTime)+"ms");
                                    CheckImgExceptionUtils.reportData(nValues);
                                }
                            }
                        };
                        aThread.setName("VideoFrameCheckThread");
                        // Errors thrown on the check thread end up here and never reach the caller
                        // of checkFrameException.
                        aThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                            public void uncaughtException(Thread t, Throwable e) {
                                LogUtils.getLogger().e(TAG,"VideoFrameCheckThread Error="+(e!=null?e.getMessage():""));
                            }
                        });
                        aThread.start();
                    }
                }
            }
        }catch (Exception ex){
            LogUtils.getLogger().e(TAG,"checkFrame Error="+ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * aData holds aWidth*aHeight packed colour ints in row-major order. The top aStepY rows are
     * converted to YUV420 for the edge density score, and the bottom rows go through
     * rgbToYUV420KeepFeatures for the histograms. If anything throws, ret becomes -1, error is
     * set, and hasexception is never written.
     */
    public static ContentValues checkExceptionRGB(int[] aData, int aWidth, int aHeight, int aStepY, int aMaxExceptionValue){
        ContentValues nValues = new ContentValues();
        try {
            nValues.put("ret",0);
            int[] nTopDatas = CheckImgExceptionUtils.clipRgb(aData,aWidth,aHeight,aStepY,true);
            int[] nDownDatas = CheckImgExceptionUtils.clipRgb(aData,aWidth,aHeight,aStepY,false);
            byte[] nConvertDatas = ColorConvertTableBT709.rgbToYUV420(nTopDatas,aWidth,aStepY);
            byte[] nKeepFeatureDecs = ColorConvertTableBT709.rgbToYUV420KeepFeatures(nDownDatas,aWidth,aStepY,0);

            int[][] nRgbHist = calRgbHist(nKeepFeatureDecs,aWidth,aStepY,true);
            byte[] nPolarizeData = polarizeY(nConvertDatas,aWidth,aStepY);
            int nDensity = gridDensity(nPolarizeData,aWidth,aStepY);
            nValues.put("density",nDensity);

            int nRate = 0;
            int nRatio = 0;
            int nAlpha = 0;
            if(nRgbHist != null) {
                nRate = CheckImgExceptionUtils.checkHistBufferEmptyScale(nRgbHist[0]);
                nValues.put("redempty",nRate);
                nRatio = CheckImgExceptionUtils.checkHistBufferEmptyScale(nRgbHist[1]);
                nValues.put("greenempty",nRatio);
                nAlpha = CheckImgExceptionUtils.checkHistBufferEmptyScale(nRgbHist[2]);
                nValues.put("blueempty",nAlpha);
            }
            // A single score at or above the limit flags the frame, e.g. density 95 against limit
            // 90. An empty-histogram result of -1 can never flag.
            if(nDensity < aMaxExceptionValue && nRate < aMaxExceptionValue && nRatio < aMaxExceptionValue && nAlpha < aMaxExceptionValue){
                nValues.put("hasexception",false);
            }else {
                nValues.put("hasexception",true);
            }
        }catch (Exception ex){
            nValues.put("ret",-1);
            nValues.put("error","msg:"+ex.getMessage());
            ex.printStackTrace();
        }
        return nValues;
    }

    /**
     * Marks each interior pixel by the sum of its absolute differences from its four neighbours.
     * For a pixel of 100 with neighbours 100, 100, 100 and 140 the sum is 40, which is at least
     * 32, so it gets 0 (edge). Neighbours all within 5 give at most 20, so it gets -1 (flat). The
     * one-pixel outer frame is never written and keeps 0 from the allocation. Only the first w*h
     * bytes, the Y plane, are read.
     */
    public static byte[] polarizeY(byte[] yArray, int aWidth, int aHeight) {
        byte[] bitImage = new byte[aWidth * aHeight];

        int currX = 0;
        int currY = 0;
        int rowIdx = 0;
        int currIdx = 0;
        int topValue = 0;
        int downValue = 0;
        int leftValue = 0;
        int rightValue = 0;
        int nHeight = aHeight - 1;
        int nWidth = aWidth - 1;
        int currentValue = 0;
        // -1 is the byte 0xFF and marks flat pixels.
        byte one = -1;

        for(currY = 1; currY < nHeight; ++currY) {
            rowIdx += aWidth;

            for(currX = 1; currX < nWidth; ++currX) {
                currIdx = rowIdx + currX;
                currentValue = check(yArray[currIdx] & 255);
                topValue = check(yArray[currIdx - aWidth] & 255);
                downValue = check(yArray[currIdx + aWidth] & 255);
                leftValue = check(yArray[currIdx - 1] & 255);
                rightValue = check(yArray[currIdx + 1] & 255);
                int v1 = Math.abs(currentValue - topValue) + Math.abs(currentValue - downValue) + Math.abs(currentValue - leftValue) + Math.abs(currentValue - rightValue);
                if(v1 < 32) {
                    bitImage[currIdx] = one;
                } else {
                    bitImage[currIdx] = 0;
                }
            }
        }

        return bitImage;
    }

    /**计算直方图
     */
    public static int[][] calRgbHist(byte[] aYuvData,int aWidth,int aHeight,boolean aBt709){
        // Reads an I420 buffer of aWidth by aHeight and converts each pixel to RGB using the
        // BT.709 or BT.601 tables, picked by aBt709. It returns three 256-bin counts in red,
        // green, blue order.
        int[][] nRgbHist = new int[3][256];

        for(int i = 0; i < 3; ++i) {
            for(int j = 0; j < 256; ++j) {
                nRgbHist[i][j] = 0;
            }
        }

        int yWidth = aWidth;
        int yHeight = aHeight;
        // I420：U 平面紧跟 Y 平面，V 平面紧跟 U 平面
        int uStartOffset = yWidth * yHeight;
        // The V plane starts after a quarter-size U plane. For a 640x16 strip, U starts at 10240
        // and V at 12800.
        int vStartOffset = uStartOffset + uStartOffset / 4;
        int uOffset = 0;
        int vOffset = 0;
        int yIndex = 0;

        int row;
        int col;
        int y;
        int u;
        int v;
        for(row = 0; row < aHeight; ++row) {
            // Each chroma row covers two luma rows and each chroma sample covers two columns. For
            // width 640, row 5 uses chroma row 2, which is 320*2 = 640 bytes into its plane.
            int uvRowOffset = yWidth / 2 * (row / 2);
            vOffset = uvRowOffset + vStartOffset;
            uOffset = uvRowOffset + uStartOffset;

            for(col = 0; col < aWidth; ++col) {
                y = check(aYuvData[yIndex + col] & 255);
                int uvCol = col / 2;
                v = check(aYuvData[vOffset + uvCol] & 255);
                u = check(aYuvData[uOffset + uvCol] & 255);
                int r;
                int g;
                int b;
                if (aBt709){
                    // The tables are fixed-point values scaled by 1024. Since + binds before >>,
                    // the sum is shifted, and check keeps the bin index within 0..255.
                    r = check(ColorConvertTableBT709.RGBY_TABLE[y] + ColorConvertTableBT709.RV_TABLE[v] >> 10);
                    g = check(ColorConvertTableBT709.RGBY_TABLE[y] + ColorConvertTableBT709.GU_TABLE[u] + ColorConvertTableBT709.GV_TABLE[v] >> 10);
                    b = check((ColorConvertTableBT709.RGBY_TABLE[y] + ColorConvertTableBT709.BU_TABLE[u]) >> 10);
                }else {
                    r = check(ColorConvertTableBT601.RGBY_TABLE[y] + ColorConvertTableBT601.RV_TABLE[v] >> 10);
                    g = check(ColorConvertTableBT601.RGBY_TABLE[y] + ColorConvertTableBT601.GU_TABLE[u] + ColorConvertTableBT601.GV_TABLE[v] >> 10);
                    b = check((ColorConvertTableBT601.RGBY_TABLE[y] + ColorConvertTableBT601.BU_TABLE[u]) >> 10);
                }
                nRgbHist[0][r] += 1;
                nRgbHist[1][g] += 1;
                nRgbHist[2][b] += 1;
            }
            yIndex += aWidth;
        }
        return nRgbHist;
    }

    /**计算直方图
     * 统计 aRgb 中下标 [aStart, aEnd) 的像素
     */
    public static int[][] calRgbHist(int[] aRgb,int aStart,int aEnd){
        // Counts only the red, green and blue bytes of each packed int and ignores alpha. aStart
        // and aEnd must lie within aRgb.
        int[][] nRgbHist = new int[3][256];

        for(int i = 0; i < 3; ++i) {
            for(int j = 0; j < 256; ++j) {
                nRgbHist[i][j] = 0;
            }
        }

        int r = 0;
        int g = 0;
        int b = 0;

        for(int idx = aStart; idx < aEnd; ++idx) {
            r = Color.red(aRgb[idx]);
            g = Color.green(aRgb[idx]);
            b = Color.blue(aRgb[idx]);
            nRgbHist[0][r] += 1;
            nRgbHist[1][g] += 1;
            nRgbHist[2][b] += 1;
        }
        return nRgbHist;
    }

    /**
     * aYUVData is an I420 frame of aWidth by aHeight, and aHeight must be at least aStepY. The top
     * strip feeds the edge density and the bottom strip feeds the histograms. A width below 8 or a
     * strip below 4 rows leaves gridDensity with zero blocks, and the resulting division error
     * lands in the catch with ret -1.
     */
    public static ContentValues checkExceptionYuv(byte[] aYUVData,int aWidth,int aHeight, int aStepY, int aMaxExceptionValue){
        ContentValues nValues = new ContentValues();
        try {
            nValues.put("ret",0);
            //YUV数据拆分
            byte[] nTopDatas = CheckImgExceptionUtils.clipYuvHeight(aYUVData,aWidth,aHeight,aStepY,true);
            byte[] nDownDatas = CheckImgExceptionUtils.clipYuvHeight(aYUVData,aWidth,aHeight,aStepY,false);
            //计算直方图
            int[][] nRgbHist = calRgbHist(nDownDatas,aWidth,aStepY,true);
            byte[] nPolarizeData = polarizeY(nTopDatas,aWidth,aStepY);
            int nDensity = gridDensity(nPolarizeData,aWidth,aStepY);
            nValues.put("density",nDensity);

            int nRate = 0;
            int nRatio = 0;
            int nAlpha = 0;
            if(nRgbHist != null) {
                nRate = CheckImgExceptionUtils.checkHistBufferEmptyScale(nRgbHist[0]);
                nValues.put("redempty",nRate);
                nRatio = CheckImgExceptionUtils.checkHistBufferEmptyScale(nRgbHist[1]);
                nValues.put("greenempty",nRatio);
                nAlpha = CheckImgExceptionUtils.checkHistBufferEmptyScale(nRgbHist[2]);
                nValues.put("blueempty",nAlpha);
            }
            if(nDensity < aMaxExceptionValue && nRate < aMaxExceptionValue && nRatio < aMaxExceptionValue && nAlpha < aMaxExceptionValue){
                nValues.put("hasexception",false);
            }else {
                nValues.put("hasexception",true);
            }
        }catch (Exception ex){
            nValues.put("ret",-1);
            nValues.put("error","msg:"+ex.getMessage());
            ex.printStackTrace();
        }
        return nValues;
    }

    /**
     * Returns the percentage of bins that are zero, truncated. For example, 236 empty bins out of
     * 256 gives 23600/256 = 92. Null or empty input returns -1.
     */
    public static int checkHistBufferEmptyScale(int[] aHist) {
        if(aHist != null && aHist.length != 0) {
            int nSum = 0;
            for (int idx = 0; idx < aHist.length; ++idx) {
                if (aHist[idx] == 0) {
                    ++nSum;
                }
            }
            int nRatio = nSum * 100 / aHist.length;
            return nRatio;
        }else {
            return -1;
        }
    }

    /**
     * Splits the map into 8-wide, 4-tall blocks and returns the percentage of blocks that contain
     * at least one 0 byte. Leftover columns or rows that don't fill a whole block are skipped.
     */
    public static int gridDensity(byte[] data, int w, int h){
        int nH_Border = h - 4;
        int nW_Border = w - 8;
        // The loops visit exactly this many blocks, e.g. h=16 gives startY 0, 4, 8 and 12, which
        // is 16/4 = 4 rows of blocks.
        int[] nPosSize = new int[(h/4)*(w/8)];
        int nStartPos = 0;
        int nValue = 0;
        int index = 1;
        for(int startY = 0; startY <= nH_Border; startY += 4){
            int nRowPos = 0;
            nStartPos = startY*w;
            for(int startX = 0; startX <= nW_Border; startX += 8){
                nValue = 0;
                nRowPos = 0;
                for(int y = 0; y <4; ++y){
                    for(int x = 0; x<8;++x){
                        // In polarizeY output, 0 marks an edge pixel or a pixel on the outer
                        // frame, so one such pixel is enough to count the block.
                        if((int)data[nStartPos+startX+nRowPos+x] == 0){
                            ++nValue;
                        }
                    }
                    nRowPos += w;
                }
                nPosSize[index-1] = nValue;
                ++index;
            }
        }

        int count = 0;
        int nSize = nPosSize.length;
        for(int i = 0; i < nSize; ++i){
            if(nPosSize[i] > 0 ){
                ++count;
            }
        }
        // For a 640x16 strip there are 4*80 = 320 blocks. The 160 blocks in the top and bottom
        // block rows and the 4 side blocks of the middle rows always hold frame pixels, so the
        // score is at least 164*100/320 = 51.
        int tmp = count * 100 / nSize;
        return tmp;
    }

    /**
     * Uses the same 16-row strips and 90 percent threshold as the background check.
     */
    public static boolean hasExceptionYUV(byte[] aYUVData, int aWidth, int aHeight) {
        ContentValues nValue = checkExceptionYuv(aYUVData,aWidth,aHeight,16,90);
        return nValue.getAsBoolean("hasexception");
    }

    public static boolean hasExceptionRGB(int[] aData, int aWidth, int aHeight) {
        ContentValues nValue = checkExceptionRGB(aData,aWidth,aHeight,16,90);
        return nValue.getAsBoolean("hasexception");
    }

    public static void reportData(ContentValues nValues){
    }

	/**
	 * append false replaces the file. Errors are printed and swallowed, and the stream is closed
	 * in finally if it was opened.
	 */
	public static void writeFile(String path, byte[] aData, boolean append) {
		FileOutputStream out = null;
		try {
			File tempF = new File(path);
			out = new FileOutputStream(tempF, append);
			out.write(aData);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

    /**
     * Copies aStepY full rows of packed colour ints. It takes the last rows unless aStrict is set,
     * in which case it takes the first rows.
     */
    public static int[] clipRgb(int[] aRgbData, int aWidth, int aHeight, int aStepY, boolean aStrict) {
        int nStartY = 0;//从第一行开始算起
        nStartY = aWidth;
        // For example, 640x360 with 16 rows starts the copy at 640*344 = 220160.
        nStartY *= (aHeight - aStepY);//获取最后aStepY行的起始位置

		if(aStrict){
			nStartY = 0;
		}
		
        int nFrameSize = aWidth * aStepY;
        int[] nRgbSegDatas = new int[nFrameSize];

		// aHeight below aStepY gives a negative start, and arraycopy throws.
		System.arraycopy(aRgbData,nStartY,nRgbSegDatas,0,nFrameSize);
        return nRgbSegDatas;
    }

    /**
     * 剪切数据行数为指定的stepY行
     */
    public static byte[] clipYuvHeight(byte[] yuvData, int iWidth, int iHeight, int stepY, boolean beLast) {
        //　确定需要取得的数据行数
        int nYStep = stepY;
        int nStartY = 0;//从第一行开始算起

        // beLast true keeps the start at 0 and copies the first stepY rows, while false copies the
        // last stepY rows.
        if (!beLast) {
        	nStartY = iWidth;
        	nStartY *= (iHeight - stepY);//获取最后stepY行的起始位置
        }

		int nYUV = iWidth * iHeight;
		int nYUVStep = nYStep * iWidth;//指定行Y数据跨度
		
        // The result is a complete I420 frame of iWidth by stepY.
        byte[] nYUVSegDatas = new byte[nYUVStep * 3 / 2];
		System.arraycopy(yuvData, nStartY, nYUVSegDatas, 0, nYUVStep);//复制Y数据
		// A chroma plane is a quarter of the luma size, so luma offsets are divided by 4. For
		// 640x360 with 16 rows, U is read from 230400+55040 = 285440 for 2560 bytes, and V from
		// 288000+55040 = 343040. The row count must be even for the chroma rows to line up.
		System.arraycopy(yuvData, nYUV + nStartY / 4, nYUVSegDatas, nYUVStep, nYUVStep / 4);//复制U数据
		System.arraycopy(yuvData, nYUV + nYUV / 4 + nStartY / 4, nYUVSegDatas, nYUVStep + nYUVStep / 4, nYUVStep / 4);
		//复制V数据

        return nYUVSegDatas;
    }

	/**
	 * Clamps to the byte range, so -5 becomes 0 and 300 becomes 255.
	 */
	public static int check(int tmp){
        if(tmp < 0){
            tmp = 0;
        }else if(tmp > 255){
            tmp = 255;
        }
        return tmp;
    }
}

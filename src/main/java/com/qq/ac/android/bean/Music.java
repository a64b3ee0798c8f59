/*
 * Serializable track record for a music picker: metadata, clip start and end times, a remote URL
 * and a local path, plus UI state such as download progress, selection, horizontal offset and
 * type. The local path defaults to one derived from the URL, and getDownloadState checks that
 * path, so the two getters work together to report a file already on disk as downloaded.
 */
package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.utils.DownloadUtil;
import com.qq.ac.android.utils.MediaUtil;
import com.qq.ac.android.utils.StringUtil;

import java.io.Serializable;

public class Music implements Serializable {
    private static final long SERIAL_VERSION_U_I_D = 1L;

    @SerializedName("cover_url")private String coverUrl;
    private String singer;
    @SerializedName("music_name")private String musicName;

    private int startTime;
    private int endTime;
    @SerializedName("music_url")private String musicUrl;
    @SerializedName("local_path")private String localPath;

    
    /**
     * Meant to hold DEFAULT, DOWNLOADING, DOWNLOADED or DOWNLOADFAIL; setDownloadState stores any
     * int as given.
     */
    private int downloadState;
    public static final int DEFAULT = 0;
    public static final int DOWNLOADING = 1;
    public static final int DOWNLOADED = 2;
    public static final int DOWNLOADFAIL = 3;
    private double progress;
    private boolean isSelected;
    private float tranX;
    private int type;


    public String getCover_url() {
        return coverUrl;
    }

    public int getDownloadState() {
    	// Only DEFAULT is promoted, and the promotion is stored, so later calls skip the file
    	// check; DOWNLOADING or DOWNLOADFAIL is returned as is even when the file exists.
    	if(downloadState == DEFAULT && MediaUtil.fileExists(getLocalPath())) {
    		downloadState = DOWNLOADED;
    	}
		return downloadState;
	}

	public int getEndTime() {
        return endTime;
    }

    public String getLocalPath() {
        // A null or empty path is replaced by DownloadUtil's path for musicUrl and cached in the
        // field, so calling setUrl after this does not change the path.
        if(StringUtil.isNullOrEmpty(localPath)){
            localPath = DownloadUtil.getDownloadPath(musicUrl);
		}
        return localPath;
    }

    public String getMusic_name() {
        return musicName;
    }

    public double getProgress() {
		return progress;
	}

    public String getSinger() {
        return singer;
    }

    public int getStartTime() {
        return startTime;
    }

    public float getTranX() {
		return tranX;
	}

    public int getType() {
		return type;
	}

    public String getUrl() {
        return musicUrl;
    }

    public boolean isSelected() {
		return isSelected;
	}

    public void setCover_url(String cover_url) {
        this.coverUrl = cover_url;
    }

    public void setDownloadState(int downloadState) {
		this.downloadState = downloadState;
	}

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setMusic_name(String music_name) {
        this.musicName = music_name;
    }

    public void setProgress(double progress) {
		this.progress = progress;
	}
    
    public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setTranX(float tranX) {
		this.tranX = tranX;
	}
    
    public void setType(int type) {
		this.type = type;
	}

    public void setUrl(String url) {
        this.musicUrl = url;
    }

}

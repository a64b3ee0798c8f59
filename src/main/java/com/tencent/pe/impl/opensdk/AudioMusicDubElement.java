/*
 * Wraps a MusicDubOpenSDK player as a pipeline media element that is driven by string-keyed
 * messages rather than by media buffers. handleMessage maps each key to a handler that checks the
 * player and forwards the value to open, play, stop, switchMode, enableLoop, enableMix, setVolume
 * or the notify registration. Most of those handlers also record the applied value in a field.
 * getDescription answers queries for track length and current timestamp by writing them into the
 * inherited shared dictionary. The buffer methods do no work and return 0, and start and stop only
 * log.
 */
package com.tencent.pe.impl.opensdk;

import com.tencent.base.LogUtils;
import com.tencent.impl.musicdub.MusicDubOpenSDK;
import com.tencent.interfaces.IMusicDubNotify;
import com.tencent.pe.core.MediaArray;
import com.tencent.pe.core.MediaBuffer;
import com.tencent.pe.core.MediaCustomStruct;
import com.tencent.pe.core.MediaDictionary;
import com.tencent.pe.core.MediaElement;

public class AudioMusicDubElement extends MediaElement {
    public static final String TAG = "MediaPE|AudioMusicDubElement";
    /**
     * Created and initialised together with the element, so one player lives as long as this
     * element and is the one every handler talks to.
     */
    private MusicDubOpenSDK mMusicDubInstance = new MusicDubOpenSDK();
    /**
     * These fields hold the last values handed to the player by the matching handlers; each is
     * updated only after the player call, and only when the player is present.
     */
    private Integer mSwitchMode=0;
    private Integer mEnableLoopMode=0;
    private float mMusicVolume=0;
    private Integer mStopMode=0;
    private Integer mMixerFlag=0;

    public AudioMusicDubElement() {
        mMusicDubInstance.init();
    }

    @Override
    public MediaDictionary getDescription(MediaArray avTypeArray) {
        // Only requested keys are written, but keys put into the shared dictionary by earlier
        // calls stay there, so a caller may read an older length or timestamp it did not ask for
        // this time.
        if (avTypeArray.contains("audiomusicdubelement_get_legth"))
        {
            mediaBaseDictionary.put("audiomusicdubelement_get_legth",getMusicLength());
        }
        if (avTypeArray.contains("audiomusicdubelement_get_timestamp"))
        {
            mediaBaseDictionary.put("audiomusicdubelement_get_timestamp",getMusicTimeStamp());
        }
        return mediaBaseDictionary;
    }

    private MusicDubOpenSDK getMusicDubInstance()
    {
        return mMusicDubInstance;
    }

    private int getMusicTimeStamp()
    {
        MusicDubOpenSDK musicDubInstance=getMusicDubInstance();
        // -1 is the value for no player; otherwise the player's timestamp is passed through
        // unchanged, and getMusicLength follows the same rule.
        int Ret=-1;
        if(musicDubInstance!=null)
        {
            Ret=musicDubInstance.getTimestamp();
        }
        return Ret;
    }

    private int getMusicLength()
    {
        int Ret=-1;
        MusicDubOpenSDK musicDubInstance=getMusicDubInstance();
        if(musicDubInstance!=null)
        {
            Ret=musicDubInstance.getLength();
        }
        return Ret;
    }




    private  void  ProcessUnRegisterMusicDubEvent()
    {
        LogUtils.getLogger().i(TAG, "->ProcessUnRegisterMusicDubEvent()");
        MusicDubOpenSDK musicDubInstance=getMusicDubInstance();
        if(musicDubInstance!=null)
        {
            musicDubInstance.setNotify(null);
        }
    }

    private void processRegisterMusicDubEvent()
    {
        LogUtils.getLogger().i(TAG, "->processRegisterMusicDubEvent()");
        MusicDubOpenSDK musicDubInstance=getMusicDubInstance();
        if(musicDubInstance!=null)
        {
            // The installed listener returns 0 for every message and ignores lyric time pushes, so
            // registering only makes the player hold a listener; unregistering replaces it with
            // null.
            musicDubInstance.setNotify(new IMusicDubNotify() {
                @Override
                public int MusicDubNotify(int messageID) {
                    int mRet=0;
                    return mRet;
                }

                @Override
                public void onPushMusicDubLrcTime(long l, long l1) {

                }
            });

        }


    }

    private void HandleOpenMusicdubFile(MediaCustomStruct.MediaFileTuple mediaFileTuple)
    {
        // Requires a non-null tuple, and both file paths are passed to the player together in one
        // open call.
        LogUtils.getLogger().i(TAG, "->HandleOpenMusicdubFile(String srcfile=%s,dubfile=%s)", mediaFileTuple.srcFile,mediaFileTuple.dubFile);
        MusicDubOpenSDK musicDubInstance=getMusicDubInstance();
        if(musicDubInstance!=null)
        {
            musicDubInstance.open(mediaFileTuple.srcFile,mediaFileTuple.dubFile);
        }
    }

    private void HandleSetPlayEnable(Boolean enable)
    {
        LogUtils.getLogger().i(TAG, "->HandleSetPlayEnable(Boolean enable=%d)", enable);
        MusicDubOpenSDK musicDubInstance=getMusicDubInstance();
        // Plays when the value is true or null, since only an explicit FALSE is excluded; FALSE
        // does nothing here and neither pauses nor stops playback.
        if(musicDubInstance!=null && !Boolean.FALSE.equals(enable))
        {
            musicDubInstance.play();
        }
    }

    private void HandleSetStopEnable(Integer stopmode)
    {
        LogUtils.getLogger().i(TAG, "->HandleSetStopEnable(Integer mode=%d)", stopmode);
        MusicDubOpenSDK musicDubInstance=getMusicDubInstance();
        if(musicDubInstance!=null)
        {
            musicDubInstance.stop(stopmode);
            mStopMode=stopmode;
        }
    }

    private void HandleSetSwitchMode(Integer switchmode)
    {
        LogUtils.getLogger().i(TAG, "->HandleSetSwitchMode(Integer mode=%d)", switchmode);
        MusicDubOpenSDK musicDubInstance=getMusicDubInstance();
        if(musicDubInstance!=null)
        {
            musicDubInstance.switchMode(switchmode);
            mSwitchMode=switchmode;
        }
    }

    private void HandleSetLRCEnable(Boolean enable)
    {
        LogUtils.getLogger().i(TAG, "->HandleSetLRCEnable(Boolean enable=%d)", enable);
        // The value is unboxed here, so it must be non-null; true installs the notify listener and
        // false removes it.
        if(enable)
        {
            processRegisterMusicDubEvent();
        }
        else
        {
            ProcessUnRegisterMusicDubEvent();
        }
    }

    private void HandleSetEnabeLoop(Integer inloop)
    {
        LogUtils.getLogger().i(TAG, "->HandleSetEnabeLoop(Boolean enable=%d)", inloop);
        MusicDubOpenSDK musicDubInstance=getMusicDubInstance();
        if(musicDubInstance!=null)
        {
            musicDubInstance.enableLoop(inloop);
            mEnableLoopMode=inloop;
        }
    }

    private void HandleSetEnableMixer(Integer mixerflag)
    {
        LogUtils.getLogger().i(TAG, "->HandleSetEnableMixer(Integer flag=%d)", mixerflag);
        MusicDubOpenSDK musicDubInstance=getMusicDubInstance();
        if(musicDubInstance!=null)
        {
            musicDubInstance.enableMix(mixerflag);
            mMixerFlag=mixerflag;
        }
    }

    private void HandleSetMusicVolume(float volumevalue)
    {
        LogUtils.getLogger().i(TAG, "->HandleSetMusicVolume(float value=%d)", volumevalue);
        MusicDubOpenSDK musicDubInstance=getMusicDubInstance();
        if(musicDubInstance!=null)
        {
            musicDubInstance.setVolume(volumevalue);
            mMusicVolume=volumevalue;
        }
    }

    @Override
    public boolean handleMessage(String key, Object value) {
        // Each case casts value to the type its handler takes, so a value of the wrong type throws
        // ClassCastException, and the volume key expects a Float that is unboxed to float. Unknown
        // keys fall through to default, and the method returns true for every key.
        switch (key) {
            case "audiomusicelement_open_file": {
                HandleOpenMusicdubFile((MediaCustomStruct.MediaFileTuple) value);
                break;
            }
            case "audiomusicdubelement_play": {
                HandleSetPlayEnable((Boolean) value);
                break;
            }
            case "audiomusicdubelement_stop": {
                HandleSetStopEnable((Integer) value);
                 break;
            }
            case "audiomusicelement_set_mode": {
                HandleSetSwitchMode((Integer) value);
                 break;
            }
            case "audiomusicdubelement_lrc_start": {
                HandleSetLRCEnable((Boolean) value);
                 break;
            }
            case "audiomusicelement_enable_loop": {
                HandleSetEnabeLoop((Integer) value);
                break;
            }
            case "audiomusicdubelement_enable_mixter":{
                HandleSetEnableMixer((Integer) value);
                break;
            }
            case "audiomusicdubelement_set_volume":{
                HandleSetMusicVolume((Float)value);
                break;
            }
            default:
                break;
        }
        return true;
    }

    @Override
    public int input(MediaBuffer mediaInputBuffer) {
        return 0;
    }

    @Override
    public int doProcess(MediaBuffer mediaOutputBuffer, MediaBuffer mediaInputBuffer) {
        return 0;
    }

    @Override
    public int postOutputData(MediaBuffer mediaBuffer) {
        return 0;
    }

    @Override
    public boolean start() {
        LogUtils.getLogger().i(TAG, "->start()");
        return true;
    }

    @Override
    public boolean stop() {
        LogUtils.getLogger().i(TAG, "->stop()");
        return true;
    }
}

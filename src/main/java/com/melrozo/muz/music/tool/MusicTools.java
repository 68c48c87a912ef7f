/*
 * Keeps one lazily created, double-checked singleton holding an IMusicOperaction and a
 * MusicBaseBean list. Both setters store their argument and return the singleton so calls can be
 * chained after getInstance; nothing here calls the stored operation or reads the list.
 */
package com.melrozo.muz.music.tool;

import com.melrozo.muz.music.bean.MusicBaseBean;

import java.util.List;

public class MusicTools {
    private volatile IMusicOperaction musicOperaction;
    private List<MusicBaseBean> musicBaseBeanList;
    private static volatile MusicTools musicTools;

    public MusicTools setMusicBaseBeanList(List<MusicBaseBean> musicBaseBeanList) {
        this.musicBaseBeanList = musicBaseBeanList;
        return musicTools;
    }

    public MusicTools setMusicOperaction(IMusicOperaction musicOperaction) {
        this.musicOperaction = musicOperaction;
        if(musicTools!=null)
        return musicTools;
        return null;
    }

    private MusicTools(){}

    public static MusicTools getInstance(){
        if(musicTools==null){
            synchronized (MusicTools.class){
                if(musicTools==null){
                    musicTools = new MusicTools();
                }
            }
        }
        return musicTools;
    }



}

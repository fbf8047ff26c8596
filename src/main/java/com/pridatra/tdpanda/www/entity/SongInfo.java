package com.pridatra.tdpanda.www.entity;

import java.io.Serializable;

public class SongInfo implements Serializable {

    public String singer;//歌手
    public String song;//歌曲
    /**
     * duration is text while size is a long.
     */
    public String duration;//用时
    public String path; //路径
    public long size; //大小
}

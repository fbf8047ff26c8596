/*
 * Serializable group of path and name strings for a code file, a video and a cover, plus an int
 * type and a castMsg string.
 */
package com.pridatra.tdpanda.www.entity;

import java.io.Serializable;

public class MediaInfo implements Serializable {
    public int type;
    public String codePath;
    public String videoPath;
    public String castMsg;
    public String coverName;    // 封面图片
    public String codeName;
    public String coverPath;
    public String videoName;
}

/*
 * Serializable media entry with ids, a parent id, paths, several image fields, a free flag and
 * creation time, mostly kept as strings.
 */
package com.pridatra.tdpanda.www.entity;

import java.io.Serializable;

public class MediaItem implements Serializable {

    public String name;
    public int index;
    public String id;
    public String pid;
    public String coverImg; // 封面
    public String path;
    public String respath;
    /**
     * imgName holds an ItemList, so it carries a nested list of AudioItem entries rather than a
     * string.
     */
    public ItemList imgName;

    /**
     * imgNumber and imgNum are two separate string fields.
     */
    public String imgNumber;
    public String imgNum;
    public int isFree;
    public String listId;
    public String creatTime;
    public String type;


    public String typeInfo;
    public String imgpath;

    public String imgType;
    public String imgTypeUrl;

    public String thoumlimage;
    public String bigimage;
    public String empteyimage;


}

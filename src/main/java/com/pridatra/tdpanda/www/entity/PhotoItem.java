/*
 * Serializable photo entry holding a resource path, an image name, its list of ImageLayer records
 * and counters such as direction, isFree and imgNum. CategoryInfo groups these in arrData.
 */
package com.pridatra.tdpanda.www.entity;

import java.io.Serializable;
import java.util.List;

public  class PhotoItem implements  Serializable{

    public String  respath;
    public String  imgname;  // 图片名称
    public List<ImageLayer> Jres_arr;  // 图片数据

    public int direction;
    public int isFree;
    /**
     * imgNum is an int here, while MediaItem keeps a field of the same name as a string.
     */
    public int imgNum; // 图片张数
    public String creatTime;
    public String userCount;

    public int id;
    public String sn_img_path;
    public int  resid;

    public String musicpath;
}

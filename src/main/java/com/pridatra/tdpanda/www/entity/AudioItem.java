/*
 * Serializable list entry made of many string fields plus an int mark and an ad flag. As a
 * MultiItemEntity it tells a multi-type adapter which layout each entry uses. Name and name are
 * separate fields that differ only by case.
 */
package com.pridatra.tdpanda.www.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class AudioItem implements Serializable , MultiItemEntity {

    public String  id;
    public String  Name;
    public String  name;
    public String  ip;
    public String  start;
    public String  end;
    public String  flag;
    public String  image;
    public String  type;
    public String  time;
    public String  content;
    public String  ipstr;
    public String  path;
    public String  title;
    public String  musicpath;
    public String  chat;
    public String  image_url;     // 视频封面路径
    public String  thumbimage;    // 视频缩略图
    public String  time_size;
    public String imgPath;        // 本地图片地址
    public int  mark;
    public boolean isAdview;

    @Override
    public int getItemType() {
        // Returns 1 for an entry with isAdview set and 0 otherwise, so ad rows and normal rows get
        // two separate view types.
        return isAdview ? 1:0;
    }
}

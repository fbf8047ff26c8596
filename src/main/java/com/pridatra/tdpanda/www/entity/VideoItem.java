/*
 * Serializable video entry with paths, a title, a cover image, the owning UserInfo and a
 * VideoStats record, plus display and follow flags. isDisplayAdView marks an ad row for the
 * adapter.
 */
package com.pridatra.tdpanda.www.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class VideoItem implements Serializable , MultiItemEntity {

    public String videoid;
    public String path;
    public String title;
    public String image;
    public UserInfo user;
    public String type;
    public String king;
    public String errmsg;
    public String status;
    public String filesize;
    public String _time;
    public String codepath;
    public String lable;
    public String filetime;
    public VideoStats videodef;
    public int isdisplay;
    public boolean isFollow;
    // ------- 广告数据
    public boolean isDisplayAdView;

    /**
     * 得到条目的类型
     */
    @Override
    public int getItemType() {
        // Returns 1 when isDisplayAdView is set and 0 otherwise, so ad rows and video rows get
        // separate view types.
        return (isDisplayAdView) ? 1 :0;
    }

}

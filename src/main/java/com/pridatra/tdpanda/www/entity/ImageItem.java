/*
 * Serializable file-listing entry with names, a local image path, a file path, a directory flag,
 * and the modification time and size as longs.
 */
package com.pridatra.tdpanda.www.entity;

import java.io.Serializable;

public class ImageItem implements Serializable {

    public String name;
    public String filename;
    public String imagepath; // 图片的本地路径
    public String path;     //file的路径
    public long time;       // 修改时间
    public boolean isdir;   // 是否是文件夹
    public long size;

}

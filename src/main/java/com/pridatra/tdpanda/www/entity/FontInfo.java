/*
 * Serializable holder of four strings: a size, a path, a title and an image path.
 */
package com.pridatra.tdpanda.www.entity;

import java.io.Serializable;

public class FontInfo implements Serializable {

    public String size;//文件大小
    public String path;
    public String title;
    public String imgPath;

}

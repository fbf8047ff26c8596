/*
 * Serializable layer record with a name, text, a colour kept as a string, an image path, and an
 * int size and type.
 */
package com.pridatra.tdpanda.www.entity;

import java.io.Serializable;

public  class ImageLayer implements Serializable {

    public String name;
    public String text; // 文字
    public String color;
    public String imgPath;
    public int size;
    public int type;

}

/*
 * Serializable record of a text string, its color int and a tag object.
 */
package com.pridatra.tdpanda.www.editimage.model;

import java.io.Serializable;

public class TextItem implements Serializable {
    private static final long serialVersionUID = 1L;
    public String Txt;
    public int color;
    public Object tag;
}

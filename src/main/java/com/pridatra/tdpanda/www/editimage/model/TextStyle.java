/*
 * Text shadow settings plus text color and entered text; the shadow radius and offsets default to
 * 8.
 */
package com.pridatra.tdpanda.www.editimage.model;

import java.io.Serializable;

public class TextStyle implements Serializable {
    public int color;
    public int txtcolor;
    public float radius=8,dx=8,dy=8;
    public String input_txt;
}

/*
 * Serializable set of four strings named look, down, good and msg, held by VideoItem in videodef.
 */
package com.pridatra.tdpanda.www.entity;

import java.io.Serializable;

public class VideoStats implements Serializable {

    public String look;
    public String down;
    public String good;
    public String msg;
}

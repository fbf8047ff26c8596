/*
 * Serializable data for one filter row: its label, numeric type and drawable resource id.
 */
package com.pridatra.michat.cutVideo.filter;

import java.io.Serializable;

public class FilterItem implements Serializable {
    public String text;
    public int type;
    public int icon;//res
}

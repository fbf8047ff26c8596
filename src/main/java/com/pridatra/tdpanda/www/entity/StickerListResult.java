/*
 * Response that carries J_return and a string J_data together with an isRequest flag and a
 * MediaItem list in data.
 */
package com.pridatra.tdpanda.www.entity;

import java.io.Serializable;
import java.util.List;

public class StickerListResult implements Serializable {

    public boolean  isRequest;
    public boolean J_return;
    public String J_data;

    public List<MediaItem> data;
}

/*
 * Response wrapper whose J_data holds a list of VideoItem entries next to the J_return boolean.
 */
package com.pridatra.tdpanda.www.entity;

import java.io.Serializable;
import java.util.List;

public class VideoListResponse implements Serializable {
    public boolean J_return;
    public List<VideoItem> J_data;
}

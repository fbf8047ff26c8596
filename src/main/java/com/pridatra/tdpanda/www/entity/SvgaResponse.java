/*
 * Response wrapper whose J_data holds a list of MediaItem entries next to the J_return boolean.
 */
package com.pridatra.tdpanda.www.entity;

import java.io.Serializable;
import java.util.List;

public class SvgaResponse implements Serializable {
    public boolean J_return;
    public List<MediaItem> J_data;
}

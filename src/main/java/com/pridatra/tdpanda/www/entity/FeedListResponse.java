/*
 * Response wrapper whose J_data holds a list of AudioItem entries next to the J_return boolean.
 */
package com.pridatra.tdpanda.www.entity;

import java.io.Serializable;
import java.util.List;

public class FeedListResponse implements Serializable {
    public boolean J_return;
    public List<AudioItem> J_data;

    public static void main(String[] args) {

    }
}

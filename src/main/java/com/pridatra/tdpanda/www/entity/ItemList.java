/*
 * Serializable wrapper around a list of AudioItem entries; MediaItem holds one in its imgName
 * field.
 */
package com.pridatra.tdpanda.www.entity;

import java.io.Serializable;
import java.util.List;

public class ItemList implements Serializable {

    public List<AudioItem> arr;

}

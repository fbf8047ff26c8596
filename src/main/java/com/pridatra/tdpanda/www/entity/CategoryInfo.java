/*
 * Serializable category with an id, two names, a type and its list of PhotoItem entries.
 */
package com.pridatra.tdpanda.www.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public  class CategoryInfo implements Serializable, MultiItemEntity {
    /**
     * Only itemType, 0 unless set, feeds getItemType; the type field below has no part in choosing
     * the view type.
     */
    public int itemType = 0;

    public int id;
    public String name;
    public String e_name;
    public int type;
    public List<PhotoItem> arrData;

    @Override
    public int getItemType() {
        return itemType;
    }
}

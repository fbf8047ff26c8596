/*
 * Wraps a File together with an isCheck flag. Its type field is returned as-is from getItemType,
 * so whatever value is set there picks the row layout.
 */
package com.pridatra.tdpanda.www.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.File;
import java.io.Serializable;

public class LocalFileItem implements Serializable , MultiItemEntity {
    public boolean isCheck;
    public File file;
    public int type;

    @Override
    public int getItemType() {
        return type;
    }
}

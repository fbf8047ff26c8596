package com.pridatra.michat.cutVideo.view;

/**
 * One filter choice of FilterRegistry: icon, display name (the effect key), position and animation name.
 */
public class FilterOption {
    public int iconRes;
    public String name;
    public int index;
    public String animName;

    public FilterOption(int iconRes, String name, int index, String animName) {
        this.iconRes = iconRes;
        this.name = name;
        this.index = index;
        this.animName = animName;
    }
}

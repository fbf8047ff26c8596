/*
 * Serializable holder for one image path, which ImageGridAdapter loads through Glide.
 */
package com.pridatra.tdpanda.www.editimage.model;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String imgPath;
}

/*
 * Response holding an isRequest flag and a list of CategoryInfo groups.
 */
package com.pridatra.tdpanda.www.entity;

import java.io.Serializable;
import java.util.List;

public class PhotoListResponse implements Serializable {
    public boolean isRequest;
    public List<CategoryInfo> data;
}

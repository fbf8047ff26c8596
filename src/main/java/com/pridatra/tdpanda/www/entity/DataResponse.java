/*
 * Response wrapper that pairs the J_return boolean with a plain string payload in J_data.
 */
package com.pridatra.tdpanda.www.entity;

import java.io.Serializable;

public class DataResponse implements Serializable {
    public boolean J_return;
    public String J_data;
}

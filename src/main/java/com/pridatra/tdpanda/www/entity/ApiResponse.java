/*
 * Response wrapper whose J_data carries an OrderResponse next to the J_return boolean.
 */
package com.pridatra.tdpanda.www.entity;

import java.io.Serializable;

public class ApiResponse implements Serializable {
    public boolean J_return;
    public OrderResponse J_data;
}

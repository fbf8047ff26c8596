/*
 * Result body with an int code and a message plus the related OrderInfo and UserInfo; ApiResponse
 * carries it in J_data.
 */
package com.pridatra.tdpanda.www.entity;

import java.io.Serializable;

public class OrderResponse implements Serializable {
    public int code;
    public String msg;
    public OrderInfo order;
    public UserInfo user;
}

/*
 * Serializable order made of an orderId and a monye amount, both kept as strings.
 */
package com.pridatra.tdpanda.www.entity;

import java.io.Serializable;

public class OrderInfo implements Serializable {
    public String orderId;
    public String  monye;
}

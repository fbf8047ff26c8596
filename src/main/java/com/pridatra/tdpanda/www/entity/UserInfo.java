/*
 * Serializable user profile whose identity, contact and display fields are strings. mac_count,
 * fans, follow and zwnum are ints, and monye is a string as in OrderInfo.
 */
package com.pridatra.tdpanda.www.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {
    public String openId;
    public String phone;
    public String nickname;
    public String sex;
    public String image;
    public String king;
    public String indentity;
    public String value;
    public int mac_count;
    public String monye;
    public String mac;
    public int fans;
    public int follow;
    public int zwnum;
}

package com.pridatra.tdpanda.www.entity;

import java.io.Serializable;

/**
 * Serializable recharge option with string fields for id, content, type, monye amount and counts.
 * It also has a review message and review status, a pay status and an isSelected flag.
 */
public class RechargeItem implements Serializable {
    public String  id;
    public String  content;
    public String  type;
    public String  monye;
    public String  mac_count;
    public String  contentType;
    public String  tablename;
    public String  reviewMsg;
    public int reviewStatus;
    public int paystatus;
    public boolean isSelected;
}

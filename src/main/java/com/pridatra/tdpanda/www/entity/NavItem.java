/*
 * Entry with an int icon, a name and an activity held as a plain Object, all three set by the
 * single constructor.
 */
package com.pridatra.tdpanda.www.entity;

import java.io.Serializable;

public class NavItem implements Serializable {

    public int icon;
    public String name;
    public Object activity;

    public NavItem(int icon,String  name, Object activity){
        this.name = name;
        this.icon = icon;
        this.activity = activity;

    }


}

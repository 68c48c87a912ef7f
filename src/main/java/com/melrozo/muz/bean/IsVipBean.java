package com.melrozo.muz.bean;

/**
 * Membership state: is_vip 1 while the membership lasts, is_memeber 1 where memberships are on
 * sale, end_time the end of the membership.
 */
public class IsVipBean {
    private int is_vip;
    private int is_memeber;
    private String end_time;

    public int getIs_vip() {
        return is_vip;
    }

    public int getIs_memeber() {
        return is_memeber;
    }

    public String getEnd_time() {
        return end_time;
    }
}

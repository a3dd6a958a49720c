/*
 * Theme list in the total-plus-rows form that Result_Themes also accepts.
 */
package com.zennenor.store.bean;

import java.util.List;

/** 专题列表对象*/
public class Themes {
    public int total;
    public List<Theme> rows;
}

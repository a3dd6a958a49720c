/*
 * Three plain string fields, with no logic or defaults.
 */
package com.zennenor.store.bean;

/** 注册登录获取token信息*/
public class TokenClass {
    public String token;
    public String code;
    public String userId;
}

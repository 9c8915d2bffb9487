/*
 * Carries the user record exchanged by the login, registration and binding calls: id, name, avatar
 * image, password, points amount and a default address. Every accessor is an unchecked field read
 * or write.
 */
package com.evvovio.appplatform.common.bean;

/**
 * 接口 登录/注册/绑定的JavaBean
 * @ClassName: UserInfo 
 */
public class UserInfo {

    /**
     * Null until set; the DefaultAddress object is stored by reference, not copied.
     */
    private DefaultAddress defaultAddress;
    /**
     * Primitive, so it reads 0 when never set rather than null.
     */
    private int integral_amount;
    //登陆密码
    private String password;
    // 用户头像图片
    private String userImg;
    // 用户id
    private String userid;
    // 用户名
    private String username;

    public DefaultAddress getDefaultAddress() {
        return defaultAddress;
    }
    public int getIntegral_amount() {
        return integral_amount;
    }
    /**
     * Returns the password exactly as stored; this class does no hashing or masking. There is no
     * toString override, so Object's default prints only the class name and hash.
     */
    public String getPassword() {
        return password;
    }
    public String getUserImg() {
        return userImg;
    }
    public String getUserid() {
        return userid;
    }
    public String getUsername() {
        return username;
    }
    public void setDefaultAddress(DefaultAddress defaultAddress) {
        this.defaultAddress = defaultAddress;
    }
    public void setIntegral_amount(int integral_amount) {
        this.integral_amount = integral_amount;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }
    public void setUsername(String username) {
        this.username = username;
    }
}

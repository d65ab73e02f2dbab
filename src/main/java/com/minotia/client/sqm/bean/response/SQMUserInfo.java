/*
 * Holds the logged-in user's profile, token and VIP data and implements IUserInfo on top of it.
 * The vip int drives isVip, vipExpireDate feeds the VIP text methods, and a separate isLogin flag,
 * set through setLogin, gates getVipDes. The two update methods copy avatar and nickname from a
 * third-party login profile into an existing instance.
 */
package com.minotia.client.sqm.bean.response;

import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.minotia.model.IUserInfo;
import com.minotia.model.third.QQUserInfo;
import com.minotia.model.third.WXUserInfo;

public class SQMUserInfo implements IUserInfo {
    private String avatar;	//头像
    private String createTime;	//注册时间
    private String deviceId;	//设备唯一标识
    private int deviceType;	//设备类型

    private int id;	//用户ID
    private String mobile;	//手机号码
    private String nickname;	//用户昵称
    private String openid;  //openId
    private String password;	//用户密码
    private String token;	//登录token
    private String shareCode; //用户推荐码
    private int vip;	//是否vip 1=vip用户
    private String vipExpireDate;	//到期时间

    private int userType;
    private int repairCountNormal;
    private int repairCountVip;
    private boolean isLogin;

    @Override
    public String getAvatar() {
        return avatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns userType, so getLoginType and getUserType always agree.
     */
    @Override
    public int getLoginType() {
        return userType;
    }

    @Override
    public String getMobile() {
        return mobile;
    }

    /**
     * getNickName and getNickname both return nickname, so setNickname changes what both report.
     */
    @Override
    public String getNickName(){
        return nickname;
    }
    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPassword() {
        return password;
    }

    public int getRepairCountNormal() {
        return repairCountNormal;
    }

    public int getRepairCountVip() {
        return repairCountVip;
    }

    public String getShareCode() {
        return shareCode;
    }

    public String getToken() {
        return token;
    }

    /**
     * Converts the int id to text, so id 42 gives "42" and an unset id gives "0".
     */
    @Override
    public String getUserID() {
        return String.valueOf(id);
    }

    public int getUserType() {
        return userType;
    }

    public int getVip() {
        return vip;
    }

    /**
     * Returns the plain-user label when not logged in or when vip is not 1; only otherwise does it
     * fall through to the expiry text from getVipExpireDate.
     */
    @Override
    public String getVipDes(){
        if(!isLogin || !isVip()){
            return "普通用户";
        }
        return getVipExpireDate();
    }

    /**
     * Measures the span between vipExpireDate, parsed as yyyy-MM-dd, and now in whole days of
     * 86400000 ms, then divides by 3650. A span of 3650 days or more gives the permanent-member
     * text, while 100 days gives 0.027 and the text with the raw date. If the computation throws,
     * an empty date yields the plain-user label and any other date yields the date text.
     */
    @Override
    public String getVipExpireDate() {
        try {
            // 剩余天数
            long days = TimeUtils.getTimeSpanByNow(vipExpireDate, TimeUtils.getSafeDateFormat("yyyy-MM-dd"), 86400000);
            LogUtils.i("剩余会员期限:" + days + "天");
            float v = days * 1.0f / 3650;
            if (v >= 1) {
                return "会员有效期：永久会员";
            }
            return "会员有效期:" + vipExpireDate;
        } catch (Exception e) {
            e.printStackTrace();
            return TextUtils.isEmpty(vipExpireDate) ? "普通用户" : "会员有效期:" + vipExpireDate;
        }
    }

    @Override
    public String getVipExpiredTime() {
        return vipExpireDate;
    }

    @Override
    public boolean isLogin() {
        return isLogin;
    }

    @Override
    public boolean isVip() {
        return vip == 1;
    }

    @Override
    public boolean isVipExpired(){
        return false;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Writes 1 or 0 into vip. setVip accepts any int, but isVip is true only for exactly 1, so
     * setVip(2) reads as not VIP.
     */
    public void setIsVip(boolean isVip) {
        this.vip = isVip ? 1 : 0;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRepairCountNormal(int repairCountNormal) {
        this.repairCountNormal = repairCountNormal;
    }

    public void setRepairCountVip(int repairCountVip) {
        this.repairCountVip = repairCountVip;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setVipExpireDate(String vipExpireDate) {
        this.vipExpireDate = vipExpireDate;
    }

    /**
     * Serializes all fields of this object to JSON through GsonUtils.
     */
    @Override
    public String toString() {
        return GsonUtils.toJson(this);
    }

    /**
     * Overwrites only avatar and nickname; id, token and VIP fields are kept. The profile argument
     * is dereferenced, so it must not be null.
     */
    public  void updateUserInfoFromQQLogin(QQUserInfo userInfo){
        setAvatar(userInfo.getAvatar());
        setNickname(userInfo.getNickname());
    }

    /**
     * Works like the QQ variant, except that the avatar comes from getHeadimgurl.
     */
    public void updateUserInfoFromWeChatLogin(WXUserInfo userInfo){
        setAvatar(userInfo.getHeadimgurl());
        setNickname(userInfo.getNickname());
    }
}

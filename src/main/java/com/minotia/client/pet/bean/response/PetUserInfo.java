/*
 * Stores a user account record for the pet client and answers the IUserInfo queries the app makes
 * about login state, VIP state and display text. The manager helper round-trips instances through
 * JSON, so every non-transient field, including the login flag, is persisted. VIP state comes only
 * from the numeric status, while getVipDes and getVipExpireDate turn the expiry date string into
 * display text.
 */
package com.minotia.client.pet.bean.response;

import android.text.TextUtils;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.minotia.model.IUserInfo;
import com.minotia.model.third.QQUserInfo;
import com.minotia.model.third.WXUserInfo;

public class PetUserInfo implements IUserInfo {

    private String avatar;
    private String createTime;
    private String deviceId;
    private int deviceType;
    private int id;
    private String mobile;
    private String nickname;
    private String password;
    /**
     * 剩余修复次数
     */
    private int repairCountNormal;
    /**
     * vip 剩余修复次数
     */
    private int repairCountVip;
    private String shareCode;
    /**
     * 2 VIP用户 3 VIP到期
     */
    private int status;
    private String token;
    private int userType;
    private String vipExpireDate;

    private String openid;

    /**
     * 是否登录
     */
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
     * The login type and the userType field are one value, and both setLoginType and setUserType
     * write it.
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
     * Interface spelling of the nickname getter; it returns the same field as getNickname.
     */
    @Override
    public String getNickName() {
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

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    /**
     * Exposes the int id as a string. An id that was never set gives "0", which LoginReq parses
     * back to 0.
     */
    @Override
    public String getUserID() {
        return String.valueOf(id);
    }

    public int getUserType() {
        return userType;
    }

    /**
     * Returns the ordinary-user label unless the user is logged in and status is 2. An expired VIP
     * (status 3) also gets the ordinary label, not its old date.
     */
    @Override
    public String getVipDes() {
        if (!isLogin) {
            return "普通用户";
        }
        if (isVip()) {
            return getVipExpireDate();
        }
        return "普通用户";
    }

    @Override
    public String getVipExpireDate() {
        try {
            // Counts the days from now to the expiry date, parsed as yyyy-MM-dd, so a future date
            // gives a positive count.
            long remaining = TimeUtils.getTimeSpanByNow(vipExpireDate, TimeUtils.getSafeDateFormat("yyyy-MM-dd"), TimeConstants.DAY);
            LogUtils.i("剩余会员期限:" + remaining + "天");
            // Ten or more years remaining counts as permanent. For example, 7300 days gives 7300 /
            // 3650 = 2.0, while 365 days gives 0.1 and falls through to showing the date.
            if (remaining * 1.0f / 3650.0f >= 1) {
                return "会员有效期：永久会员";
            }
            return "会员有效期:" + vipExpireDate;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the span calculation throws. An empty expiry date then yields the
        // ordinary-user label instead of an empty date.
        if (TextUtils.isEmpty(vipExpireDate)) {
            return "普通用户";
        }
        return "会员有效期:" + vipExpireDate;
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
        // Only status 2 counts as VIP; every other value, including the default 0, is non-VIP.
        return status == 2;
    }

    @Override
    public boolean isVipExpired() {
        return status == 3;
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

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public void setLoginType(int type) {
        this.userType = type;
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

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setVipExpireDate(String vipExpireDate) {
        this.vipExpireDate = vipExpireDate;
    }

    @Override
    public String toString() {
        return GsonUtils.toJson(this);
    }

    /**
     * Replaces only avatar and nickname in memory, and nothing here persists the change.
     */
    public void updateUserInfoFromQQLogin(QQUserInfo info) {
        setAvatar(info.getAvatar());
        setNickname(info.getNickname());
    }

    /**
     * WeChat supplies its avatar as headimgurl. As with QQ, only these two fields change, and they
     * are not saved here.
     */
    public void updateUserInfoFromWeChatLogin(WXUserInfo info) {
        setAvatar(info.getHeadimgurl());
        setNickname(info.getNickname());
    }
}

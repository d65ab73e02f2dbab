/*
 * Holds the current user's account and membership state and answers the IUserInfo queries from it.
 * Server responses fill it through setters; Res_login.convert2UserInfo merges into the instance
 * the helper returns. Third-party logins overwrite only the avatar and nickname. The membership
 * text is derived from the status code, the login flag and the expiry date. The status decides
 * isVip and isVipExpired, while getVipDes also needs the login flag, which is set through
 * setLogin.
 */
package com.minotia.client.vip.bean.response;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.minotia.model.IUserInfo;
import com.minotia.model.third.QQUserInfo;
import com.minotia.model.third.WXUserInfo;

public class ComplexVipUserInfo implements IUserInfo {
    private int status;                         //会员状态，2有效会员 3过期会员
    private String vip_expire_date;             //会员到期时间
    private String nickname;                    //昵称
    private String mobile;                      //手机号
    private String avatar;          //用户头像
    private int everyday_limit;                 //每日上限
    private String user_account;                //账号
    private String token;
    private int old_user_id;          //旧账号
    private int user_id;            //用户id
    private String invite;          //邀请码
    private int available_times;    //可用次数
    private String login_type;      //登录类型
    /**
     * Set only through setLogin, and read by isLogin and getVipDes.
     */
    private boolean isLogin;

    public int getAvailable_times() {
        return available_times;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    public int getEveryday_limit() {
        return everyday_limit;
    }

    public String getInvite() {
        return invite;
    }

    @Override
    public int getLoginType() {
        // Maps "skip" to 0, "mobile" to 1, "wx" to 2 and "qq" to 3, and any other text to -1. A
        // null login_type also gives -1.
        if (login_type == null) {
            return -1;
        }
        switch (login_type) {
            case "skip":
                return 0;
            case "mobile":
                return 1;
            case "wx":
                return 2;
            case "qq":
                return 3;
            default:
                return -1;
        }
    }

    public String getLogin_type() {
        return login_type;
    }

    @Override
    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public int getOld_user_id() {
        return old_user_id;
    }

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getUser_account() {
        return user_account;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getVip_expire_date() {
        return vip_expire_date;
    }

    public void setVip_expire_date(String vip_expire_date) {
        this.vip_expire_date = vip_expire_date;
    }

    /**
     * Writes the same field as setVip_expire_date. Res_login.convert2UserInfo uses this name.
     */
    public void setVipExpireDate(String vip_expire_date) {
        this.vip_expire_date = vip_expire_date;
    }

    public void setAvailable_times(int available_times) {
        this.available_times = available_times;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEveryday_limit(int everyday_limit) {
        this.everyday_limit = everyday_limit;
    }

    public void setInvite(String invite) {
        this.invite = invite;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOld_user_id(int old_user_id) {
        this.old_user_id = old_user_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    @Override
    public String getNickName() {
        return nickname;
    }

    @Override
    public String getUserID() {
        // Converts the int id, so an unset id gives "0", not null or empty.
        return String.valueOf(user_id);
    }

    @Override
    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    @Override
    public boolean isVip() {
        // Only status 2 counts. Status 0 from a fresh object, or any code other than 2 and 3, is
        // neither a member nor expired.
        return status == 2;
    }

    @Override
    public String getVipDes() {
        // Both checks are needed: a status-2 user who is not flagged as logged in still gets the
        // ordinary-user label.
        if (isLogin && isVip()) {
            return getVipExpireDate();
        }
        return "普通用户";
    }

    @Override
    public boolean isVipExpired() {
        return status == 3;
    }

    @Override
    public String getVipExpiredTime() {
        return vip_expire_date;
    }

    @Override
    public String toString() {
        // Serializes the fields with Gson, token and login flag included.
        return GsonUtils.toJson(this);
    }

    /**
     * Overwrites avatar and nickname with the WeChat values as given, even when they are null; all
     * other fields stay as they were.
     */
    public void updateUserInfoFromWeChatLogin(WXUserInfo wxUserInfo) {
        setAvatar(wxUserInfo.getHeadimgurl());
        setNickname(wxUserInfo.getNickname());
    }

    @Override
    public String getVipExpireDate() {
        try {
            // The span is expiry minus now, counted in days (a unit of 86,400,000 ms), with the
            // date read as yyyy-MM-dd. A past expiry gives a negative span.
            long timeSpan = TimeUtils.getTimeSpanByNow(vip_expire_date, TimeUtils.getSafeDateFormat("yyyy-MM-dd"), 1000 * 60 * 60 * 24);
            LogUtils.i("剩余会员期限:" + timeSpan + "天");
            // Dividing by 3650 marks anything at least ten years out as lifetime. 7300 days left
            // gives 2.0 and the lifetime label; 30 days left gives about 0.008 and the dated
            // label.
            float result = timeSpan * 1.f / (365 * 10);
            if (result >= 1) {
                return "永久会员";
            }
            return "会员有效期:" + vip_expire_date;
        } catch (Exception e) {
            e.printStackTrace();
            // If the span cannot be computed, an empty or null date gives the ordinary-user label
            // and any other text is shown as the expiry.
            return TextUtils.isEmpty(vip_expire_date) ? "普通用户" : "会员有效期:" + vip_expire_date;
        }
    }

    /**
     * Same overwrite as the WeChat update, taken from the QQ profile.
     */
    public void updateUserInfoFromQQLogin(QQUserInfo qqUserInfo) {
        setAvatar(qqUserInfo.getAvatar());
        setNickname(qqUserInfo.getNickname());
    }
}

/*
 * Stores share text in shared preferences as JSON under the key share_info: update writes it and
 * getInstance reads it back. getShareContent joins the description and URL into one message.
 */
package com.minotia.client.sqm.bean.response;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;

public class ShareInfo {
    private String title;
    private String description;
    private String url;
    private String icon;

    /**
     * Falls back to the JSON of an empty ShareInfo when nothing is stored, so it returns an object
     * with null fields rather than null.
     */
    public static ShareInfo getInstance() {
        return GsonUtils.fromJson(SPStaticUtils.getString("share_info", GsonUtils.toJson(new ShareInfo())), ShareInfo.class);
    }

    // 更新
    public static void update(ShareInfo shareInfo){
        // A null argument stores an empty ShareInfo, which also clears any earlier values.
        if(shareInfo==null){
            shareInfo = new ShareInfo();
        }
        SPStaticUtils.put("share_info", GsonUtils.toJson(shareInfo));
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Appends each non-empty part in order: description "Hi" with url "u" gives "Hi\nu", and an
     * empty description with a URL gives a string that starts with a newline.
     */
    public String getShareContent(){
        StringBuilder sb = new StringBuilder();
        if(ObjectUtils.isNotEmpty(description)){
            sb.append(description);
        }
        if(ObjectUtils.isNotEmpty(url)){
            sb.append("\n").append(url);
        }
        return sb.toString();
    }
    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString(){
        return GsonUtils.toJson(this);
    }
}

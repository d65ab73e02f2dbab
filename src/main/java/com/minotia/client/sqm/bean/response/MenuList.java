/*
 * Models a menu group holding its name, sign, id, sort value and a list of Menu entries. Each Menu
 * carries a link, icon, name, status and sort value. Both levels are plain holders with getters
 * and setters; any ordering by sortValue, or matching of menuGroupId to a group id, is left to
 * callers.
 */
package com.minotia.client.sqm.bean.response;

import java.util.List;

public class MenuList {
    /**
     * groupName	组名称
     * groupSign	组标识
     * id	组id
     * menuList	菜单列表
     * sortValue	排序
     */

    private String groupName;
    /**
     * Typed as Object, so the stored value keeps whatever type was assigned and needs a type check
     * before use.
     */
    private Object groupSign;
    private String id;
    /**
     * Stored and returned by reference, so changes made to the list from getMenuList affect this
     * group; the field stays null unless it is set.
     */
    private List<Menu> menuList;
    /**
     * Boxed Integer, so it can be null when never set; unboxing it without a check throws
     * NullPointerException.
     */
    private Integer sortValue;

    /**
     * Static nested, so it can be created without a MenuList instance, and it holds no reference
     * back to its group.
     */
    public static class Menu {
        /**
         * crtTime	创建时间
         * id	菜单id
         * isDefault	是否默认
         * link	链接
         * linkType	链接类型
         * menuGroupId	所属组ID
         * menuIcon	菜单图标
         * menuName	菜单名称
         * menuStatus	菜单状态
         * sortValue	排序
         */

        private String crtTime;
        private String id;
        /**
         * The Boolean and Integer fields here are boxed and may be null when unset, so compare
         * with Boolean.TRUE.equals or check for null before unboxing.
         */
        private Boolean isDefault;
        private String link;
        private Integer linkType;
        private String menuGroupId;
        private String menuIcon;
        private String menuName;
        private Integer menuStatus;
        private Integer sortValue;

        public String getCrtTime() {
            return crtTime;
        }

        public String getId() {
            return id;
        }

        /**
         * Returns the boxed value directly, so null means the default flag was never set.
         */
        public Boolean getIsDefault() {
            return isDefault;
        }

        public String getLink() {
            return link;
        }

        public Integer getLinkType() {
            return linkType;
        }

        public String getMenuGroupId() {
            return menuGroupId;
        }

        public String getMenuIcon() {
            return menuIcon;
        }

        public String getMenuName() {
            return menuName;
        }

        public Integer getMenuStatus() {
            return menuStatus;
        }

        public Integer getSortValue() {
            return sortValue;
        }

        public void setCrtTime(String crtTime) {
            this.crtTime = crtTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsDefault(Boolean isDefault) {
            this.isDefault = isDefault;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setLinkType(Integer linkType) {
            this.linkType = linkType;
        }

        public void setMenuGroupId(String menuGroupId) {
            this.menuGroupId = menuGroupId;
        }

        public void setMenuIcon(String menuIcon) {
            this.menuIcon = menuIcon;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public void setMenuStatus(Integer menuStatus) {
            this.menuStatus = menuStatus;
        }

        public void setSortValue(Integer sortValue) {
            this.sortValue = sortValue;
        }
    }

    public String getGroupName() {
        return groupName;
    }

    public Object getGroupSign() {
        return groupSign;
    }

    public String getId() {
        return id;
    }

    public List<Menu> getMenuList() {
        return menuList;
    }

    public Integer getSortValue() {
        return sortValue;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupSign(Object groupSign) {
        this.groupSign = groupSign;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMenuList(List<Menu> menuList) {
        this.menuList = menuList;
    }

    public void setSortValue(Integer sortValue) {
        this.sortValue = sortValue;
    }
}

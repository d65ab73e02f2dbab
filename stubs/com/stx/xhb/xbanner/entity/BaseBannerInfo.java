// Stand-in for XBanner (com.xhb:xbanner, not served): a banner item.
package com.stx.xhb.xbanner.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}

package com.syberel.advert_helper.adv.callback;

import com.thl.thl_advertlibrary.network.bean.AdvertModel;

/** Set on a BoxBannerView to be told of item clicks. */
public interface OnBannerItemClickListener {
    void onItemClick(AdvertModel advertModel, int position);
}

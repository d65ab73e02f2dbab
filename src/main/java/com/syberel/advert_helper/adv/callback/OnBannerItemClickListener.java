package com.syberel.advert_helper.adv.callback;

/** Set on a BoxBannerView to be told of item clicks. */
public interface OnBannerItemClickListener {
}

package com.thl.thl_advertlibrary.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.thl.thl_advertlibrary.network.bean.AdvertModel;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks adverts up in the local advert table (filled from the advert list by ApiUtils) and opens
 * the target of a clicked one.
 */
public class AdvertUtils {

    /**
     * The adverts of one location, in the stored order; empty when none is configured.
     */
    public static List<AdvertModel> searchAdvertByLocation(String location) {
        List<AdvertModel> result = new ArrayList<>();
        if (TextUtils.isEmpty(location)) return result;
        for (AdvertModel model : LitePal.findAll(AdvertModel.class)) {
            if (location.equals(model.getAdvert_location())) {
                result.add(model);
            }
        }
        return result;
    }

    public static List<AdvertModel> searchAdvertByLocationWithTitle(String location, String title) {
        List<AdvertModel> result = new ArrayList<>();
        for (AdvertModel model : searchAdvertByLocation(location)) {
            if (TextUtils.equals(title, model.getAdvert_title())) {
                result.add(model);
            }
        }
        return result;
    }

    /**
     * The first advert of a location, or null when none is configured.
     */
    public static AdvertModel searchFirstAdvertByLocation(String location) {
        List<AdvertModel> list = searchAdvertByLocation(location);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Opens the link of an image/link advert (advert_param_1) in the browser; SDK adverts handle
     * their own clicks.
     */
    public static void clickAdvert(FragmentActivity activity, AdvertModel model) {
        if (activity == null || model == null) return;
        String url = model.getAdvert_param_1();
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

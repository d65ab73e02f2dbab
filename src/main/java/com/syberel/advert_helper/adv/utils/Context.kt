/*
 * Opens a URL either in an outside app through an ACTION_VIEW intent, the default, or in
 * WebViewActivity when isThird is false.
 */
package com.syberel.advert_helper.adv.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.selnovel.common.web.WebViewActivity

@JvmOverloads
fun Context.startURL(
    url: String,
    isThird: Boolean = true
) {
    if (isThird) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    else WebViewActivity.start(this, "", url)
}

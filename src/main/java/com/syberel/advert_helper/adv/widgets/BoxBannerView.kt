/*
 * Shows a carousel of adverts inside a FrameLayout. The adverts come from a position key set in
 * XML or through updateLocation, with an optional scenario title. Once attached with a
 * FragmentActivity, setUpData looks up and filters the adverts. updateModels then shows either a
 * placeholder image or a shared XBanner, and registers a visibility listener. The banner is filled
 * and auto-play started on the first visible event, then paused and resumed as visibility changes.
 * Each page is drawn by BannerAdvertHelper; when that helper finishes an item, updateModels
 * rebuilds the carousel without it.
 */
package com.syberel.advert_helper.adv.widgets

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.syberel.advert_helper.R
import com.syberel.advert_helper.adv.callback.OnBannerItemClickListener
import com.syberel.advert_helper.adv.utils.ContextUtils
import com.syberel.advert_helper.adv.utils.OnVisibilityChangeListener
import com.syberel.advert_helper.adv.utils.addOnVisibilityChangeListener
import com.syberel.advert_helper.adv.utils.removeOnVisibilityChangeListener
import com.stx.xhb.xbanner.XBanner
import com.stx.xhb.xbanner.entity.SimpleBannerInfo
import com.thl.thl_advertlibrary.callback.AdvLoadListener
import com.thl.thl_advertlibrary.helper.BannerAdvertHelper
import com.thl.thl_advertlibrary.network.bean.AdvertModel
import com.thl.thl_advertlibrary.utils.AdvertShowManager
import com.thl.thl_advertlibrary.utils.AdvertUtils
import java.security.InvalidParameterException

class BoxBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {


    private val TAG = "BoxBannerView"
    /**
     * Position key; null when the XML attribute is missing or outside 1..12, in which case
     * getAdvertModels returns null and only the placeholder is shown.
     */
    private var location: String? = null
    private var useScenario: String? = null
    /**
     * Cached query result; getAdvertModels fills it and updateLocation clears it to force a fresh
     * query.
     */
    private var models: List<AdvertModel>? = null
    /**
     * At most one listener is registered at a time: it is removed before a new one is made, when
     * data becomes empty, and on detach.
     */
    private var onVisibilityChangeListener: OnVisibilityChangeListener? = null
    private var placeHolder: Drawable? = null
    /**
     * Created once and re-added after each removeAllViews in updateModels.
     */
    private var mXBanner: XBanner? = null
    private var onBannerItemClickListener: OnBannerItemClickListener? = null
    /**
     * Must be set before any page is drawn, because loadImage throws while it is null.
     */
    private var mActivity: FragmentActivity? = null

    private var mAutoPlayTime: Int = 0
    private var isShowPoints: Boolean = false
    private var isAutoPlay: Boolean = false
    private var backgroundColor: Int = 0

    /**
     * Wraps an AdvertModel as XBanner page data; getXBannerUrl hands back the model itself, and
     * loadImage and the click handler cast the page model back to read it.
     */
    @Keep
    internal class AdvertBannerInfo(val advertModel: AdvertModel) :
        SimpleBannerInfo() {
        override fun getXBannerUrl(): AdvertModel {
            return advertModel
        }
    }

    init {
        initAttrs(context, attrs)
    }

    /**
     * Deferred with post so the width is known after layout; if it is still zero nothing changes.
     * The factor is the largest height/width ratio: adverts of 600x300 and 600x400 give 0.667, so
     * a 1080px-wide view with 20px side padding gets 1040 × 0.667 ≈ 693px plus vertical padding.
     */
    private fun adjustSize(models: List<AdvertModel>?) {
        models ?: return
        post {
            if (width > 0) {
                val maxHeightFactor = models.fold(0f) { max, item ->
                    max.coerceAtLeast(item.height * 1f / item.width)
                }
                val targetHeight = (width - paddingStart - paddingEnd) * maxHeightFactor
                layoutParams.height = (targetHeight.toInt() + paddingTop + paddingBottom)
                LogUtils.wTag(TAG, "adjustSize ~~~~~  width:${width} height:${layoutParams.height}")
                requestLayout()
            }
        }
    }

    /**
     * Returns a new mutable copy, so the filtering below never alters the cache. The query runs
     * only while the cache is null: by location alone, or by location and scenario title when a
     * title is set. A null result leaves the cache null, so the query is retried on the next call.
     */
    private fun getAdvertModels(): MutableList<AdvertModel>? {
        return (models ?: kotlin.run {
            if (!location.isNullOrEmpty()) {
                if (useScenario.isNullOrEmpty()) {
                    AdvertUtils.searchAdvertByLocation(location)
                } else {
                    AdvertUtils.searchAdvertByLocationWithTitle(location, useScenario)
                }
            } else {
                null
            }.also {
                models = it
            }
        })?.toMutableList()?.apply {
            // Per-item checks run only when other adverts are reported disabled; removal goes
            // through the iterator so the list can shrink during the loop.
            if (AdvertShowManager.isOtherAdDisable()) {
                val iterator = iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    if (AdvertShowManager.isAdDisableShow(next)) {
                        Log.d(TAG, "禁止加载此类广告。。。。。advert_location: ${next.advert_location}  advert_title:${next.advert_title}")
                        iterator.remove()
                    }
                }
            }
        }
    }

    /**
     * 初始化自定义属性
     */
    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        // The TypedArray is recycled at the end, so every attribute must be read before that call.
        context.obtainStyledAttributes(
            attrs, R.styleable.BoxBannerView
        ).apply {
            // XML values 1 to 12 map to position keys; any other value, including the -1 default
            // for a missing attribute, leaves location null.
            location = when (getInt(R.styleable.BoxBannerView_location, -1)) {
                1 -> "neirong1"
                2 -> "neirong2"
                3 -> "neirong3"
                4 -> "neirong4"
                5 -> "neirong5"
                6 -> "neirong6"
                7 -> "banner"
                8 -> "cancel"
                9 -> "payed"
                10 -> "float"
                11 -> "button"
                12 -> "mainpage"
                else -> null
            }
            useScenario = getString(R.styleable.BoxBannerView_use_scenario)
            placeHolder = getDrawable(R.styleable.BoxBannerView_imagePlaceHolder)
            // Milliseconds between pages, 20 000 unless set in XML.
            mAutoPlayTime = getInt(R.styleable.BoxBannerView_autoPlayTime, 20 * 1000)
            // Both flags default to their field values, so they stay false unless set in XML.
            isShowPoints = getBoolean(R.styleable.BoxBannerView_isShowPoints, isShowPoints)
            isAutoPlay = getBoolean(R.styleable.BoxBannerView_isAutoPlay, isAutoPlay)
            // Read from android:background but applied only when an advert reports it is shown.
            backgroundColor = getColor(R.styleable.BoxBannerView_android_background, 0)
            recycle()
        }
    }

    private fun initBanner(xBanner: XBanner, items: List<AdvertBannerInfo>) {
        xBanner.setBannerData(R.layout.item_box_banner, items)
        xBanner.loadImage { _, model, view, position ->
            val linearLayout = view as FrameLayout
            val advertBannerInfo = model as AdvertBannerInfo
            // The page container is emptied first so content from an earlier bind does not pile
            // up.
            linearLayout.removeAllViews()
            if (mActivity != null) {
                val bannerAdvertHelper = BannerAdvertHelper()
                bannerAdvertHelper.showAdvertModelItem(mActivity!!, view as ViewGroup,
                advertBannerInfo.advertModel, object : AdvLoadListener{
                    // Rebuilds the pages without this one; the comparison is by instance, so only
                    // this page's entry is dropped. updateModels then re-adds the banner and
                    // registers a fresh listener.
                    override fun onFinish() {
                        val newList = ArrayList<AdvertModel>()
                        for (advertBannerInfo in items) {
                            if (advertBannerInfo != model) {
                                newList.add(advertBannerInfo.advertModel)
                            }
                        }
                        updateModels(newList)
                    }

                    override fun onAdShow() {
                        super.onAdShow()
                        setBackgroundColor(backgroundColor)
                    }
                })
            } else {
                throw InvalidParameterException("初始化Activity失败,请手动初始化！！！")
            }
        }
        // Reports the click with the activity found from the page view, then passes the model and
        // position to the optional listener.
        xBanner.setOnItemClickListener { _, model, view, position ->
            val frameLayout = view as FrameLayout
            val advertBannerInfo = model as AdvertBannerInfo
            AdvertUtils.clickAdvert(
                ContextUtils.getActivity(view) as FragmentActivity, advertBannerInfo.advertModel
            )
            onBannerItemClickListener?.onItemClick(advertBannerInfo.advertModel, position)
        }
        // 未开启自动轮播时,多条广告或单条SDK广告仍自动轮播
        var canPlay = isAutoPlay
        // With auto-play off, two or more pages still rotate. A single page rotates only when
        // isSDKAdv accepts its advert_type: one item of type 14 plays, one of type 1 does not.
        if (!canPlay) {
            if (items.size > 1) {
                canPlay = true
            } else {
                canPlay = false
                if (isSDKAdv(items[0].advertModel)) {
                    canPlay = true
                }
            }
        }

        xBanner.apply {
            setAutoPlayTime(mAutoPlayTime)
            setAutoPlayAble(canPlay)
            startAutoPlay()
        }
    }

    /**
     * Data binding waits for the first visible event; later events only start or stop auto-play.
     * Until binding happens, each event also reruns adjustSize.
     */
    private fun initListener(xBanner: XBanner, items: List<AdvertBannerInfo>) {
        onVisibilityChangeListener?.apply { removeOnVisibilityChangeListener(this) }
        onVisibilityChangeListener = object : OnVisibilityChangeListener {
            // Held per listener instance, so the listener made by a later updateModels call binds
            // the banner again.
            private var isInit = false
            override fun onVisibilityChange(view: View, isVisible: Boolean) {
                if (isVisible) {
                    if (!isInit) {
                        initBanner(xBanner, items)
                        isInit = true
                    }
                    xBanner.startAutoPlay()
                    Log.d(TAG, "开始轮播。。。。。")
                } else {
                    xBanner.stopAutoPlay()
                    Log.d(TAG, "停止轮播。。。。。")
                }
                if (!isInit) {
                    adjustSize(items.map { it.advertModel })
                }
            }
        }.apply {
            addOnVisibilityChangeListener(emptyList(), false, this)
        }
    }

    /**
     * Advert types in this set let initBanner auto-play even a single page.
     */
    private fun isSDKAdv(advertModel: AdvertModel): Boolean {
        val advert_type = advertModel.advert_type
        return (advert_type == 6 || advert_type == 14 || advert_type == 20
                || advert_type == 9 || advert_type == 10)
    }

    private fun setUpData() {
        updateModels(getAdvertModels())
    }

    /**
     * Rebuilds the children from scratch, so afterwards either the placeholder or the banner is
     * the only child.
     */
    internal fun updateModels(models: List<AdvertModel>?) {
        if (models.isNullOrEmpty()) Log.e(TAG, "没有查询到Banner广告数据,location:${location}") else Log.e(
            TAG,
            "查询到Banner广告数据,location:${location}" + "  data:${GsonUtils.toJson(models)}"
        )
        removeAllViews()

        if (models.isNullOrEmpty()) {
            // Dropping the listener here means no later visibility event binds stale pages; the
            // height returns to WRAP_CONTENT so the placeholder, if any, sets it.
            onVisibilityChangeListener?.apply { removeOnVisibilityChangeListener(this) }
            onVisibilityChangeListener = null
            if (placeHolder != null) {
                addView(ImageView(context).apply {
                    setImageDrawable(placeHolder)
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    adjustViewBounds = true
                }, LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.CENTER))
            }
            layoutParams.height = WRAP_CONTENT
            requestLayout()
        } else {
            if (mXBanner == null) {
                mXBanner = XBanner(context).apply {
                    setShowIndicatorOnlyOne(false)
                    setPointsIsVisible(isShowPoints)
                }
            }

            addView(mXBanner, LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.CENTER))

            // models is non-empty in this branch, so the empty fallback is not reached.
            val items = models?.mapTo(ArrayList<AdvertBannerInfo>()) {
                AdvertBannerInfo(it)
            } ?: mutableListOf()

            // Pages are bound later, on the first visible event, while the height is computed
            // right after the next layout.
            initListener(mXBanner!!, items)
            adjustSize(models)
        }


    }


    fun View.isInScreen(): Boolean {
        if (!ViewCompat.isAttachedToWindow(this) || this.visibility != VISIBLE) return false

        // 获取View的可视部分
        val rect = Rect()
        return this.getLocalVisibleRect(rect)
    }

    /**
     * In the layout editor only the placeholder is shown. Otherwise the activity is looked up once
     * from the view, data loads only if it is a FragmentActivity, and lookup errors are logged
     * instead of thrown.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            placeHolder?.let {
                addView(ImageView(context).apply {
                    setImageDrawable(placeHolder)
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    adjustViewBounds = true
                }, LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.CENTER))
            }
        } else {
            try {
                if (mActivity == null) {
                    val activity = ContextUtils.getActivity(this)
                    if (activity is FragmentActivity) {
                        mActivity = activity
                    }
                }
                if (mActivity != null) {
                    setUpData()
                }
            } catch (e: Exception) {
                Log.e(TAG, "获取Activity失败,请手动初始化")
            }
        }
    }

    /**
     * Only the visibility listener is removed; the banner and cached models stay, and the next
     * attach runs setUpData again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onVisibilityChangeListener?.apply {
            removeOnVisibilityChangeListener(this)
        }
    }

    /**
     * For callers whose activity cannot be found from the view; data loads at once if already
     * attached, otherwise on attach.
     */
    fun setActivity(activity: FragmentActivity) {
        mActivity = activity
        if (isAttachedToWindow()) {
            setUpData()
        }
    }

    /**
     * Also updates an existing banner; otherwise the value is applied when initBanner runs.
     */
    fun setAutoPlayTime(autoPlayTime: Int) {
        this.mAutoPlayTime = autoPlayTime
        mXBanner?.setAutoPlayTime(autoPlayTime)
    }

    fun setOnBannerItemClickListener(onBannerItemClickListener: OnBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener
    }

    override fun setVisibility(visibility: Int) {
        // Resizing runs only on a change to VISIBLE, because adjustSize does nothing while the
        // width is zero.
        if (visibility == View.VISIBLE && getVisibility() != View.VISIBLE) {
            LogUtils.wTag(TAG, "setVisibility~~~");
            super.setVisibility(visibility);
            adjustSize(getAdvertModels());
        } else {
            super.setVisibility(visibility);
        }
    }

    /**
     * Accepts only the twelve keys initAttrs can produce, and keeps the current scenario title.
     * Clearing the cache makes setUpData query the new location, with no activity or attachment
     * check first.
     */
    fun updateLocation(location: String) {
        val arrayOf = listOf(
            "banner",
            "cancel",
            "payed",
            "neirong1",
            "neirong2",
            "neirong3",
            "neirong4",
            "neirong5",
            "neirong6",
            "float",
            "mainpage",
            "button"
        )
        if(!arrayOf.contains(location)){
            throw InvalidParameterException("广告位置参数错误,只能是${arrayOf}其中之一")
        }
        removeAllViews()
        this.location = location
        this.models = null
        setUpData()
    }

    abstract class OnVisibilityChangeListenerWrapper : OnVisibilityChangeListener

}

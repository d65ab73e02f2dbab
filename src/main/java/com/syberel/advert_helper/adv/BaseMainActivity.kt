/*
 * A base activity for a bottom-tab home screen. It turns the subclass's page items into a bottom
 * navigation bar and a set of page fragments, shown either in a ViewPager2 or by hiding and
 * showing them in a container. It can add an optional center tab and an optional left drawer menu.
 * Startup runs onCreate, then initView, then initData, which builds innerPageItems, fragments and
 * bottomNavigationItems in that order. Tab and page indexes differ by one past a center tab that
 * has no fragment, so onTabSelected and onPageSelected convert between them. Back presses either
 * show a quit advert or ask for a second press.
 */
package com.syberel.advert_helper.adv

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.ashokvarma.bottomnavigation.BottomNavigationItem
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.CollectionUtils
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.syberel.advert_helper.R
import com.syberel.advert_helper.adv.utils.AgreementUpdateHelper
import com.thl.thl_advertlibrary.helper.NewTTExpressAdvHelper
import com.thl.thl_advertlibrary.utils.AdvertShowManager
import com.thl.thl_advertlibrary.utils.AdvertUtils
import app.util.BitmapUtils

import java.security.InvalidParameterException

abstract class BaseMainActivity : AppCompatActivity(), DrawerLayout.DrawerListener,
    BottomNavigationBar.OnTabSelectedListener {

    @JvmField
    protected var activity: AppCompatActivity? = null

    /**
     * This flag controls both saving in onSaveInstanceState and restoring in initData. While it is
     * false, no state is written and the rebuild path always runs.
     */
    private var IS_NEED_RESTORE_STATE = false
    /**
     * These Bundle keys hold parallel per-item lists written by saveData and read by restoreData.
     * Index i in every list belongs to the same inner page item.
     */
    private val KEY_PAGE_NAMES = "save_page_names"
    private val KEY_FRAGMENT_TAGS = "save_fragment_tags"
    private val KEY_ACTIVE_ICONS = "save_active_icons"
    private val KEY_INACTIVE_ICONS = "save_inactive_icons"
    private val KEY_ACTIVE_COLORS = "save_active_colors"
    private val KEY_INACTIVE_COLORS = "save_inactive_colors"
    private lateinit var drawerLayout: DrawerLayout
    private var mContent: ViewGroup? = null
    /**
     * Assigned in initView, so it must not be touched before onCreate has run initView.
     */
    lateinit var mBottomNavigationBar: BottomNavigationBar
    private lateinit var container: ViewGroup
    private lateinit var viewPager: ViewPager2


    /**
     * 内层的 items（底部按钮组对应的items）
     * 若有中间按钮，则中间按钮也插入其中
     */
    var innerPageItems: MutableList<PageItem> = ArrayList()
        private set
    /**
     * Holds only the items whose fragment is non-null. When the center item has no fragment, this
     * list is one shorter than innerPageItems.
     */
    val fragments: MutableList<Fragment> = ArrayList()
    val bottomNavigationItems: MutableList<BottomNavigationItem> = ArrayList()

    /**
     * 外层的 items（子类提供的按钮，不含中间按钮）
     */
    private var items: MutableList<PageItem> = ArrayList()
    @JvmField
    protected val TAG: String = javaClass.simpleName
    /**
     * A value of -1 means there is no center tab. Otherwise it is the index of the center item
     * inside innerPageItems and in the bar.
     */
    var centerTabIndex = -1
        private set
    private var centerItem: PageItem? = null
    /**
     * True only when the center item has its own fragment. Tab and page indexes then match one to
     * one and no offset is applied.
     */
    private var isInsertCenter = false

    private var isShowing = false;
    /**
     * The time of the previous back press that showed the toast, used for the 2000 ms double-press
     * window.
     */
    private var lastTime: Long = 0
    /**
     * Kept so that initViewPager can unregister the old callback before it registers a new one.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Must not be empty: initData throws when the resulting innerPageItems is empty.
     */
    abstract val pageItems: List<PageItem>

    /**
     * Passed to AgreementUpdateHelper at the end of onCreate, together with userAgreementUrl.
     */
    abstract val privacyPolicyUrl: String

    abstract val userAgreementUrl: String

    /**
     * Called from onCreate after super.onCreate when useImmerse returns true. It draws under a
     * transparent status bar with dark icons.
     */
    open fun setStatusBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .statusBarDarkFont(true)
            .init()
    }

    /**
     * The default null means no center tab. A non-null item whose fragment is null acts as a
     * button that calls onCenterTabSelected and has no page.
     */
    open val centerPageItem: PageItem?
        get() = null

    /**
     * When null, the drawer is locked closed. Otherwise the fragment is placed in the left menu
     * container.
     */
    open val menuFragment: Fragment?
        get() = null

    /**
     * Picks the paging mode: true uses the ViewPager2 adapter, false uses hide and show
     * transactions in the container view.
     */
    open fun useViewPager(): Boolean {
        return true
    }

    open fun isFontScaleWithSystem(): Boolean {
        return false;
    }

    /**
     * Becomes viewPager.isUserInputEnabled, so by default pages change only through the tabs.
     */
    open fun canScroll(): Boolean {
        return false
    }

    /**
     * Unless isFontScaleWithSystem returns true, every resource lookup resets fontScale to 1. A
     * system font scale of 1.3 is forced back to 1, so text ignores the user's font size setting.
     */
    override fun getResources(): Resources {
        val res: Resources = super.getResources()
        if (!isFontScaleWithSystem()) {
            val originDm: DisplayMetrics = res.displayMetrics
            val originConfiguration: Configuration = res.configuration
            if (originConfiguration.fontScale != 1f) {
                originConfiguration.fontScale = 1f
                res.updateConfiguration(originConfiguration, originDm)
            }

        }
        return res

    }


    /**
     * When the advert is not disabled and a "quitmulti" advert is set up, the express advert is
     * shown. The isShowing flag stops a second press from starting it again, and the activity
     * finishes on network error or skip. Otherwise a press within 2000 ms of the last toast
     * finishes the activity. For example, a press at 0 ms shows the toast, then a press at 1500 ms
     * finishes, while a press at 2500 ms shows the toast again.
     */
    open fun handleBackPress() {
        if (!AdvertShowManager.isOtherAdDisable() && AdvertUtils.searchFirstAdvertByLocation("quitmulti") != null) {
            if (!isShowing) {
                isShowing = true
                CommonAdvertLoadHelper.showNewExpressAdv(activity, "quitmulti",
                    object : NewTTExpressAdvHelper.TTExpressAdvListener {
                        override fun onAdClicked() {
                            super.onAdClicked()
                        }

                        override fun onAdShow() {
                            super.onAdShow()
                        }

                        override fun onAdDismiss() {
                            super.onAdDismiss()
                        }

                        override fun onNetworkError() {
                            isShowing = false;
                            finish();
                        }

                        override fun onSkip() {
                            isShowing = false;
                            finish();
                        }
                    });
            }

        } else {
            if (System.currentTimeMillis() - lastTime < 2000) {
                finish();
            } else {
                ToastUtils.showShort("\u518d\u70b9\u4e00\u6b21\u9000\u51fa");
                lastTime = System.currentTimeMillis();
            }
        }

    }

    override fun onBackPressed() {
        handleBackPress()
    }

    /**
     * This method is not open and returns true, so onCreate always requests portrait orientation.
     */
    fun disableLandscape(): Boolean {
        return true
    }

    open fun useImmerse(): Boolean {
        return true
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        if (IS_NEED_RESTORE_STATE) {
            super.onSaveInstanceState(outState)
            saveData(outState)
        }
    }

    /**
     * Restoring happens only when a Bundle exists and the flag allows it.
     */
    private fun checkRestoreState(savedInstanceState: Bundle?): Boolean {
        return savedInstanceState != null && IS_NEED_RESTORE_STATE
    }

    /**
     * Builds the inner items from pageItems. When there is a center item, an odd count loses its
     * last item, and the center is then inserted at size / 2. For example, 5 items become 4, the
     * center goes in at index 2, and the result is 5 tabs. With 4 items the center also goes in at
     * index 2. The dropped item stays in items, so addPageItem can bring it back later. Pager
     * setup must come before the bar is built, because selecting the first tab drives the pager.
     */
    open fun initData(savedInstanceState: Bundle?) {
        centerItem = centerPageItem
        isInsertCenter = if (centerItem == null) false else centerItem!!.fragment != null


        if (checkRestoreState(savedInstanceState)) {
            restoreData(savedInstanceState!!)
        } else {
            innerPageItems.clear()
            items.clear()
            items.addAll(pageItems)
            innerPageItems.addAll(items)

            centerItem?.let {
                /**
                 * 若中间按钮不为空，则使底部按钮的子项目数保持奇数，方便把中间按钮插入到中间
                 */
                if (innerPageItems.size % 2 == 1) {
                    innerPageItems.removeAt(innerPageItems.size - 1)
                }
                centerTabIndex = innerPageItems.size / 2
                innerPageItems.add(centerTabIndex, it)
            } ?: kotlin.run {
                centerTabIndex = -1
            }
            initFragments()
        }

        if (useViewPager()) {
            initViewPager()
        }

        if (CollectionUtils.isEmpty(innerPageItems)) throw NullPointerException("PageItems \u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u5728\u5b50\u7c7b\u4e2d\u5b9e\u73b0getPageItems\uff08\uff09\u65b9\u6cd5")
        mBottomNavigationBar.setTabSelectedListener(this)
        initBottomNavigationBar()
        initLeftMenuFragment()
    }


    /**
     * commitNow attaches the menu fragment right away, before the drawer is unlocked.
     */
    fun initLeftMenuFragment() {
        val fragment = menuFragment
        fragment?.run {
            supportFragmentManager.beginTransaction()
                .add(R.id.left_menu_container, this)
                .commitNow()
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        } ?: kotlin.run {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }

    /**
     * The bar always gets a transparent, unnamed placeholder at the center index. The real center
     * icon and name go into the separate iv_center and tv_center views, which are shown only when
     * a center item exists and the tab count is odd. Icons are given as drawables, or as URLs
     * loaded through Glide with an error icon as fallback. The final selectTab(0, true) notifies
     * onTabSelected, so the first page is shown when the bar is built.
     */
    private fun initBottomNavigationBar() {
        val ivCenter: ImageView? = findViewById(R.id.iv_center)
        val tvCenter: TextView? = findViewById(R.id.tv_center)
        if (centerTabIndex != -1) {
            centerItem?.let {
                if (innerPageItems.size % 2 == 1) {
                    ivCenter?.run {
                        if (it.activeIcon != null) {
                            Glide.with(this)
                                .load(it.activeIcon)
                                .error(it.activeErrorIconRes)
                                .into(this)
                        } else {
                            Glide.with(this)
                                .load(it.activeIconUrl)
                                .error(it.activeErrorIconRes)
                                .into(this)
                        }
                        visibility = View.VISIBLE
                    }
                    tvCenter?.run {
                        visibility =
                            if (TextUtils.isEmpty(it.name)) View.GONE else View.VISIBLE
                        text = it.name
                    }

                } else {
                    ivCenter?.visibility = View.GONE
                    tvCenter?.visibility = View.GONE
                }
            } ?: kotlin.run {
                ivCenter?.visibility = View.GONE
                tvCenter?.visibility = View.GONE
            }
        } else {
            ivCenter?.visibility = View.GONE
            tvCenter?.visibility = View.GONE
        }
        var i = 0
        for (item in innerPageItems) {
            val navigationItem: BottomNavigationItem
            if (centerTabIndex == i) {
                navigationItem = BottomNavigationItem(
                    ColorDrawable(Color.TRANSPARENT),
                    ""
                )
            } else {
                navigationItem = BottomNavigationItem(item.activeIcon, item.name)

                navigationItem.setInactiveIcon(item.inactiveIcon)
                navigationItem.setActiveColor(item.activeColor)
                navigationItem.setInActiveColor(
                    item.inActiveColor
                )

                navigationItem.setActiveIconUrl(item.activeIconUrl)
                navigationItem.setInactiveIconUrl(item.inactiveIconUrl)
                navigationItem.setActiveErrorIcon(item.activeErrorIconRes)
                navigationItem.setInactiveErrorIcon(item.inactiveErrorIconRes)

            }

            // Kept in bottomNavigationItems as well, so that addPageItem can clear both lists
            // before it rebuilds the bar.
            bottomNavigationItems.add(navigationItem)
            mBottomNavigationBar.addItem(navigationItem)
            mBottomNavigationBar.setMode(3)
            i++
        }

        mBottomNavigationBar.setActiveColor(R.color.home_bottom_navigation_bar_active_color)
            .setInActiveColor(R.color.home_bottom_navigation_bar_inactive_color)
            .setBarBackgroundColor(R.color.home_bottom_navigation_bar_background_color)
        mBottomNavigationBar.setMode(1)
        // Used by the bar for URL icons. Glide loads the image and shows defIcon when loading
        // fails.
        mBottomNavigationBar.setImageLoader { imageView, img, defIcon ->
            Glide.with(imageView!!)
                .load(img)
                .error(defIcon)
                .into(imageView)
        }

        mBottomNavigationBar.setBackgroundStyle(0)
        mBottomNavigationBar.initialise()
        mBottomNavigationBar.selectTab(0, true)
    }

    /**
     * 初始化Fragment们
     */
    private fun initFragments() {
        if (CollectionUtils.isNotEmpty(innerPageItems)) {
            fragments.clear()
            for (pageItem in innerPageItems) {
                pageItem.fragment?.run {
                    fragments.add(this)
                }
            }
            if (!useViewPager()) {
                val ft = supportFragmentManager.beginTransaction()
                for (fragment in fragments) {
                    if (!fragment.isAdded) {
                        ft.add(R.id.container, fragment, fragment.javaClass.name)
                            .hide(fragment)
                    }
                }
                ft.commitNow()
            }
        }
    }

    /**
     * The adapter hands back the existing fragment instances by page index. Setting
     * offscreenPageLimit to the page count keeps every page alive. Removing the previous callback
     * first stops duplicate callbacks when addPageItem calls this again.
     */
    private fun initViewPager() {
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }
        viewPager.offscreenPageLimit = fragments.size
        viewPager.setCurrentItem(0, false)
        pageChangeCallback?.let { viewPager.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

            // Maps a page to its tab. Past a center tab that has no page, the index shifts up by
            // one: with the center at 2, page 2 selects tab 3. Passing false avoids a tab
            // callback, so the pager is not driven back.
            override fun onPageSelected(position: Int) {
                mBottomNavigationBar.selectTab(
                    if (centerTabIndex == -1 || position < centerTabIndex || isInsertCenter) position else position + 1,
                    false
                )
                onCurrentPageSelected(position)

            }
        }
        viewPager.registerOnPageChangeCallback(pageChangeCallback!!)
    }

    /**
     * 恢复内层 items 的相关状态
     *
     * @param savedInstanceState    bundle
     */
    private fun restoreData(savedInstanceState: Bundle) {
        val pageNames = savedInstanceState.getStringArrayList(KEY_PAGE_NAMES)
        val fragmentTags = savedInstanceState.getStringArrayList(KEY_FRAGMENT_TAGS)
        val activeIcons: List<Bitmap?>? =
            savedInstanceState.getParcelableArrayList<Bitmap>(KEY_ACTIVE_ICONS)
        val inactiveIcons: List<Bitmap?>? =
            savedInstanceState.getParcelableArrayList<Bitmap>(KEY_INACTIVE_ICONS)
        val activeColors = savedInstanceState.getIntegerArrayList(KEY_ACTIVE_COLORS)
        val inActiveColors =
            savedInstanceState.getIntegerArrayList(KEY_INACTIVE_COLORS)
        if (pageNames == null ||
            fragmentTags == null ||
            activeIcons == null ||
            pageNames.size != fragmentTags.size ||
            pageNames.size != activeIcons.size
        ) {
            throw InvalidParameterException("PageItem \u72b6\u6001\u6062\u590d\u5f02\u5e38")
        }
        innerPageItems = ArrayList()
        for (i in pageNames.indices) {
            val fragment = supportFragmentManager.findFragmentByTag(fragmentTags[i])

            innerPageItems.add(
                PageItem(
                    fragment,
                    BitmapUtils.toDrawable(activeIcons[i]),
                    if (inactiveIcons != null && inactiveIcons[i] != null) BitmapUtils.toDrawable(
                        inactiveIcons[i]
                    ) else null,
                    pageNames[i],
                    if (activeColors != null) activeColors[i] else 0,
                    if (inActiveColors != null) inActiveColors[i] else 0
                )
            )
            fragments.add(fragment!!)

        }

    }

    /**
     * Writes one entry per inner item into parallel lists. Icons are converted to Bitmaps so they
     * can be stored as parcelables.
     */
    private fun saveData(savedInstanceState: Bundle) {
        val pageNames = ArrayList<String>()
        val fragmentTags = ArrayList<String?>()
        val activeIcons = ArrayList<Bitmap?>()
        val inactiveIcons = ArrayList<Bitmap?>()
        val activeColors = ArrayList<Int>()
        val inActiveColors = ArrayList<Int>()
        for (pageItem in innerPageItems) {
            pageNames.add(pageItem.name)
            fragmentTags.add(pageItem.fragment.tag)
            activeIcons.add(BitmapUtils.drawableToBitmap(pageItem.activeIcon))
            inactiveIcons.add(BitmapUtils.drawableToBitmap(pageItem.inactiveIcon))
            activeColors.add(pageItem.activeColor)
            inActiveColors.add(pageItem.inActiveColor)
        }
        savedInstanceState.putStringArrayList(KEY_PAGE_NAMES, pageNames)
        savedInstanceState.putStringArrayList(KEY_FRAGMENT_TAGS, fragmentTags)
        savedInstanceState.putParcelableArrayList(KEY_ACTIVE_ICONS, activeIcons)
        savedInstanceState.putParcelableArrayList(KEY_INACTIVE_ICONS, inactiveIcons)
        savedInstanceState.putIntegerArrayList(KEY_ACTIVE_COLORS, activeColors)
        savedInstanceState.putIntegerArrayList(KEY_INACTIVE_COLORS, inActiveColors)
    }


    /**
     * 选中内层的item
     *
     * @param position position。
     */
    private fun selectedPosition(position: Int) {
        if (position >= fragments.size) {
            return
        }
        if (useViewPager()) {
            viewPager.setCurrentItem(position, false)

        } else {
            val ft = supportFragmentManager.beginTransaction()
            for (i in fragments.indices) {
                val fragment: Fragment = fragments.get(i)
                if (i != position) {
                    ft.hide(fragment)
                } else {
                    ft.show(fragment)
                }
            }
            ft.show(fragments[position])
            ft.commit()
        }

    }

    /**
     * 在指定位置添加一个item
     *
     * @param position
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addPageItem(pageItem: PageItem, position: Int) {
        val fragment = pageItem.fragment
        if (fragments.contains(fragment)) {
            return
        }
        val index = if (position > items.size) items.size else position
        items.add(index, pageItem)
        innerPageItems.clear()
        innerPageItems.addAll(items)

        centerItem?.let {
            /**
             * 若中间按钮不为空，则使底部按钮的子项目数保持奇数，方便把中间按钮插入到中间
             */
            if (innerPageItems.size % 2 == 1) {
                innerPageItems.removeAt(innerPageItems.size - 1)
            }
            centerTabIndex = innerPageItems.size / 2
            innerPageItems.add(centerTabIndex, it)
        } ?: kotlin.run {
            centerTabIndex = -1
        }
        initFragments()
        if (useViewPager()) {
            initViewPager()
        }
        bottomNavigationItems.clear()
        mBottomNavigationBar.clearAll()
        initBottomNavigationBar()
    }

    /**
     * Passing true sends the selection through onTabSelected, just like a user tap.
     */
    fun selectedTab(position: Int) {
        mBottomNavigationBar.selectTab(position, true)
    }

    /**
     * Called when a center tab that has no fragment is tapped or tapped again.
     */
    open fun onCenterTabSelected(centerPage: PageItem?) {

    }

    /**
     * Receives a page index, not a tab index.
     */
    open fun onCurrentPageSelected(position: Int) {

    }

    /**
     * Converts a tab to a page. A center tab without a page goes to onCenterTabSelected instead,
     * and tabs after it shift down by one, so tab 3 with the center at 2 becomes page 2. If the
     * pager will really change page, its onPageSelected calls onCurrentPageSelected, so this
     * method calls it only when no page change happens. That avoids a double notification.
     */
    override fun onTabSelected(position: Int) {
        var inPosition = position
        if (!isInsertCenter && centerTabIndex != -1) {
            if (inPosition == centerTabIndex) {
                onCenterTabSelected(centerItem)
                return
            } else if (inPosition > centerTabIndex) {
                inPosition -= 1
            }
        }
        val pageWillChange = useViewPager() && inPosition < fragments.size && viewPager.currentItem != inPosition
        selectedPosition(inPosition)
        if (!pageWillChange) {
            onCurrentPageSelected(inPosition)
        }
    }

    override fun onTabUnselected(position: Int) {}
    /**
     * Tapping an already selected center button fires the center callback again. Tapping any other
     * tab again does nothing.
     */
    override fun onTabReselected(position: Int) {
        if (!isInsertCenter && centerTabIndex != -1 && position == centerTabIndex) {
            onCenterTabSelected(centerItem)
        }
    }

    /**
     * Moves the main content along with the drawer by 0.8 of the drawer width times the offset. A
     * 300 px drawer at offset 0.5 moves it 120 px. mContent must exist in the layout.
     */
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        mContent!!.translationX = drawerView.measuredWidth * slideOffset * 0.8f
    }

    override fun onDrawerOpened(drawerView: View) {}
    override fun onDrawerClosed(drawerView: View) {}
    override fun onDrawerStateChanged(newState: Int) {}

    /**
     * The layout must provide drawerLayout, container, viewPager, bottomNavigationBar and
     * left_menu_container, which are looked up with !!, plus mContent. The iv_center and tv_center
     * views are optional.
     */
    val layoutResID: Int
        get() = R.layout.advert_helper_activity_base_main

    /**
     * Portrait is requested before super.onCreate. initView must run before initData, because
     * initData uses the lateinit views. The agreement check runs last, after the whole UI has been
     * built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        activity = this;
        if (disableLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
        super.onCreate(savedInstanceState)
        if (useImmerse()) {
            setStatusBar()
        }
        val root = LayoutInflater.from(this).inflate(layoutResID, null)
        setContentView(root)
        initView(root)
        initData(savedInstanceState)
        initListener()
        AgreementUpdateHelper.checkAgreementUpdateAndShowAdvert(
            this,
            userAgreementUrl,
            privacyPolicyUrl
        )
    }

    /**
     * Only the view that matches the paging mode is shown. Over-scroll is turned off on the
     * pager's first child when it is a RecyclerView.
     */
    open fun initView(root: View?) {
        drawerLayout = findViewById<DrawerLayout>(R.id.drawerLayout)!!
        mContent = findViewById(R.id.mContent)
        container = findViewById<ViewGroup>(R.id.container)!!
        viewPager = findViewById<ViewPager2>(R.id.viewPager)!!
        drawerLayout.addDrawerListener(this)
        mBottomNavigationBar = findViewById<BottomNavigationBar>(R.id.bottomNavigationBar)!!
        container.visibility = if (useViewPager()) View.GONE else View.VISIBLE
        viewPager.visibility = if (useViewPager()) View.VISIBLE else View.GONE
        // 关闭 ViewPager2 内部 RecyclerView 的越界效果
        val recyclerView: View? = viewPager.getChildAt(0)
        if (recyclerView is RecyclerView) {
            recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        }
        viewPager.isUserInputEnabled = canScroll()
    }

    open fun initListener() {

    }

    /**
     * These lifecycle overrides only call super, but they are declared public, which widens the
     * protected Activity visibility for callers of this class.
     */
    public override fun onStart() {
        super.onStart()
    }

    public override fun onResume() {
        super.onResume()
    }

    public override fun onPause() {
        super.onPause()
    }

    public override fun onStop() {
        super.onStop()
    }

    public override fun onDestroy() {
        super.onDestroy()
    }

    public override fun onRestart() {
        super.onRestart()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }
}

/*
 * Hosts a drawer layout with a bottom navigation bar and a set of page fragments that the subclass
 * supplies through getPageItems. initData builds the fragments list from the page items and places
 * them either in a ViewPager2 or in a plain container using add/hide transactions. It then builds
 * one tab per page item and installs an optional left menu fragment. Tabs, fragments and page
 * items share the same index, so a tab selection drives selectedPosition and a page swipe drives
 * the tab. The drawer's slide offset shifts the main content sideways, and a second back press
 * within four seconds finishes the activity.
 */
package com.selnovel.common.base.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.bumptech.glide.Glide;
import com.selnovel.common.R;
import com.selnovel.common.base.MBaseActivity;

import model.PageItem2;

import app.util.BitmapUtils;

import com.selnovel.common.mvp.BasePresenter;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseMainActivity<P extends BasePresenter> extends MBaseActivity<P> implements DrawerLayout.DrawerListener, BottomNavigationBar.OnTabSelectedListener {
    /**
     * Bundle keys read by restoreData; each key holds a list indexed the same way as pageItems.
     */
    public final String pageNamesKey = "save_page_names";
    public final String fragmentTagsKey = "save_fragment_tags";
    public final String activeIconsKey = "save_active_icons";
    public final String inactiveIconsKey = "save_inactive_icons";
    public final String activeColorsKey = "save_active_colors";
    public final String inactiveColorsKey = "save_inactive_colors";
    public final boolean keepState = false;

    public final String className = getClass().getSimpleName();
    public DrawerLayout drawerLayout;
    public ViewGroup contentView;
    // 不使用ViewPager2时承载Fragment的容器
    public ViewGroup container;
    public ViewPager2 viewPager;
    public BottomNavigationBar bottomNavigationBar;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it is zero until the
     * first press.
     */
    public long lastBackPressTime;
    /**
     * Filled from pageItems in the same order, so index i here is page i and tab i in the bottom
     * bar.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<BottomNavigationItem> bottomNavItems = new ArrayList<>();
    public List<PageItem2> pageItems;
    /**
     * Selects the ViewPager2 or the add/hide container; initView reads it to set visibility and
     * initData reads it to choose the wiring, so a subclass must set it before those run.
     */
    public boolean useViewPager = true;  // 是否使用ViewPager2

    /**
     * Returning null, as here, leaves the drawer locked closed in initLeftMenuFragment; returning
     * a fragment places it in the left menu container and unlocks the drawer.
     */
    public Fragment getMenuFragment() {
        return null;
    }

    public abstract List<PageItem2> getPageItems();

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_base_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        contentView = (ViewGroup) findViewById(R.id.mContent);
        container = (ViewGroup) findViewById(R.id.container);
        viewPager = (ViewPager2) findViewById(R.id.viewPager);
        drawerLayout.addDrawerListener(this);
        bottomNavigationBar = (BottomNavigationBar) findViewById(R.id.bottomNavigationBar);
        container.setVisibility(useViewPager ? View.GONE : View.VISIBLE);
        viewPager.setVisibility(useViewPager ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns false, so initData takes the getPageItems path rather than restoreData.
     */
    public final boolean checkRestoreState(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    // 不保存页面状态
    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onRestart() {
        super.onRestart();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        // Example: a first press at time T shows the toast and stores T; a second press at T+3000
        // finishes, while a press at T+5000 shows the toast again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime < 4000) {
            finish();
        } else {
            ToastUtils.showShort("再点一次退出");
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
        // Example: a 300 px wide drawer at slideOffset 0.5 gives newPosition 150, and the content
        // moves 120 px, trailing the drawer at 80 percent of its travel.
        int offset = drawerView.getMeasuredWidth();
        float newPosition = slideOffset * offset;
        contentView.setTranslationX(newPosition * 0.8f);
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {

    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onTabSelected(int position) {
        selectedPosition(position);
    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onTabReselected(int position) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (checkRestoreState(savedInstanceState)) {
            restoreData(savedInstanceState);
        } else {
            // Fragments are filled here before initViewPager because the pager adapter reads that
            // list for its item count and its pages.
            pageItems = getPageItems();
            initFragments();  //初始化底部导航栏fragments
        }

        if (useViewPager) {
            initViewPager();
        }

        // This check runs after the pager is set up; a null or empty list stops initialisation
        // with an exception before any tab is built.
        if (CollectionUtils.isEmpty(pageItems)) {
            throw new NullPointerException("PageItems 不能为空，请在子类中实现getPageItems（）方法");
        }
        // The listener is set before initBottomNavigationBar so that its final selectTab(0, true)
        // reaches onTabSelected and shows page 0.
        bottomNavigationBar.setTabSelectedListener(this);    //导航切换监听
        initBottomNavigationBar();
        initLeftMenuFragment();
    }

    /**
     * Rebuilds pageItems and fragments from parallel lists in the bundle, finding each fragment by
     * its saved tag. Names, tags and active icons are required and must have equal sizes, or
     * InvalidParameterException is thrown. A missing inactive icon list or entry gives a null
     * icon, and a missing colour list gives 0 for every page.
     */
    public final void restoreData(Bundle savedInstanceState) {
        ArrayList<String> pageNames = savedInstanceState.getStringArrayList(pageNamesKey);
        ArrayList<String> fragmentTags = savedInstanceState.getStringArrayList(fragmentTagsKey);
        ArrayList<Bitmap> activeIconBitmaps = savedInstanceState.getParcelableArrayList(activeIconsKey);
        ArrayList<Bitmap> inactiveIconBitmaps = savedInstanceState.getParcelableArrayList(inactiveIconsKey);
        ArrayList<Integer> activeIconColors = savedInstanceState.getIntegerArrayList(activeColorsKey);
        ArrayList<Integer> inactiveIconColors = savedInstanceState.getIntegerArrayList(inactiveColorsKey);
        if (pageNames == null || fragmentTags == null || activeIconBitmaps == null
                || pageNames.size() != fragmentTags.size()
                || pageNames.size() != activeIconBitmaps.size()) {
            throw new InvalidParameterException("PageItem 状态恢复异常");
        }

        pageItems = new ArrayList<>();
        for (int i = 0; i < pageNames.size(); i++) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTags.get(i));
            PageItem2 pageItem;
            pageItem = new PageItem2(fragment,
                    BitmapUtils.toDrawable(activeIconBitmaps.get(i)),
                    (inactiveIconBitmaps != null && inactiveIconBitmaps.get(i) != null) ? BitmapUtils.toDrawable(inactiveIconBitmaps.get(i)) : null,
                    pageNames.get(i),
                    activeIconColors != null ? activeIconColors.get(i) : 0,
                    inactiveIconColors != null ? inactiveIconColors.get(i) : 0);
            pageItems.add(pageItem);
            fragments.add(fragment);
        }
    }

    public final void initFragments() {
        // A null or empty pageItems adds nothing here; initData reports that case afterwards.
        if (CollectionUtils.isNotEmpty(pageItems)) {
            for (PageItem2 pageItem : pageItems) {
                this.fragments.add(pageItem.getFragment());
            }
            if (!useViewPager) {  // 使用 add/hide 的方式
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                for (Fragment fragment : fragments) {
                    // Each fragment is added under its class name as tag and hidden at once, so
                    // none shows until selectedPosition calls show.
                    transaction.add(R.id.container, fragment,
                            fragment.getClass().getName()).hide(fragment);
                }
                // commitNow makes the fragments present before the first tab selection hides and
                // shows them.
                transaction.commitNow();
            }
        }
    }

    public void initLeftMenuFragment() {
        Fragment menuFragment = getMenuFragment();
        if (menuFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.left_menu_container, menuFragment)
                    .commitNow();
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * The int passed as throwable is handed to Glide as the error resource, which is shown when
     * path fails to load.
     */
    public static void loadImage(ImageView imageView, String path, int throwable) {
        Glide.with(imageView)
                .load(path)
                .error(throwable)
                .into(imageView);
    }

    public final void initBottomNavigationBar() {
        for (PageItem2 item : pageItems) {
            // Each page item becomes one tab in list order, carrying its title, icons, colours and
            // image URLs; bottomNavItems keeps the same objects in the same order.
            BottomNavigationItem navigationItem = new BottomNavigationItem(item.getTitle(), item.getIcon());
            navigationItem.setInActiveColor(item.getInactiveColor());
            navigationItem.setActiveIcon(item.getActiveIcon());
            navigationItem.setActiveColor(item.getActiveColor());
            navigationItem.setActiveIconUrl(item.getActiveIconUrl());
            navigationItem.setInactiveIconUrl(item.getInactiveIconUrl());
            navigationItem.setInactiveIcon(item.getInactiveIcon());
            navigationItem.setInactiveErrorIcon(item.getPlaceholderIcon());
            bottomNavItems.add(navigationItem);
            bottomNavigationBar.addItem(navigationItem);
        }
        bottomNavigationBar
                .setActiveColor(R.color.home_bottom_navigation_bar_active_color)                //选中颜色
                .setInActiveColor(R.color.home_bottom_navigation_bar_inactive_color)    //未选中颜色
                .setBarBackgroundColor(R.color.home_bottom_navigation_bar_background_color);       //底部导航栏背景色
        bottomNavigationBar.setMode(1);
        // 加载图片
        bottomNavigationBar.setImageLoader((imageView, data, id) -> loadImage(imageView, data, id));
        bottomNavigationBar.setBackgroundStyle(0);
        // initialise builds the bar from the items and settings added above, so it must come after
        // them and before selectTab.
        bottomNavigationBar.initialise();
        //设置选中项
        bottomNavigationBar.selectTab(0, true);
    }

    public final void initViewPager() {
        // The adapter hands out the instances already held in fragments instead of creating new
        // ones, and its item count follows the size of that list.
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
        viewPager.setCurrentItem(0, false);

        // A swipe updates the tab; passing false changes the tab without calling back into
        // onTabSelected.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                bottomNavigationBar.selectTab(position, false);
            }
        });
    }

    public final void selectedPosition(int position) {
        // Positions at or beyond the fragment count are ignored.
        if (position < fragments.size()) {
            if (useViewPager) {
                // No smooth scroll here; the page change still reaches onPageSelected, which
                // updates the tab.
                viewPager.setCurrentItem(position, false);
            } else {
                // Every other fragment is hidden and the chosen one is shown in a single
                // transaction; commit applies it asynchronously, unlike commitNow in
                // initFragments.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment fragment = fragments.get(i);
                    if (i != position) {
                        transaction.hide(fragment);
                    } else {
                        transaction.show(fragment);
                    }
                }
                transaction.show(fragments.get(position));
                transaction.commit();
            }
        }
    }
}

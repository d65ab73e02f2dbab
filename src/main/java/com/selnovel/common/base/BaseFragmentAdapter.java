package com.selnovel.common.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.blankj.utilcode.util.ObjectUtils;

import java.util.List;

public class BaseFragmentAdapter extends FragmentPagerAdapter {

    public List<? extends Fragment> fragments;
    public List<String> titles;

    protected BaseFragmentAdapter(FragmentManager fm) {
        // fragments must be assigned before the pager asks for the count.
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When ObjectUtils.isNotEmpty(titles) is false the title is empty. Otherwise titles needs an entry for
        // every position.
        return ObjectUtils.isNotEmpty(titles) ? titles.get(position) : "";
    }
}

package com.pridatra.tdpanda.www.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class EffectPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    public EffectPagerAdapter(FragmentManager supportFragmentManager, ArrayList<Fragment> fragments) {
        super(supportFragmentManager);
        this.fragments = fragments;
    }

    public void setFragments(ArrayList<Fragment> fragments){
        this.fragments=fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getItemPosition(Object object) {
        // The default keeps already created pages in place. A new list passed to setFragments does
        // not replace pages already instantiated.
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Titles exist only for positions 0 to 3. Any further page gets an empty title.
        switch (position){
            case 0:
                return "开始特效";
            case 1:
                return "持续特效";
            case 2:
                return "结束特效";
            case 3:
                return "更多设置";

        }
        return "";
    }
}

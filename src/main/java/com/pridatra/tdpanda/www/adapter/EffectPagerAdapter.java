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
    public long getItemId(int position) {
        // Ids follow the fragment, so a page of a new list is not taken for the old one's.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages of a list replaced by setFragments are dropped and built again from the new list.
        return fragments.contains(object) ? fragments.indexOf(object) : POSITION_NONE;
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

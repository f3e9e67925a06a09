/*
 * Pages through resell sizes, creating one SizeListFragment per ResellSize in list order. A
 * FragmentStatePagerAdapter may destroy off-screen fragments and recreate them through getItem, so
 * getItem builds a new fragment on every call. Page titles are null, so no title text comes from
 * here.
 */
package com.talnora.sneakercrush.adapters;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.talnora.sneakercrush.fragments.SizeListFragment;
import com.talnora.sneakercrush.model.ResellSize;

import java.util.ArrayList;

public class ResellPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<ResellSize> mResellSizes;

    public ResellPagerAdapter(FragmentManager manager, ArrayList<ResellSize> resellSizes) {
        super(manager);
        mResellSizes = resellSizes;
    }

    @Override
    public Fragment getItem(int position) {
        return SizeListFragment.newInstance(mResellSizes.get(position));
    }

    @Override
    public int getCount() {
        return mResellSizes.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }
}

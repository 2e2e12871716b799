/*
 * Supplies a ViewPager with two pages, ShopProductFragment at position 0 and ShopFragment at 1,
 * with tab titles taken from Constants.Title.produk and Constants.Title.toko. getItem builds a new
 * fragment each time FragmentStatePagerAdapter asks for one.
 */
package id.peltarex.vetzapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import id.peltarex.vetzapp.Constants;
import id.peltarex.vetzapp.fragment.ShopFragment;
import id.peltarex.vetzapp.fragment.ShopProductFragment;

public class PageTabAdapter extends FragmentStatePagerAdapter {

    /**
     * Tab count set by the caller; it must not exceed 2, because getItem and getPageTitle return
     * null for every other position.
     */
    private int mNumOfTabs;

    public PageTabAdapter(FragmentManager fm, int mNumOfTabs) {
        super(fm);
        this.mNumOfTabs = mNumOfTabs;
    }

    @Override
    public Fragment getItem(int position)
    {
        switch (position)
        {
            case 0:
                return new ShopProductFragment();
            case 1:
                return new ShopFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount()
    {
        return mNumOfTabs;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        switch (position)
        {
            case 0:
                return Constants.Title.produk;
            case 1:
                return Constants.Title.toko;
            default:
                return null;
        }
    }
}

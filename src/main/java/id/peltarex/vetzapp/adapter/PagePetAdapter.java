/*
 * Supplies a ViewPager with two pages, a DiagnosaFragment and then a ResepFragment, titled
 * DIAGNOSA and RESEP. FragmentStatePagerAdapter calls getItem only when it needs a new page
 * instance, so each call builds a fresh fragment.
 */
package id.peltarex.vetzapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import id.peltarex.vetzapp.fragment.DiagnosaFragment;
import id.peltarex.vetzapp.fragment.ResepFragment;

public class PagePetAdapter extends FragmentStatePagerAdapter {
    /**
     * Page count set by the caller; only positions 0 and 1 have a page, so a value above 2 makes
     * getItem return null.
     */
    private int mNumOfTabs;

    public PagePetAdapter(FragmentManager fm, int mNumOfTabs) {
        super(fm);
        this.mNumOfTabs = mNumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new DiagnosaFragment();
            case 1:
                return new ResepFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "DIAGNOSA";
            case 1:
                return "RESEP";
            default:
                return null;
        }
    }
}

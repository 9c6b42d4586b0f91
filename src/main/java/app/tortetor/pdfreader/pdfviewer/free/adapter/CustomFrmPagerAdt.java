/*
 * Feeds a ViewPager with fragments and tab titles registered through addFragment. Position n gives
 * the n-th added fragment and the n-th title. The page count is the number of fragments added so
 * far.
 */
package app.tortetor.pdfreader.pdfviewer.free.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over fragments, in the order they are added.
 */
public class CustomFrmPagerAdt extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public CustomFrmPagerAdt(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends to both lists at once, which keeps them aligned by index; for example, the third
     * call fills position 2 of each.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}

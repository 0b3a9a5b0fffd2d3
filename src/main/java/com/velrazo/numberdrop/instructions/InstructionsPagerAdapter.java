/*
 * Supplies three instruction pages to the pager, building each one through
 * InstructionPageFragment.newInstance with its position.
 */
package com.velrazo.numberdrop.instructions;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class InstructionsPagerAdapter extends FragmentPagerAdapter {

    public InstructionsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return InstructionPageFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // Must match the length of the resource arrays in InstructionPageFragment, or a page past
        // the end would throw when built.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Empty titles keep the tab dots free of text.
        return "";
    }

}

package com.velrazo.numberdrop.instructions;

import android.support.v4.app.g;
import android.support.v4.app.l;
import android.support.v4.app.p;

/**
 * Creates a new page fragment for each position.
 */
public class InstructionsPagerAdapter extends p {

    public InstructionsPagerAdapter(l fm) {
        super(fm);
    }

    @Override
    public g a(int position) {
        return InstructionPageFragment.newInstance(position);
    }

    @Override
    public int b() {
        // Fixed count that must match the three entries in each InstructionPageFragment array.
        return 3;
    }

    @Override
    public CharSequence c(int position) {
        // Pages have no titles.
        return "";
    }

}

/*
 * Shows one instruction page as an image, a title and a body text. newInstance stores the page
 * number in the arguments Bundle, and onCreate reads it back before onCreateView uses it as an
 * index into the three resource arrays. Storing it in the arguments rather than a field lets the
 * fragment be rebuilt from them when it is recreated.
 */
package com.velrazo.numberdrop.instructions;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrazo.numberdrop.R;

public class InstructionPageFragment extends Fragment {

    /**
     * The three arrays are parallel and indexed by the page number. Only 0, 1 and 2 are valid, and
     * any other page number throws when the view is built.
     */
    private final int[] imageIds = {R.drawable.instructions_1, R.drawable.instructions_2, R.drawable.instructions_3};
    private final int[] titleIds = {R.string.instructions_1_title, R.string.instuctions_2_title, R.string.instructions_3_title};
    private final int[] bodyIds = {R.string.instructions_1, R.string.instructions_2, R.string.instructions_3};

    private int pageIndex;

    public static InstructionPageFragment newInstance(int index) {
        InstructionPageFragment fragment = new InstructionPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("page", index);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container.
        View parentView = inflater.inflate(R.layout.help_page, container, false);

        ImageView image = (ImageView) parentView.findViewById(R.id.instruction_image);
        image.setImageResource(imageIds[pageIndex]);

        TextView topText = (TextView) parentView.findViewById(R.id.help_text_top);
        topText.setText(inflater.getContext().getString(titleIds[pageIndex]));

        TextView bottomText = (TextView) parentView.findViewById(R.id.help_text);
        bottomText.setText(inflater.getContext().getString(bodyIds[pageIndex]));

        return parentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This runs before onCreateView, so pageIndex is set before the arrays are read. A missing
        // "page" argument falls back to the first page.
        super.onCreate(savedInstanceState);
        // Getting the fragment's position
        pageIndex = getArguments().getInt("page", 0);
    }
}

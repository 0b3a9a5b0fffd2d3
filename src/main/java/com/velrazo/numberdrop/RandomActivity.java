/*
 * Lets the player pick a grid size for a random puzzle and starts GameActivity with the rows,
 * columns and a maximum value of 9999 as extras.
 */
package com.velrazo.numberdrop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.NumberPicker;

import com.velrazo.numberdrop.util.ViewFeedback;

public class RandomActivity extends NumberDropBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.random_puzzle_selection);
        setUpPickers();
    }

    private void setUpPickers() {
        final ImageButton playButton = (ImageButton) findViewById(R.id.play_button);

        // Rows range from 2 to 10 and columns from 1 to 10, and both start at 3. NumberPicker
        // clamps values to these bounds, so the extras always stay inside them.
        final NumberPicker rowsPicker = (NumberPicker) findViewById(R.id.numberPickerRows);
        rowsPicker.setMinValue(2);
        rowsPicker.setMaxValue(10);
        rowsPicker.setValue(3);

        final NumberPicker columnsPicker = (NumberPicker) findViewById(R.id.numberPickerColumns);
        columnsPicker.setMinValue(1);
        columnsPicker.setMaxValue(10);
        columnsPicker.setValue(3);

        playButton.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent myIntent = new Intent(getBaseContext(), GameActivity.class);
                        myIntent.putExtra("NUMBER_OF_ROWS", rowsPicker.getValue()); //key
                        myIntent.putExtra("NUMBER_OF_COLUMNS", columnsPicker.getValue()); //key
                        myIntent.putExtra("MAXIMUM_VALUE", 9999); //key

                        // Started without a request code, so the base onActivityResult gets
                        // nothing back and no achievement or dialog follows.
                        startActivity(myIntent);
                    }
                });

        ViewFeedback.addTouchFeedback(playButton);
    }
}

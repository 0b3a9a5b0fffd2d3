/*
 * Shows the game menu as a dialog holding a vertical RecyclerView driven by MenuAdapter. The
 * listener is passed to the adapter when the view is created, so setListener must come before the
 * dialog is shown. refreshSoundItem rebinds only the sound row so that it re-reads the stored
 * sound setting.
 */
package com.velrazo.numberdrop.menu;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.velrazo.numberdrop.R;

public class MenuDialog extends DialogFragment {
    /**
     * Handed to the adapter in setupList. A later setListener does not reach an adapter that
     * already exists.
     */
    private MenuListener listener;
    private RecyclerView menuList;

    private void setupList(View parentView) {
        menuList = (RecyclerView) parentView.findViewById(R.id.menu_items);
        // The row count is fixed by MenuAction, so item changes don't need a full layout pass.
        menuList.setHasFixedSize(true);
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(parentView.getContext());
        menuList.setLayoutManager(recyclerViewLayoutManager);

        MenuAdapter adapter = new MenuAdapter(listener);
        menuList.setAdapter(adapter);
    }

    /**
     * Works only after onCreateView has set menuList. It rebinds the row at SOUND's ordinal, which
     * makes the adapter read the "sound" preference again.
     */
    public void refreshSoundItem() {
        RecyclerView.Adapter adapter = menuList.getAdapter();
        if (adapter != null) {
            adapter.notifyItemChanged(MenuAction.SOUND.ordinal());
        }
    }

    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.menu, container, false);
        setupList(parentView);

        getDialog().setTitle("");
        // Back presses and outside touches do not close the menu, so the dialog is left through
        // its rows.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return parentView;
    }
}

/*
 * Callbacks for the four menu rows, one for each MenuAction.
 */
package com.velrazo.numberdrop.menu;

public interface MenuListener {
    void returnToGame();

    void showHelp();

    void toggleSound();

    void exit();
}

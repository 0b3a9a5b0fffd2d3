/*
 * Lists the menu rows, and the declaration order is the order and position each row appears in.
 */
package com.velrazo.numberdrop.menu;

enum MenuAction {
    RETURN_TO_GAME,
    HELP,
    SOUND,
    EXIT,
}

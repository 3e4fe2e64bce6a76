/*
 * Enumerates two input modes, NUMBER and TEXT, each declared with an int.
 */
package com.ralbelix.screenlock.love.timepasswrod;

public enum InputMode {
    NUMBER(0),
    TEXT(1);

    InputMode(int value) {}
}

/*
 * Subclass of SplashScreen with no members; it inherits all of its behavior.
 */
package com.ralbelix.screenlock.love.timepasswrod;

public class HiddenMainActivity extends SplashScreen{
}

/*
 * Callbacks that report whether a user is signed in.
 */
package com.elbevo.manage.app;

public interface IUserChecker {
    void onSignIn();

    void onNotSignIn();
}

/*
 * Callback contract that a screen passes to the caller service. Each method receives a state
 * string, and three of them also receive a second string.
 */
package com.galbevio.callerapp.LoginSignup;

public interface RegistrationUser {
    void setEmailAddress(String msg);
    void loginUser(String msg, String attempt);
    void isLogin(String msg);
    void isLogout(String msg);
    void setPinToUser(String msg);
    void changePassword(String msg, String attempt);
    void checkEmailAndPin(String msg);
    void checkVerifyPin(String msg, String attempt);

}

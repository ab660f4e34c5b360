package com.galbevio.enums;

/**
 * Answer code of RegistrationResponseMessage. No constant is named anywhere in this code, so none
 * is declared.
 */
public enum RegistrationResponseCode {
}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.galbevio.callerapp;

public class DataBindingTriggerClass {
}

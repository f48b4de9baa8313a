/*
 * Declares an empty class with no fields or methods.
 */
package com.cyvevex.saxhdvideo;

public class DataBindingInfo {
}

/*
 * Declares an empty model class with no fields or methods.
 */
package com.welrovan.ios.model;

public class NotificationItem {
}

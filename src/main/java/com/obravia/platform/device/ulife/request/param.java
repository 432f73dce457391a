/*
 * Declares an empty public class with no fields or methods.
 */
package com.obravia.platform.device.ulife.request;

public class param {}

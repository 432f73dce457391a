/*
 * Declares an empty class with no fields or methods.
 */
package com.obravia.platform.api.result;

public class Result {
}

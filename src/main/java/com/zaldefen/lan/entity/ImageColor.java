package com.zaldefen.lan.entity;

/**
 * Out-parameter type of NativeGet/SetImageColor. No request of the app sends those calls, so it
 * carries no fields.
 */
public class ImageColor {
}

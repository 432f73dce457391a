package com.zaldefen.ulifeplus.ui.setting.gallery;

/**
 * Which files the gallery list shows.
 */
public enum DisplayFilter {
    ShowAll
}

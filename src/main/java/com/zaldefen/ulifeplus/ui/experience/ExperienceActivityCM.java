/*
 * Variant of ExperienceActivity with no changes, inheriting all of its behavior.
 */
package com.zaldefen.ulifeplus.ui.experience;

public class ExperienceActivityCM extends ExperienceActivity {}

/*
 * Single callback that switches a loading indicator on or off.
 */
package com.zaldefen.ulifeplus.ui.face;

interface LoadingView {
   void setLoading(boolean loading);
}

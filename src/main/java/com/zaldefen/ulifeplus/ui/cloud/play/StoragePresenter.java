package com.zaldefen.ulifeplus.ui.cloud.play;

import app.ui.Presenter;

/**
 * Package-private presenter over PlayView2 that adds close().
 */
interface StoragePresenter extends Presenter<PlayView2> {

    void close();
}

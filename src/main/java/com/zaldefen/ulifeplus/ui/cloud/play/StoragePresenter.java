package com.zaldefen.ulifeplus.ui.cloud.play;

import app.ui.Presenter;

/**
 * Package-private presenter over TFMessageView that adds close().
 */
interface StoragePresenter extends Presenter<TFMessageView> {

    void close();
}

/*
 * Runs the LAN device search for LanDevicesActivity on a background thread and reports the first
 * non-empty result to the view. The shared volatile searching flag ends every search thread at
 * once. Each thread's own stopRequested flag lets startSearch and pauseSearch retire one thread
 * without waiting, while stopSearch joins it.
 */
package com.zaldefen.ulifeplus.ui.lan;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.lan.LanConnection;
import com.zaldefen.lan.LanDevice;
import com.zaldefen.lan.contact.DevType;

import java.util.List;

import app.ui.DevicePresenter;

public class LanDevicesPresenter extends DevicePresenter<LanDeviceListView> {


    /**
     * Read and written by the UI thread and the search threads; the thread that finds devices
     * clears it.
     */
    private volatile boolean searching = true;
    private SearchThread searchThread;
    @Override
    public void onDevResult(String s, DevResult devResult) {

    }

    @Override
    public void onPlatResult(PlatResult platResult) {

    }

    /**
     * Clears the flag and waits for the running thread to leave its current search call, so the
     * native session can be released after this returns.
     */
    public void stopSearch() {
        searching = false;
        if (searchThread != null) {
            try {
                searchThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            searchThread = null;
        }
    }

    public void startSearch() {
        searching = true;
        if (searchThread != null) {
            // The old thread is only asked to stop, so it may still be inside its search call when
            // the new one starts.
            searchThread.requestStop();
        }
        searchThread = new SearchThread();
        searchThread.start();
        dismissAll();
    }

    public void pauseSearch() {
        if (searchThread != null) {
            searchThread.requestStop();
        }
    }

    class SearchThread extends Thread {
        private volatile boolean stopRequested;

        public void requestStop() {
            stopRequested = true;
        }

        @Override
        public void run() {
            // searches repeatedly until a device is found or the search is stopped
            while (searching && !stopRequested) {
                // A null or empty result loops straight into another search. Found devices are
                // delivered on this worker thread.
                List<LanDevice> devices = LanConnection.searchLanDevice(DevType.ALL, 2000);
                if (devices != null && devices.size() > 0) {
                    searching = false;
                    view.onDevicesFound(devices);
                    break;
                }
            }
        }
    }
}

/*
 * Keeps one push-message store per login and runs its reads and writes off the main thread.
 * getInstance builds the single instance from saved login preferences and opens a database named
 * from the account and server type. Each public data method wraps one DAO call in an RxJava
 * Observable that runs on the io scheduler and delivers its result event on the main thread to
 * every registered PushEventListener. Errors from these pipelines only reach the shared error
 * logger. release() closes the DAO and database and clears the instance, so the next getInstance
 * builds a new one from the preferences.
 */
package app.data;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.PushMessage;

import app.data.event.AddPushMsgEvent;
import app.data.event.DataResult;
import app.data.event.PushEventListener;
import app.data.event.PushListEvent;
import app.data.event.PushMessageSyncEvent;

import app.db.DatabaseHelper;
import app.db.PushMessageDao;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.misc.CryptoUtils;
import app.misc.Prefs;

import logging.Logger;

@SuppressLint("CheckResult")
public class DataModuleManager {
    /**
     * Singleton field, set by getInstance and set back to null by releaseResources.
     */
    private static DataModuleManager instance;
    private DatabaseHelper pushDatabase;
    /**
     * Both helpers are null after releaseResources. The DAO calls in Add, DeleteByUid, Delete,
     * DeleteList and QueryAll then throw NullPointerException, which Observable.create turns into
     * onError, so the failure only reaches errorConsumer's log. updatePushMessage is the one
     * operation that checks for null first.
     */
    private PushMessageDao pushDao;
    /**
     * Guarded by this instance's monitor in addListener, removeListener and dispatchEvent, and
     * emptied on release.
     */
    private List<PushEventListener> listeners = new ArrayList();
    /**
     * Shared onError handler for every pipeline below. It only logs, so a failed operation sends
     * no event to any listener.
     */
    private final Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(@NonNull Throwable throwable) throws Exception {
            Logger.debug("DATA", "DataModule ---- error :" + throwable);
        }
    };

    static {
        new Handler(Looper.getMainLooper());
    }

    /**
     * Does nothing when no instance exists, for example before the first login or after an earlier
     * release.
     */
    public static void release() {
        if (instance != null) {
            instance.releaseResources();
        }
    }

    /**
     * Returns null until a login has stored its account, the key time, the country id and the
     * server type (LoginPresenter.saveLoginInfo and PlatformModule's login case write them). After
     * that, the same instance is returned until release().
     */
    public static synchronized DataModuleManager getInstance() {
        Logger.debug("DATA", "getModule ---- :" + instance);
        // The instance is built at most once and then cached. While it is null, every call reads
        // the four preference values again.
        if (instance == null) {
            String account = Prefs.getString(Prefs.PrefKey.ACCOUNT, null);
            String phone = Prefs.getString(Prefs.PrefKey.SESSION_KEY, null);
            String code = Prefs.getString(Prefs.PrefKey.TIME, null);
            String userId = Prefs.getString(Prefs.PrefKey.SERVER_TYPE, null);
            Logger.debug("DATA_MODULE", account + "::" + userId);
            // If any of the four values is null or empty, the field is still null here and that
            // null is what the caller gets.
            if ((TextUtils.isEmpty(userId)) || (TextUtils.isEmpty(account)) || (TextUtils.isEmpty(phone)) || (TextUtils.isEmpty(code))) {
                return instance;
            }
            // The stored account is decrypted with a key made from the TIME preference, which is
            // parsed as a long and padded to 16 digits. A TIME value that is not a decimal number
            // makes Long.parseLong throw NumberFormatException out of this method.
            account = CryptoUtils.safeDecrypt(account, CryptoUtils.padLongTo16Digits(Long.parseLong(code)));
            // The second argument is the server type, so the database is named
            // account_serverType.db. For example, "user1" on "EN_URL" gives user1_EN_URL.db.
            instance = new DataModuleManager(account, userId);
        }
        return instance;
    }

    private DataModuleManager(String account, String phone) {
        String dbName = account + "_" + phone + ".db";
        Logger.debug("DATA", "DataModule ---- :" + dbName);
        // The helper and the DAO are both fetched for the same file name, so each account and
        // server type pair gets its own database file.
        pushDatabase = DatabaseHelper.getInstance(UlifeplusApp.instance, dbName);
        pushDao = PushMessageDao.getInstance(UlifeplusApp.instance, dbName);
    }

    /**
     * Runs on the main thread, because observeOn delivers every result there, and calls listeners
     * in registration order. Calling addListener or removeListener from inside onViewEvent changes
     * the list during this loop, and the ArrayList iterator then throws
     * ConcurrentModificationException.
     */
    private void dispatchEvent(final DataResult result) {
        synchronized (this) {
            for (PushEventListener listener : listeners) {
                listener.onViewEvent(result);
            }
            return;
        }
    }

    /**
     * The DAO is released before the database is closed. The instance field is cleared so
     * getInstance rebuilds from the preferences, and listeners are dropped so old screens get no
     * further events.
     */
    private void releaseResources() {
        Logger.debug("DATA", "DataModule ---- release");
        if (pushDao != null) {
            pushDao.release();
            pushDao = null;
        }
        if (pushDatabase != null) {
            pushDatabase.close();
            pushDatabase = null;
        }
        instance = null;
        listeners.clear();
    }

    /**
     * The duplicate check uses equals, so registering the same listener twice still notifies it
     * only once per event.
     */
    public synchronized void addListener(PushEventListener listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void savePushMessage(PushMessage message) {
        // subscribeOn moves the Add work to an io thread even though it is written after
        // observeOn. observeOn then hands the emitted event to dispatchEvent on the main thread.
        // Every data method below uses this same chain.
        Observable.create(new Add(message)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<DataResult>() {
            @Override
            public void accept(@NonNull DataResult result) throws Exception {
                dispatchEvent(result);
            }
        }, errorConsumer);
    }

    /**
     * Removes the stored messages for one device uid; listeners then receive a deleteDevicePushMsg
     * result.
     */
    public void deleteDevicePushMessages(String uid) {
        Observable.create(new DeleteByUid(uid)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<DataResult>() {
            @Override
            public void accept(@NonNull DataResult result) throws Exception {
                dispatchEvent(result);
            }
        }, errorConsumer);
    }

    public void deletePushMessage(PushMessage msg) {
        Observable.create(new Delete(msg)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<DataResult>() {
            @Override
            public void accept(@NonNull DataResult result) throws Exception {
                dispatchEvent(result);
            }
        }, errorConsumer);
    }

    public void deletePushMessageList(List<PushMessage> messages) {
        Observable.create(new DeleteList(messages)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<DataResult>() {
            @Override
            public void accept(@NonNull DataResult result) throws Exception {
                dispatchEvent(result);
            }
        }, errorConsumer);
    }

    /**
     * Listeners receive a PushListEvent carrying whatever list queryAll returns.
     */
    public void loadPushMessages() {
        Observable.create(new QueryAll()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<DataResult>() {
            @Override
            public void accept(@NonNull DataResult result) throws Exception {
                dispatchEvent(result);
            }
        }, errorConsumer);
    }

    public synchronized void removeListener(PushEventListener listener) {
        this.listeners.remove(listener);
    }


    /**
     * After release, this skips the DAO write but still emits the sync event, so listeners hear of
     * the update even when nothing was stored. isUpdateTime is only carried along in the event.
     */
    public void updatePushMessage(final PushMessage message, final boolean isUpdateTime) {
        Observable observable = Observable.create(new ObservableOnSubscribe<PushMessageSyncEvent>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<PushMessageSyncEvent> emitter) throws Exception {
                if (pushDao != null) {
                    pushDao.update(message);
                }
                emitter.onNext(new PushMessageSyncEvent(0, message, isUpdateTime));
                emitter.onComplete();
            }
        });
        observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<DataResult>() {
            @Override
            public void accept(@NonNull DataResult result) throws Exception {
                dispatchEvent(result);
            }
        }, errorConsumer);
    }

    /**
     * Each of these inner tasks makes one DAO call per subscription, emits exactly one event and
     * completes. Every event here is built with 0 as its second value, and each is handed to
     * listeners as a DataResult.
     */
    private class Add implements ObservableOnSubscribe<AddPushMsgEvent> {
        private PushMessage message;

        public Add(final PushMessage message) {
            this.message = message;
        }

        @Override
        public void subscribe(@NonNull ObservableEmitter<AddPushMsgEvent> emitter) throws Exception {
            pushDao.add(message);
            emitter.onNext(new AddPushMsgEvent(0, message));
            emitter.onComplete();
        }
    }

    private class DeleteByUid implements ObservableOnSubscribe<DataResult> {
        private String uid;

        public DeleteByUid(String uid) {
            this.uid = uid;
        }

        @Override
        public void subscribe(@NonNull ObservableEmitter<DataResult> emitter) throws Exception {
            pushDao.deleteByUid(uid);
            emitter.onNext(new DataResult(DataResult.PushEventType.deleteDevicePushMsg, 0));
            emitter.onComplete();
        }

    }

    private class Delete implements ObservableOnSubscribe<DataResult> {
        private PushMessage msg;

        public Delete(final PushMessage msg) {
            this.msg = msg;
        }

        @Override
        public void subscribe(@NonNull ObservableEmitter<DataResult> emitter) throws Exception {
            pushDao.deleteMessage(msg);
            emitter.onNext(new DataResult(DataResult.PushEventType.deletePushMsg, 0));
            emitter.onComplete();
        }
    }

    private class DeleteList implements ObservableOnSubscribe<DataResult> {
        private List<PushMessage> messages;

        public DeleteList(List<PushMessage> messages) {
            this.messages = messages;
        }

        @Override
        public void subscribe(@NonNull ObservableEmitter<DataResult> emitter) throws Exception {
            pushDao.deleteMessages(messages);
            emitter.onNext(new DataResult(DataResult.PushEventType.deletePushMsgList, 0));
            emitter.onComplete();
        }
    }

    private class QueryAll implements ObservableOnSubscribe<DataResult> {

        public QueryAll() {

        }

        @Override
        public void subscribe(@NonNull ObservableEmitter<DataResult> emitter) throws Exception {
            List<PushMessage> messages = pushDao.queryAll();
            emitter.onNext(new PushListEvent(0, messages));
            emitter.onComplete();
        }
    }

}

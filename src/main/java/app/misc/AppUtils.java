/*
 * Static helpers grouped by area: app and phone facts, server environment mapping, turning
 * platform device rows and scanned codes into app objects, building and opening push messages,
 * temperature and time checks, text and country helpers, window and dialog setup, and checking and
 * installing an app update. The class keeps no state beyond two constant tables. Several helpers
 * read app-wide state instead (UlifeplusApp.instance, ServerManager.environment,
 * AppManager.activityStack), so they need the app object to exist. Many public methods are
 * one-line aliases returning exactly what another method here returns. The update path is
 * fetchRemoteMd5 off the main thread, then installApkIfValid with that digest.
 */
package app.misc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.login.ChooseCountryActivity;
import com.zaldefen.ulifeplus.ui.notification.IotPushActivity;
import com.zaldefen.ulifeplus.ui.notification.NotificationDetailActivityCM;
import com.zaldefen.ulifeplus.views.country.SortModel;

import java.io.File;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.device.model.DevAlarmInfo;
import app.device.model.TempInfo;
import app.model.DeviceEntity;
import app.model.DownloadItem;
import app.platform.session.ServerManager;
import logging.Logger;
import timeline.TimeRecord;
import weekday.ConnType;

/**
 * App-wide helpers used by the screens and the data layer.
 */
public class AppUtils {

    /**
     * Server environment codes in the order of the login screen's area list.
     */
    private static final int[] SERVER_TYPES = {101, 102, 104};

    /**
     * Languages whose texts are long enough to need the smaller button text size.
     */
    private static final String[] LONG_TEXT_LANGUAGES = {"de", "fr", "es", "it", "pt", "ru", "pl", "nl"};

    /**
     * Callback of showPrivacyPolicyDialog: onAgree runs after the confirm button and onCancel
     * after the refuse button, and the dialog is already dismissed when either runs.
     */
    public interface PolicyListener {
        void onAgree();

        void onCancel();
    }

    /*------------------------------ application ------------------------------*/

    /**
     * Lets the app reach hidden framework members through reflection (Android 9 and later).
     */
    public static void bypassHiddenApiRestrictions() {
        // Hidden-API checks begin with Android 9, so on older releases there is nothing to change.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            // VMRuntime is not part of the public SDK, so it is looked up by name, and the two
            // lookup methods themselves are called through reflection.
            Method forName = Class.class.getDeclaredMethod("forName", String.class);
            Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            Class<?> vmRuntimeClass = (Class<?>) forName.invoke(null, "dalvik.system.VMRuntime");
            Method getRuntime = (Method) getDeclaredMethod.invoke(vmRuntimeClass, "getRuntime", null);
            Method setHiddenApiExemptions = (Method) getDeclaredMethod.invoke(vmRuntimeClass, "setHiddenApiExemptions", new Object[]{new Class[]{String[].class}});
            Object vmRuntime = getRuntime.invoke(null);
            // A single exemption prefix "L" is passed. Class type descriptors all begin with L, so
            // the prefix matches every class.
            setHiddenApiExemptions.invoke(vmRuntime, new Object[]{new String[]{"L"}});
        } catch (Throwable e) {
            // Any failure is only logged, and the app keeps running under the default hidden-API
            // policy.
            Logger.log("AppUtils", "bypassHiddenApiRestrictions failed: " + e);
        }
    }

    /**
     * Checks the debuggable flag of any installed package, not only this app. An unknown package
     * reads as not debuggable.
     */
    public static boolean isAppDebuggable(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The standard app flavour is user type 1.
     */
    public static boolean isStandardUser() {
        // Reads the user_type integer resource through UlifeplusApp.instance, so the answer
        // depends on the resources built into the app.
        return UlifeplusApp.instance.getResources().getInteger(R.integer.user_type) == 1;
    }

    /**
     * Users outside China (any server but the China one 102) get their pushes through FCM.
     */
    public static boolean isSpecialOverseasUser() {
        // Every environment other than 102 counts as overseas, including 101, 104 and any code not
        // in SERVER_TYPES.
        return ServerManager.environment != 102;
    }

    public static String getVersionName(Context context) {
        try {
            // When the package lookup fails, the result is an empty string rather than null.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            // When the package lookup fails, the result is 0.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getDeviceUniqueId(Context context) {
        // Returns the ANDROID_ID from Settings.Secure unchanged, with no fallback value of its
        // own.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 10 for Huawei and Honor phones, 0 for others.
     */
    public static int getPhoneBrandType() {
        String brand = Build.MANUFACTURER;
        // Build.MANUFACTURER is compared ignoring case, so "Huawei" and "honor" match as well.
        if ("HUAWEI".equalsIgnoreCase(brand) || "HONOR".equalsIgnoreCase(brand)) {
            return 10;
        }
        return 0;
    }

    public static int getRomType() {
        return getPhoneBrandType();
    }

    /**
     * Phones that need the system recorder started together with playback for echo cancelling.
     * No model is known to need it.
     */
    public static boolean isSpecialModel() {
        return false;
    }

    public static boolean isActivityRunning(Context context, Class<?> activityClass) {
        // A null stack means no activity is running. isInstance also matches subclasses of
        // activityClass, and an activity that is finishing does not count.
        if (AppManager.activityStack != null) {
            for (Activity activity : AppManager.activityStack) {
                if (activityClass.isInstance(activity) && !activity.isFinishing()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Index of the login area list to server environment code.
     */
    public static int getServerType(int area) {
        // Out-of-range indexes, negatives included, fall back to the first entry, 101. For
        // example, area 2 gives 104 and area 5 gives 101.
        if (area < 0 || area >= SERVER_TYPES.length) {
            return SERVER_TYPES[0];
        }
        return SERVER_TYPES[area];
    }

    /**
     * Server environment code to index of the login area list; 0 for codes not listed.
     */
    public static int getServerIndex(int serverType) {
        // Inverse of getServerType: 104 gives 2. An unknown code returns 0, which maps back to
        // 101, so a round trip does not keep an unknown code.
        for (int i = 0; i < SERVER_TYPES.length; i++) {
            if (SERVER_TYPES[i] == serverType) {
                return i;
            }
        }
        return 0;
    }

    /*------------------------------ devices ------------------------------*/

    /**
     * Drops entries that carry no device id, which no device can be kept under.
     */
    public static void prepareDeviceEntities(List<DeviceEntity> entities) {
        // The list is changed in place and must support removal. A null list is left alone.
        if (entities == null) {
            return;
        }
        // Removing through the iterator avoids the ConcurrentModificationException that removing
        // inside a for-each loop would raise.
        Iterator<DeviceEntity> it = entities.iterator();
        while (it.hasNext()) {
            DeviceEntity entity = it.next();
            // Null entries are dropped as well, so later loops such as toDeviceList can read
            // entity fields without their own null check.
            if (entity == null || TextUtils.isEmpty(entity.id)) {
                it.remove();
            }
        }
    }

    /**
     * Owner 1 is the account's own device; status 1 is online on the platform.
     */
    public static List<Device> toDeviceList(List<DeviceEntity> entities) {
        // Returns a new list even for null input, so callers can iterate without checks. Entries
        // are not null-checked here, so run prepareDeviceEntities first.
        List<Device> devices = new ArrayList<>();
        if (entities == null) {
            return devices;
        }
        for (DeviceEntity entity : entities) {
            Device device = new Device(entity.id, entity.cap, entity.name);
            device.deviceType = entity.type;
            // owner and status are compared only with 1. Any other value, for example 0 or 2,
            // gives a device that is not the account's own and not online.
            device.isOwn = entity.owner == 1;
            device.streamUser = entity.streamUser;
            device.setStreamPsw(entity.streamPassword);
            device.setPlatDevOnline(entity.status == 1);
            device.connType = ConnType.fromValue(entity.mediaTransportType);
            device.deviceSfwVer = entity.sfwVer;
            device.deviceHdwVer = entity.hdwVer;
            // The app's cloud module switch (R.bool.accessCloudModule) is what a device's cloud
            // support follows.
            device.isSuportCloud = UlifeplusApp.instance.cloudEnabled;
            devices.add(device);
        }
        return devices;
    }

    /**
     * This and the next two switches are constants, so the features they guard are always on.
     */
    public static boolean supportsSubDevices() {
        return true;
    }

    public static boolean supportsPinPortStatus() {
        return true;
    }

    public static boolean supportsFirmwareCheck() {
        return true;
    }

    /**
     * Sub-device rows of appGetSubDeviceList: name is the device id, url the sub id, tag the
     * channel name, level the channel number and size the online state (1).
     */
    public static List<Device.SubDevice> convertSubDevices(List<DownloadItem> items) {
        // Wrapped with Collections.synchronizedList, so single calls from several threads take
        // turns. Iterating the list still needs the caller to hold the list's lock.
        List<Device.SubDevice> subDevices = Collections.synchronizedList(new ArrayList<Device.SubDevice>());
        if (items == null) {
            return subDevices;
        }
        for (DownloadItem item : items) {
            Device.SubDevice subDevice = new Device.SubDevice();
            subDevice.devId = item.name;
            subDevice.subId = item.url;
            subDevice.subDevName = item.tag;
            subDevice.chnNum = item.level;
            // size serves as the online flag: 1 is online and any other value is offline.
            subDevice.isOnline = item.size == 1;
            subDevices.add(subDevice);
        }
        return subDevices;
    }

    /**
     * Picture shown for a device being added.
     */
    public static int getDeviceImageRes(String devUid) {
        // Every uid gets the same generic add-device picture.
        return R.drawable.ic_add_device;
    }

    /**
     * Reads a scanned device code into AddDeviceInfo. The code is the device uid (letters and
     * digits, at least 23), optionally followed by ";" and a decimal set of flags: 1 Wi-Fi, 2 QR
     * code, 4 LAN, 8 access point, 16 voice, 32 4G, 64 hard unbind, 128 shared device. Returns 0
     * when read, else the id of the message to show.
     */
    public static int parseScanResult(String result) {
        // Both null and "" fail here, before any split.
        if (TextUtils.isEmpty(result)) {
            return R.string.add_dev_qr_error;
        }
        // The whole code is trimmed first. Example: a valid uid followed by ";5" gives flags 5 = 1
        // + 4, so Wi-Fi and LAN are set and the other six flags are cleared.
        String[] parts = result.trim().split(";");
        String uid = parts[0];
        // Only the part before the first ";" is checked, and punctuation or fewer than 23
        // characters rejects the code. Text after a second ";" is ignored.
        if (!uid.matches("[A-Za-z0-9]{23,}")) {
            return R.string.add_dev_qr_error;
        }
        int flags = 0;
        // Without a ";" part the flags stay 0, so every support flag below is false. A trailing
        // ";" on its own is dropped by split and also counts as no flags.
        if (parts.length > 1) {
            try {
                // A flags part that is not a decimal int, such as "abc" or the empty part of
                // "uid;;5", rejects the whole code. A negative number parses and sets bits from
                // its two's complement, so -1 turns on all eight flags.
                flags = Integer.parseInt(parts[1].trim());
            } catch (NumberFormatException e) {
                return R.string.add_dev_qr_error;
            }
        }
        // AddDeviceInfo is written only after every check has passed, so a rejected code leaves
        // the earlier info unchanged.
        AddDeviceInfo info = AddDeviceInfo.getInfo();
        info.devUid = uid;
        info.isSupportWIFI = (flags & 1) != 0;
        info.isSupportQR = (flags & 2) != 0;
        info.isSupportLAN = (flags & 4) != 0;
        info.isSupportAP = (flags & 8) != 0;
        info.isSupportVOICE = (flags & 16) != 0;
        info.isSupport4G = (flags & 32) != 0;
        info.isSupportHardUnbind = (flags & 64) != 0;
        info.isShareAdd = (flags & 128) != 0;
        // 0 means success. Every failure returns the same message id.
        return 0;
    }

    /*------------------------------ push ------------------------------*/

    /**
     * Alarms of the IoT sensors paired with a device (types 51 to 60).
     */
    public static boolean isDeviceAlarmType(int alarmType) {
        // Both ends are included: 51 and 60 are sensor alarms, while 50 and 61 are not.
        return alarmType >= 51 && alarmType <= 60;
    }

    /**
     * Turns an alarm into the message that is stored and shown. Null when the alarm names no
     * device. The alarm time is epoch seconds (or milliseconds) or "yyyy-MM-dd HH:mm:ss"; without
     * it the arrival time is used.
     */
    public static PushMessage buildPushMessage(DevAlarmInfo info, Device device) {
        if (info == null || TextUtils.isEmpty(info.deviceId)) {
            return null;
        }
        // One clock reading serves both tsArrived and the fallback for tsDisplay, so a message
        // without its own time shows exactly its arrival time.
        long now = System.currentTimeMillis();
        PushMessage message = new PushMessage();
        message.uid = info.deviceId;
        String name = device != null ? device.deviceName : null;
        if (TextUtils.isEmpty(name)) {
            // When the device is missing or has no name, the name stored in Prefs under the device
            // id is used, else "".
            name = Prefs.getString(info.deviceId, "");
        }
        message.name = name;
        message.alarmType = info.alarmType;
        message.url = info.picUrl;
        message.detail = info.msgExt;
        message.channel = info.flag;
        message.humitureValue = info.humitureValue;
        message.tsArrived = now;
        message.tsDisplay = parseAlarmTime(info.time, now);
        message.isRead = false;
        return message;
    }

    /**
     * Returns epoch milliseconds. An empty or unreadable time gives the fallback.
     */
    private static long parseAlarmTime(String time, long fallback) {
        if (TextUtils.isEmpty(time)) {
            return fallback;
        }
        try {
            long value = Long.parseLong(time.trim());
            // Values below 100000000000 are taken as seconds and multiplied by 1000, and larger
            // ones as milliseconds. Example: 1700000000 becomes 1700000000000, while 1700000000000
            // is kept as it is.
            return value < 100000000000L ? value * 1000 : value;
        } catch (NumberFormatException e) {
            try {
                // A new SimpleDateFormat is made per call because the class is not thread-safe.
                // The text is read in the phone's default time zone, and Locale.US only fixes the
                // digits.
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time.trim()).getTime();
            } catch (Exception e1) {
                // Text that does not match the pattern falls back to the arrival time. Text that
                // follows a valid date is ignored by parse.
                return fallback;
            }
        }
    }

    /**
     * Opens the message a tapped notification stands for: sensor alarms on the sensor screen,
     * the others on the alarm detail screen.
     */
    public static void handlePushMessage(Context context, PushMessage message) {
        Intent intent;
        // isDeviceAlarmType decides the screen: alarm types 51 to 60 open the sensor screen with
        // the device id, and all others open the detail screen with show type 10.
        if (isDeviceAlarmType(message.alarmType)) {
            intent = new Intent(context, IotPushActivity.class);
            intent.putExtra("EXTRA_DEVICE_ID", message.uid);
        } else {
            intent = new Intent(context, NotificationDetailActivityCM.class);
            intent.putExtra("EXTRA_PUSH_SHOW_TYPE", 10);
        }
        // In both cases the whole message is passed under EXTRA_PUSH_MSG.
        intent.putExtra("EXTRA_PUSH_MSG", message);
        // NEW_TASK lets a context that is not an activity start the screen. SINGLE_TOP reuses the
        // screen when it is already on top instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /*------------------------------ temperature and time ------------------------------*/

    /**
     * alarmSwitch 1 watches the upper limit, 2 the lower, 3 both.
     */
    public static boolean isInAlarmRange(TempInfo info) {
        if (info == null) {
            return false;
        }
        // The limits are exclusive, so a reading equal to a limit does not alarm. Example with
        // switch 3, upper 30 and lower 10: 31 alarms, 30 does not, 9 alarms. Switch 0 never
        // alarms.
        boolean upper = (info.alarmSwitch & 1) != 0 && info.currTemp > info.topAlarmValue;
        boolean lower = (info.alarmSwitch & 2) != 0 && info.currTemp < info.bottomAlarmValue;
        return upper || lower;
    }

    public static boolean isTempAbnormal(TempInfo info) {
        return isInAlarmRange(info);
    }

    /**
     * Sorts by start time, earliest first.
     */
    public static void sortTimeSlots(List<TimeRecord> records) {
        // Sorts in place. Collections.sort is stable, so records with the same start keep their
        // order. Long.compare avoids the overflow of subtracting two longs.
        Collections.sort(records, new Comparator<TimeRecord>() {
            @Override
            public int compare(TimeRecord a, TimeRecord b) {
                return Long.compare(a.getStartTime(), b.getStartTime());
            }
        });
    }

    /**
     * Short weekday names, Sunday first.
     */
    public static String[] getWeekDayNames(Locale locale) {
        // getShortWeekdays has an unused slot 0 and holds Sunday to Saturday at 1 to 7, so copying
        // from index 1 puts them at 0 to 6.
        String[] shortWeekdays = new DateFormatSymbols(locale).getShortWeekdays();
        String[] names = new String[7];
        System.arraycopy(shortWeekdays, 1, names, 0, 7);
        return names;
    }

    /*------------------------------ text ------------------------------*/

    public static String getTrimmedText(TextView textView) {
        // Text made only of whitespace becomes "".
        return textView.getText().toString().trim();
    }

    /**
     * This method and textOf are aliases of getTrimmedText and give identical results.
     */
    public static String getText(TextView textView) {
        return getTrimmedText(textView);
    }

    public static String textOf(TextView textView) {
        return getTrimmedText(textView);
    }

    /**
     * Returns true at the first view whose trimmed text is empty, so a field holding only spaces
     * counts as empty. Passing no views gives false.
     */
    public static boolean hasEmptyText(TextView... textViews) {
        for (TextView textView : textViews) {
            if (TextUtils.isEmpty(getTrimmedText(textView))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAnyEmpty(TextView[] textViews) {
        return hasEmptyText(textViews);
    }

    public static boolean isLocaleInList() {
        // Only the language part of the default locale is compared, so any region variant, such as
        // de-AT or pt-BR, matches too.
        String language = Locale.getDefault().getLanguage();
        for (String l : LONG_TEXT_LANGUAGES) {
            if (l.equals(language)) {
                return true;
            }
        }
        return false;
    }

    public static boolean needsSmallTextSize() {
        return isLocaleInList();
    }

    /**
     * "email" or "phone number", for the verification-code message.
     */
    public static String getAccountTypeLabel(String account) {
        Context context = UlifeplusApp.instance;
        // Any account containing "@" counts as an email. Everything else, null included, counts as
        // a phone number.
        return context.getString(account != null && account.contains("@") ? R.string.account_type_email : R.string.account_type_phone);
    }

    public static String getAccountTypeText(String account) {
        return getAccountTypeLabel(account);
    }

    public static boolean isValidIpAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            return false;
        }
        return address.matches("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
    }

    /**
     * "scheme://host" of a URL, for setting cookies on that site.
     */
    public static String extractHost(String url) {
        // Null or empty input is returned as given.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        // A string with no host, such as a bare path, comes back unchanged.
        if (uri.getHost() == null) {
            return url;
        }
        // Port, path and query are dropped, and a missing scheme becomes http. A URL given as
        // "//host/path" therefore comes back with http and the host.
        return (uri.getScheme() == null ? "http" : uri.getScheme()) + "://" + uri.getHost();
    }

    public static SpannableString createClickableSpan(final Context context, String text, final View.OnClickListener listener) {
        SpannableString spannable = new SpannableString(text);
        // The whole text becomes one link, drawn in the app colour with no underline. The TextView
        // needs a movement method such as LinkMovementMethod for the click to reach the listener.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(context, R.color.app_color));
                ds.setUnderlineText(false);
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /*------------------------------ countries ------------------------------*/

    /**
     * Countries with their calling codes, from the bundled list ("ISO|+code" entries).
     */
    public static ArrayList<SortModel> loadCountryList(Context context) {
        ArrayList<SortModel> list = new ArrayList<>();
        String[] entries = context.getResources().getStringArray(R.array.country_codes);
        for (String entry : entries) {
            // Each entry is split on "|": parts[0] is an ISO region code shown by name in the
            // phone's language, and parts[1] is the calling code. An entry without "|" throws.
            String[] parts = entry.split("\\|");
            String name = new Locale("", parts[0]).getDisplayCountry();
            // The sort key is the upper-cased name, and the index letter is its first character,
            // so an empty display name would throw here.
            SortModel model = new SortModel(name, name.toUpperCase(Locale.US), name.substring(0, 1).toUpperCase(Locale.US));
            model.code = parts[1];
            list.add(model);
        }
        return list;
    }

    /**
     * Shows the phone's own country (or the first listed) in the row and opens the country list
     * when the row is tapped; the pick comes back in the activity's onActivityResult.
     */
    public static SortModel setupCountryPicker(final Activity activity, View countryRow, TextView countryText) {
        final ArrayList<SortModel> countries = loadCountryList(activity);
        // The phone's region is matched by display name, not by ISO code, because the models keep
        // only names. When no name matches, the first country stays selected.
        String own = new Locale("", Locale.getDefault().getCountry()).getDisplayCountry();
        SortModel selected = countries.isEmpty() ? null : countries.get(0);
        for (SortModel model : countries) {
            if (model.name.equals(own)) {
                selected = model;
                break;
            }
        }
        if (selected != null) {
            // The name and the code are joined with no space between them.
            countryText.setText(selected.name + selected.code);
        }
        countryRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same list loaded here is handed to the chooser, so both show the same
                // entries.
                ChooseCountryActivity.launch(activity, countries);
            }
        });
        // Returns null only when the bundled list is empty.
        return selected;
    }

    public static SortModel initCountrySelector(Activity activity, View countryRow, TextView countryText) {
        return setupCountryPicker(activity, countryRow, countryText);
    }

    /*------------------------------ windows and dialogs ------------------------------*/

    public static int dp2px(Context context, float dp) {
        // The result is cut toward zero: 1.5 dp at density 2.625 gives 3.9375, returned as 3.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static Point getScreenSize(Activity activity) {
        Point point = new Point();
        // getSize gives the area apps may use, which can leave out the system bars.
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return point;
    }

    public static void setFullScreen(Activity activity, boolean fullScreen) {
        SystemBarUtils.setFullScreen(fullScreen, activity);
    }

    public static void setFullscreen(Activity activity, boolean fullScreen) {
        setFullScreen(activity, fullScreen);
    }

    public static void setStatusBarVisible(Activity activity, boolean visible) {
        View decorView = activity.getWindow().getDecorView();
        // Only the three immersive flags change; every other bit already set on the decor view is
        // kept.
        int flags = decorView.getSystemUiVisibility();
        if (visible) {
            flags &= ~(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            // With IMMERSIVE_STICKY, a swipe from the edge shows the bars briefly, then they hide
            // again without the flags being cleared.
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        decorView.setSystemUiVisibility(flags);
    }

    public static void setImmersiveMode(Activity activity, boolean visible) {
        setStatusBarVisible(activity, visible);
    }

    /**
     * 0 (dark) to 255 (full) for this window only.
     */
    public static void setWindowBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Example: 128 gives about 0.5. The value is not clamped, so callers should stay within 0
        // to 255; a negative result tells the platform not to override the brightness. The system
        // brightness setting itself is left as it is.
        params.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Asks whether to save; each button closes the dialog, then runs its listener.
     */
    public static Dialog showConfirmDialog(Activity activity, String message, final View.OnClickListener onSave, final View.OnClickListener onCancel) {
        // Dialog_FS and the dialog_confirm layout supply the look. The dialog is returned already
        // shown, so a caller may dismiss it early.
        final Dialog dialog = new Dialog(activity, R.style.Dialog_FS);
        View view = View.inflate(activity, R.layout.dialog_confirm, null);
        ((TextView) view.findViewById(R.id.dialog_msg)).setText(message);
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the listener runs lets the listener open another dialog or
                // finish the activity while this dialog is no longer on screen.
                dialog.dismiss();
                if (onSave != null) {
                    onSave.onClick(v);
                }
            }
        });
        view.findViewById(R.id.btn_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onCancel != null) {
                    onCancel.onClick(v);
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    /**
     * The consent dialog: it can only be closed by agreeing or refusing.
     */
    public static Dialog showPrivacyPolicyDialog(Activity activity, final PolicyListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.Dialog_FS);
        // Back presses and outside taps are turned off, so only the two buttons close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View view = View.inflate(activity, R.layout.dialog_user_agreement_notice, null);
        ((TextView) view.findViewById(R.id.dialog_title)).setText(R.string.privacy_policy_title);
        ((TextView) view.findViewById(R.id.tv_content)).setText(R.string.privacy_policy_content);
        // The check row is hidden and the view row shown, so the shared layout acts as a plain
        // agree-or-refuse notice.
        view.findViewById(R.id.ll_check).setVisibility(View.GONE);
        view.findViewById(R.id.ll_view).setVisibility(View.VISIBLE);
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // listener must not be null, because it is called without a check.
                listener.onAgree();
            }
        });
        view.findViewById(R.id.btn_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onCancel();
            }
        });
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    /*------------------------------ app update ------------------------------*/

    /**
     * MD5 the server gives for a file (Content-MD5, else a 32-digit ETag); null if none.
     * Blocks; call off the main thread.
     */
    public static String fetchRemoteMd5(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // HEAD fetches only the headers, so none of the file is downloaded.
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // The first header read sends the request. Connecting and reading may each wait up to
            // 10 seconds.
            String contentMd5 = connection.getHeaderField("Content-MD5");
            if (!TextUtils.isEmpty(contentMd5)) {
                // Content-MD5 carries the raw 16-byte digest in Base64, so it is decoded and
                // written out as 32 lowercase hex digits, the same form the ETag branch returns.
                byte[] digest = Base64.decode(contentMd5, Base64.DEFAULT);
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    // b & 0xff turns the signed byte into 0 to 255, so a byte of -1 prints as
                    // "ff".
                    hex.append(String.format("%02x", b & 0xff));
                }
                return hex.toString();
            }
            String etag = connection.getHeaderField("ETag");
            if (etag != null) {
                // Quotes are removed, and only a bare tag of 32 hex digits is taken as an MD5.
                // Weak tags that start with W/ and tags with a suffix fail the match.
                etag = etag.replace("\"", "");
                if (etag.matches("[0-9a-fA-F]{32}")) {
                    return etag.toLowerCase(Locale.US);
                }
            }
        } catch (Exception e) {
            Logger.log("AppUtils", "fetchRemoteMd5 failed: " + e);
        } finally {
            // The connection is closed on every path, whether the request succeeded or failed.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    /**
     * Hands the downloaded APK to the installer when its MD5 matches; a file that does not match
     * is deleted.
     */
    public static void installApkIfValid(Activity activity, String apkPath, String md5) {
        File apkFile = new File(apkPath);
        String fileMd5 = FileMd5.fileMd5(apkPath);
        // An empty expected digest counts as a mismatch, so a download is also deleted when the
        // server gave no MD5. The comparison ignores case, so upper and lower hex both match.
        if (TextUtils.isEmpty(md5) || !md5.equalsIgnoreCase(fileMd5)) {
            FileUtils.deleteFile(apkFile);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus the file_provider_auth suffix. It must match a
        // provider declared in the manifest, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + activity.getString(R.string.file_provider_auth), apkFile);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read permission lets the installer open the content URI, and NEW_TASK starts it in
        // its own task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}

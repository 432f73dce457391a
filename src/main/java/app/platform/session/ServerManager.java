/*
 * Keeps a process-wide choice of gateway servers. The static environment code, plus the device
 * language for codes 96 and 100, picks one built-in list when the singleton is first built, and
 * getServer(0) hands out its first entry. A second pair of lists, filled by setServers, holds
 * type-3 (selected) and type-4 (backup) entries, and each has a lazily chosen head. getInstance
 * builds the instance on its first call and afterwards only records language changes, so the list
 * is chosen again only after reset clears the locale. System properties can override the HTTP base
 * URL or the IP-address hosts.
 */
package app.platform.session;

import android.os.Build;
import android.os.LocaleList;

import app.model.ServerInfo;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ServerManager {

    private static ServerManager instance;
    /**
     * The list chosen by updateLocale. getServers(0) returns this same list object, so changes a
     * caller makes to it affect getServer(0).
     */
    private static List<ServerInfo> activeServers;

    /**
     * The built-in lists are rebuilt on each constructor call. Their entries are all type 0, and
     * all use port 6001 except the three partner lists, which give full https addresses with port
     * 0.
     */
    private static List<ServerInfo> enServers;
    private static List<ServerInfo> cnServers;

    private static List<ServerInfo> testEnServers;
    private static List<ServerInfo> testCnServers;
    private static List<ServerInfo> testLanServers;

    private static List<ServerInfo> env103Servers;
    private static List<ServerInfo> euServers;
    private static List<ServerInfo> bulgariaServers;
    private static List<ServerInfo> indiaServers;
    private static List<ServerInfo> env107Servers;

    /**
     * serverList holds the type-3 entries from the last non-empty setServers call, and backupList
     * holds the type-4 entries.
     */
    private List<ServerInfo> serverList = new ArrayList<>();
    private List<ServerInfo> backupList = new ArrayList<>();

    /**
     * The language last seen. Null means no list has been chosen yet, which holds both at
     * construction and after reset.
     */
    private Locale locale;
    /**
     * This is static and is cleared by updateLocale, not by reset.
     */
    private static ServerInfo currentServer;
    private ServerInfo selectedServer;
    private ServerInfo selectedBackup;

    public static boolean enabled = true;

    /**
     * 2: getUrl() returns the tag of the configured environment directly
     */
    public static int mode = 1;

    /**
     * Environment code, 96..107, selects the server list in updateLocale().
     * 96 and 100 pick the CN or EN list by the device language.
     */
    public static int environment = 100;

    /**
     * On API 24 and above this is the first entry of the user's locale list. Older releases use
     * the JVM default locale.
     */
    public static Locale getDeviceLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return LocaleList.getDefault().get(0);
        }
        return Locale.getDefault();
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. Later calls pass the
     * current device locale to updateLocale, which then only records a language change.
     */
    public static synchronized ServerManager getInstance() {
        if (ServerManager.instance == null) {
            ServerManager.instance = new ServerManager(getDeviceLocale());
        } else {
            ServerManager.instance.updateLocale(getDeviceLocale());
        }
        return ServerManager.instance;
    }

    /**
     * The lists must exist before updateLocale runs. Since this.locale is still null here,
     * updateLocale always chooses a list.
     */
    private ServerManager(Locale locale) {
        enServers = new ArrayList<>();
        enServers.add(new ServerInfo(0, "203.0.113.10", 6001, "EN_URL"));
        enServers.add(new ServerInfo(0, "en-lb.alpha-cloud.example", 6001, "EN_URL"));
        enServers.add(new ServerInfo(0, "en-gw.beta-video.example", 6001, "EN_URL"));

        cnServers = new ArrayList<>();
        cnServers.add(new ServerInfo(0, "203.0.113.11", 6001, "CN_URL"));
        cnServers.add(new ServerInfo(0, "cn-lb.alpha-cloud.example", 6001, "CN_URL"));
        cnServers.add(new ServerInfo(0, "cn-gw.beta-video.example", 6001, "CN_URL"));

        testEnServers = new ArrayList<>();
        testEnServers.add(new ServerInfo(0, "203.0.113.12", 6001, "TEST_URL_NET_EN"));

        testCnServers = new ArrayList<>();
        testCnServers.add(new ServerInfo(0, "203.0.113.13", 6001, "TEST_URL_NET_CN"));

        testLanServers = new ArrayList<>();
        testLanServers.add(new ServerInfo(0, "192.168.20.230", 6001, "TEST_URL_LAN"));

        env103Servers = new ArrayList<>();
        env103Servers.add(new ServerInfo(0, "203.0.113.14", 6001, "HEMU_URL"));

        euServers = new ArrayList<>();
        euServers.add(new ServerInfo(0, "eu-lb.alpha-cloud.example", 6001, "TRAGA_URL"));
        euServers.add(new ServerInfo(0, "203.0.113.15", 6001, "TRAGA_URL"));
        euServers.add(new ServerInfo(0, "eu-lb.beta-video.example", 6001, "TRAGA_URL"));
        euServers.add(new ServerInfo(0, "203.0.113.16", 6001, "TRAGA_URL"));

        bulgariaServers = new ArrayList<>();
        bulgariaServers.add(new ServerInfo(0, "https://gw.partner-one.example", 0, "S_Bulgaria_URL"));

        indiaServers = new ArrayList<>();
        indiaServers.add(new ServerInfo(0, "https://gw.partner-two.example", 0, "S_India_URL"));

        env107Servers = new ArrayList<>();
        env107Servers.add(new ServerInfo(0, "https://app.partner-three.example", 0, "S_Ripc_URL"));

        this.updateLocale(locale);
    }

    /**
     * System property naming an HTTP API base URL that replaces the environment's (a server on
     * this machine in runs and tests).
     */
    public static final String API_BASE_URL_PROPERTY = "app.apiBaseUrl";

    /**
     * System property naming the host that the built-in server lists point at instead of the IP
     * addresses they give (this machine in runs and tests).
     */
    public static final String SERVER_HOST_PROPERTY = "app.serverHost";

    /**
     * Gives null for codes without a fixed base URL, including 96, 97, 99, 100 and 103. The
     * API_BASE_URL_PROPERTY setting, when present, is used for every code.
     */
    public static String getApiBaseUrl() {
        // The property is read on every call, so setting it at run time overrides the environment
        // at once.
        String setting = System.getProperty(API_BASE_URL_PROPERTY);
        if (setting != null && !setting.isEmpty()) {
            return setting;
        }
        switch (environment) {
            case 98:
                return "http://203.0.113.13:8000";
            case 101:
                return "https://us-api.beta-video.example";
            case 102:
                return "https://cn-api.beta-video.example";
            case 104:
                return "https://eu-api.beta-video.example";
            case 105:
                return "https://gw.partner-one.example";
            case 106:
                return "https://gw.partner-two.example";
            case 107:
                return "https://app.partner-three.example";
            default:
                return null;
        }
    }

    /**
     * currentServer and activeServers are left as they are. Only the next getInstance call,
     * through updateLocale, replaces them.
     */
    public synchronized void reset() {
        this.locale = null;
        this.serverList.clear();
        this.selectedServer = null;
        this.backupList.clear();
        this.selectedBackup = null;
    }

    /**
     * With mode 2 the tag comes from environment alone, so environment 100 gives null. Otherwise
     * the tag comes from the current server: for example, environment 100 on a Chinese device
     * gives "CN_URL".
     */
    public String getUrl() {
        if (mode == 2) {
            switch (environment) {
                case 98:
                    return "TEST_URL_NET_CN";
                case 101:
                    return "EN_URL";
                case 102:
                    return "CN_URL";
                case 103:
                    return "HEMU_URL";
                case 104:
                    return "TRAGA_URL";
                case 105:
                    return "S_Bulgaria_URL";
                case 106:
                    return "S_India_URL";
                case 107:
                    return "S_Ripc_URL";
                default:
                    return null;

            }
        }
        return getServer(0) != null ? getServer(0).sTag : null;
    }

    public static boolean isChinese(Locale locale) {
        return (locale != null && locale.getLanguage() != null && locale.getLanguage().equals("zh"));
    }

    /**
     * Only the language is compared, so zh_CN and zh_TW count as the same. A null on either side
     * gives false.
     */
    public static boolean isSameLanguage(Locale locale1, Locale locale2) {
        return locale1 != null && locale2 != null && locale1.getLanguage().equals(locale2.getLanguage());
    }

    private void updateLocale(Locale locale) {
        // If the language is unchanged, nothing happens. On the very first call this.locale is
        // null, so the check fails and execution continues.
        if (isSameLanguage(this.locale, locale)) return;

        // the server list is only chosen for the first locale
        if (this.locale != null) {
            // A later language change is only recorded here. The active list and currentServer
            // keep the choice made for the first language.
            this.locale = locale;
            return;
        }

        this.locale = locale;

        Logger.log("Language", "SDK select=" + this.locale + "::" + environment);

        // For example, environment 96 with en_US selects testEnServers. Codes outside 96..107
        // leave activeServers as it was.
        switch (environment) {
            case 96:
                activeServers = isChinese(locale) ? testCnServers : testEnServers;
                break;
            case 97:
                activeServers = testEnServers;
                break;
            case 98:
                activeServers = testCnServers;
                break;
            case 99:
                activeServers = testLanServers;
                break;
            case 100:
                activeServers = isChinese(locale) ? cnServers : enServers;
                break;
            case 101:
                activeServers = enServers;
                break;
            case 102:
                activeServers = cnServers;
                break;
            case 103:
                activeServers = env103Servers;
                break;
            case 104:
                activeServers = euServers;
                break;
            case 105:
                activeServers = bulgariaServers;
                break;
            case 106:
                activeServers = indiaServers;
                break;
            case 107:
                activeServers = env107Servers;
                break;

            default:
                break;
        }
        // An entry whose address is four dot-separated digit groups gets the property's host in a
        // new ServerInfo that keeps its type, port and tag. Host names and https addresses pass
        // through unchanged. In euServers only the second and fourth entries are swapped. A fresh
        // list is built, so the built-in lists are not changed.
        String host = System.getProperty(SERVER_HOST_PROPERTY);
        if (activeServers != null && host != null && !host.isEmpty()) {
            List<ServerInfo> here = new ArrayList<>();
            for (ServerInfo server : activeServers) {
                boolean ip = server.serverAddress.matches("\\d+(\\.\\d+){3}");
                here.add(ip ? new ServerInfo(server.serverType, host, server.serverPort, server.sTag) : server);
            }
            activeServers = here;
        }

        // Clearing currentServer first makes getServer(0) take the head of the newly chosen list
        // instead of keeping the previous server.
        currentServer = null;
        getServer(0);
    }

    /**
     * serverType: 0 = current server, 3 = selected server, 4 = selected backup
     */
    public synchronized ServerInfo getServer(int serverType) {
        // Each type falls back to the head of its list the first time it is asked for. For types 3
        // and 4 an empty list leaves the selection null, so a later call retries after the list is
        // filled. Type 0 needs activeServers to be non-null and non-empty. Any other type gives
        // null.
        ServerInfo server = null;
        switch (serverType) {
            case 0:
                if (currentServer == null) currentServer = activeServers.get(0);
                server = currentServer;
                break;
            case 3:
                if (selectedServer == null) {
                    selectedServer = serverList.size() == 0 ? null : serverList.get(0);
                }
                server = selectedServer;
                break;
            case 4:
                if (selectedBackup == null) {
                    selectedBackup = backupList.size() == 0 ? null : backupList.get(0);
                }
                server = selectedBackup;
                break;
            default:
                break;
        }
        return server;
    }

    /**
     * These are the live lists, not copies. Any other type gives null.
     */
    public synchronized List<ServerInfo> getServers(int serverType) {
        List<ServerInfo> servers = null;
        switch (serverType) {
            case 0:
                servers = activeServers;
                break;
            case 3:
                servers = serverList;
                break;
            case 4:
                servers = backupList;
                break;
            default:
                break;
        }
        return servers;
    }

    /**
     * The server given is not checked against any list. Passing null makes the next getServer call
     * fall back to the list head.
     */
    protected synchronized void setServer(int serverType, ServerInfo serverInfo) {
        switch (serverType) {
            case 0:
                currentServer = serverInfo;
                break;
            case 3:
                selectedServer = serverInfo;
                break;
            case 4:
                selectedBackup = serverInfo;
                break;
            default:
                break;
        }
    }

    /**
     * The selections are always cleared, but the lists are replaced only when the input is
     * non-empty. A null or empty input therefore keeps the old lists, and the next getServer call
     * picks their heads again.
     */
    protected synchronized void setServers(List<ServerInfo> serverInfoList) {
        selectedServer = null;
        selectedBackup = null;
        if (null != serverInfoList && serverInfoList.size() > 0) {
            serverList.clear();
            backupList.clear();

            // Entries are split by type and keep their order, and other types are dropped. For
            // example, types [3a, 4b, 0c, 3d] give serverList [a, d] and backupList [b].
            for (ServerInfo server : serverInfoList) {
                if (3 == server.serverType) {
                    serverList.add(server);
                } else if (4 == server.serverType) {
                    backupList.add(server);
                }
            }
        }
    }
}

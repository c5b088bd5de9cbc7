/*
 * Typed wrapper over one private SharedPreferences file, where each setting has a fixed key, a
 * getter with a default and a setter. Primitive values are stored directly. Objects and lists are
 * written as JSON through one Gson instance and read back with the class or TypeToken type they
 * were written with. Every write opens its own editor and calls apply, so separate saves are
 * separate commits. On a missing value, getList-based getters return a new empty list, most object
 * getters return null (getProtocol builds a default), and string getters return an option-list
 * entry or an empty string.
 */
package com.valtavo.fastestvpnservice.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtavo.fastestvpnservice.beans.AutoConnectModel;
import com.valtavo.fastestvpnservice.beans.GlobalDataKt;
import com.valtavo.fastestvpnservice.beans.IpInfo;
import com.valtavo.fastestvpnservice.beans.Product;
import com.valtavo.fastestvpnservice.beans.ProductFeatures;
import com.valtavo.fastestvpnservice.beans.Protocol;
import com.valtavo.fastestvpnservice.beans.Server;
import com.valtavo.fastestvpnservice.beans.ServerData;
import com.valtavo.fastestvpnservice.beans.TvDisableApps;
import com.valtavo.fastestvpnservice.beans.TvEnableApps;
import com.valtavo.fastestvpnservice.beans.UserResponse;
import com.valtavo.fastestvpnservice.beans.WireGuard;
import com.valtavo.fastestvpnservice.constants.AppEnum;
import com.valtavo.fastestvpnservice.constants.ConstantsKt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BasePreferenceHelper {
    /**
     * Every instance opens the same file name, so all instances share one store.
     */
    private static final String PREFERENCES_NAME = "fastestvpn_preferences";

    /**
     * These key strings are what is on disk; renaming one leaves any old data under the old key
     * unread.
     */
    private static final String KEY_USER = "user";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_LOGGED_IN_STATE = "logged_in_state";
    private static final String KEY_WIREGUARD = "wireguard";
    private static final String KEY_PRODUCT = "product";
    private static final String KEY_ENABLED_PROTOCOLS = "enabled_protocols";
    private static final String KEY_AVAILABLE_PROTOCOLS = "available_protocols";
    private static final String KEY_X_PLATFORM_TOKEN = "x_platform_token";
    private static final String KEY_AD_BLOCK_STATE = "ad_block_state";
    private static final String KEY_FILTER_LIST = "filter_list";
    private static final String KEY_SMART_LIST = "smart_list";
    private static final String KEY_SERVER_DATA = "server_data";
    private static final String KEY_FCM_TOKEN = "fcm_token";
    private static final String KEY_CONNECT_STATE = "connect_state";
    private static final String KEY_PROTOCOL = "protocol";
    private static final String KEY_SERVER_OBJECT = "server_object";
    private static final String KEY_CONNECTED_SERVER = "connected_server";
    private static final String KEY_SMART_SERVER_OBJECT = "smart_server_object";
    private static final String KEY_RECOMMENDED_SERVER_OBJECT = "recommended_server_object";
    private static final String KEY_SUBSCRIPTION_SERVER_OBJECT = "subscription_server_object";
    private static final String KEY_RECENTLY_LIST = "recently_list";
    private static final String KEY_RECENTLY_LIST_ID = "recently_list_id";
    private static final String KEY_RECOMMENDED_LIST = "recommended_list";
    private static final String KEY_SERVERS_ID = "servers_id";
    private static final String KEY_IP_INFO = "ip_info";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_LAUNCH_STATE = "launch_state";
    private static final String KEY_THEME = "theme";
    private static final String KEY_SPLIT_POSITION = "split_position";
    private static final String KEY_SPLIT_TUNNELED_APPS = "split_tunneled_apps";
    private static final String KEY_SPLIT_TUNNELED_APPS_NO_VPN = "split_tunneled_apps_no_vpn";
    private static final String KEY_SPLIT_TUNNELED_APPS_NOT_ALLOW = "split_tunneled_apps_not_allow";
    private static final String KEY_SPLIT_TUNNEL_TV_APPS_NAME = "split_tunnel_tv_apps_name";
    private static final String KEY_SPLIT_TUNNEL_TV_APPS_PACKAGE_NAME = "split_tunnel_tv_apps_package_name";
    private static final String KEY_ENABLE_TV_APPS_SPLIT = "enable_tv_apps_split";
    private static final String KEY_DISABLE_TV_APPS_SPLIT = "disable_tv_apps_split";
    private static final String KEY_FEATURES_DATA = "features_data";
    private static final String KEY_AUTO_CONNECT_LIST = "auto_connect_list";
    private static final String KEY_AUTO_CONNECT_STATE = "auto_connect_state";
    private static final String KEY_MOBILE_NETWORK_STATE = "mobile_network_state";
    private static final String KEY_FEEDBACK_STATE = "feedback_state";

    private final SharedPreferences preferences;
    /**
     * Gson serializes by field name, so renaming a field in a stored class drops that field's
     * saved value on the next read.
     */
    private final Gson gson = new Gson();

    public BasePreferenceHelper(Context context) {
        // MODE_PRIVATE limits the file to this app.
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private void putString(String key, String value) {
        // apply returns at once and updates memory immediately, so a getter called right after
        // sees the new value while the disk write finishes in the background.
        preferences.edit().putString(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    private void putObject(String key, Object value) {
        // A null value serializes to the JSON text null, which getObject reads back as null.
        putString(key, gson.toJson(value));
    }

    private <T> T getObject(String key, Type type) {
        // A missing key passes null to fromJson, which returns null; malformed stored JSON throws
        // JsonSyntaxException instead.
        return gson.fromJson(preferences.getString(key, null), type);
    }

    private <T> ArrayList<T> getList(String key, Type type) {
        ArrayList<T> list = getObject(key, type);
        // The empty list is new on each call and is not written back, so adding to it changes
        // nothing until a setter saves the list.
        return list != null ? list : new ArrayList<>();
    }

    public void clearAllData() {
        // Removes every key, including login state and tokens; afterwards each getter returns its
        // default.
        preferences.edit().clear().apply();
    }

    public void clearServerObject() {
        // Removes only the server object; the connected, smart, recommended and subscription
        // server keys stay.
        preferences.edit().remove(KEY_SERVER_OBJECT).apply();
    }

    public UserResponse getUser() {
        // Null until saveUser has run.
        return getObject(KEY_USER, UserResponse.class);
    }

    public void saveUser(UserResponse user) {
        putObject(KEY_USER, user);
    }

    public String getPassword() {
        // Returns an empty string, not null, when nothing has been saved.
        return preferences.getString(KEY_PASSWORD, "");
    }

    public void savePassword(String password) {
        putString(KEY_PASSWORD, password);
    }

    public boolean getLoggedInState() {
        return preferences.getBoolean(KEY_LOGGED_IN_STATE, false);
    }

    public void setLoggedInState(boolean loggedInState) {
        putBoolean(KEY_LOGGED_IN_STATE, loggedInState);
    }

    public WireGuard getWireGuard() {
        return getObject(KEY_WIREGUARD, WireGuard.class);
    }

    public void saveWireGuard(WireGuard wireGuard) {
        putObject(KEY_WIREGUARD, wireGuard);
    }

    public Product getProduct() {
        return getObject(KEY_PRODUCT, Product.class);
    }

    public void saveProduct(Product product) {
        putObject(KEY_PRODUCT, product);
    }

    public ArrayList<String> getEnabledProtocols() {
        // The anonymous TypeToken subclass keeps the element type that erasure would otherwise
        // drop.
        return getList(KEY_ENABLED_PROTOCOLS, new TypeToken<ArrayList<String>>() {}.getType());
    }

    public void saveEnabledProtocols(List<String> enabledProtocols) {
        putObject(KEY_ENABLED_PROTOCOLS, enabledProtocols);
    }

    public ArrayList<String> getAvailableProtocols() {
        return getList(KEY_AVAILABLE_PROTOCOLS, new TypeToken<ArrayList<String>>() {}.getType());
    }

    public void saveAvailableProtocols(List<String> availableProtocols) {
        putObject(KEY_AVAILABLE_PROTOCOLS, availableProtocols);
    }

    public String getXPlatformToken() {
        return preferences.getString(KEY_X_PLATFORM_TOKEN, "");
    }

    public void saveXPlatformToken(String token) {
        putString(KEY_X_PLATFORM_TOKEN, token);
    }

    public boolean getAdBlockState() {
        return preferences.getBoolean(KEY_AD_BLOCK_STATE, false);
    }

    public void saveAdBlockState(boolean adBlockState) {
        putBoolean(KEY_AD_BLOCK_STATE, adBlockState);
    }

    public String getFilterList() {
        // With nothing saved, this returns filterList[0], which is "Recommended".
        return preferences.getString(KEY_FILTER_LIST, GlobalDataKt.getFilterList().get(0));
    }

    public void saveFilterList(String filter) {
        putString(KEY_FILTER_LIST, filter);
    }

    public String getSmartList() {
        // Falls back to the first entry of the smartConnect list.
        return preferences.getString(KEY_SMART_LIST, ConstantsKt.getSmartConnect().get(0));
    }

    public void saveSmartList(String smartList) {
        putString(KEY_SMART_LIST, smartList);
    }

    public ArrayList<ServerData> getServerData() {
        // Without the TypeToken, Gson would build the list's elements as generic maps instead of
        // ServerData objects.
        return getList(KEY_SERVER_DATA, new TypeToken<ArrayList<ServerData>>() {}.getType());
    }

    public void saveServerData(List<ServerData> serverData) {
        putObject(KEY_SERVER_DATA, serverData);
    }

    public String getFcmToken() {
        return preferences.getString(KEY_FCM_TOKEN, "");
    }

    public void saveFcmToken(String fcmToken) {
        putString(KEY_FCM_TOKEN, fcmToken);
    }

    // 0 disconnected, 1 connecting, 2 connected
    public int getConnectState() {
        return preferences.getInt(KEY_CONNECT_STATE, 0);
    }

    public void setConnectState(int connectState) {
        preferences.edit().putInt(KEY_CONNECT_STATE, connectState).apply();
    }

    public Protocol getProtocol() {
        Protocol protocol = getObject(KEY_PROTOCOL, Protocol.class);
        // With nothing saved, the default is a new Protocol built from the title "Auto", the key
        // "ikev2" and 0. It is created on each call and not stored.
        return protocol != null ? protocol
                : new Protocol(AppEnum.AUTO_PROTOCOL.getTitle(), AppEnum.IKEV2_PROTOCOL.getKey(), 0);
    }

    public void saveProtocol(Protocol protocol) {
        putObject(KEY_PROTOCOL, protocol);
    }

    public void setProtocol(Protocol protocol) {
        // Uses the same key as saveProtocol, so both names write the same value.
        saveProtocol(protocol);
    }

    public Server getServerObject() {
        // Each call deserializes a new Server, so changes to the returned object are not kept
        // until setServerObject is called; the other server getters behave the same way.
        return getObject(KEY_SERVER_OBJECT, Server.class);
    }

    public void setServerObject(Server server) {
        putObject(KEY_SERVER_OBJECT, server);
    }

    public Server getConnectedServer() {
        return getObject(KEY_CONNECTED_SERVER, Server.class);
    }

    public void setConnectedServer(Server server) {
        putObject(KEY_CONNECTED_SERVER, server);
    }

    public Server getSmartServerObject() {
        return getObject(KEY_SMART_SERVER_OBJECT, Server.class);
    }

    public void setSmartServerObject(Server server) {
        putObject(KEY_SMART_SERVER_OBJECT, server);
    }

    public Server getRecommendedServerObject() {
        return getObject(KEY_RECOMMENDED_SERVER_OBJECT, Server.class);
    }

    public void setRecommendedServerObject(Server server) {
        putObject(KEY_RECOMMENDED_SERVER_OBJECT, server);
    }

    public Server getSubscriptionServerObject() {
        return getObject(KEY_SUBSCRIPTION_SERVER_OBJECT, Server.class);
    }

    public void setSubscriptionServerObject(Server server) {
        putObject(KEY_SUBSCRIPTION_SERVER_OBJECT, server);
    }

    public ArrayList<Server> getRecentlyList() {
        return getList(KEY_RECENTLY_LIST, new TypeToken<ArrayList<Server>>() {}.getType());
    }

    public void setRecentlyList(ArrayList<Server> recentlyList) {
        // Replaces the whole stored list, since there is no per-item update.
        putObject(KEY_RECENTLY_LIST, recentlyList);
    }

    public ArrayList<Integer> getRecentlyListId() {
        // The elements come back as Integer because the TypeToken names the element type; untyped,
        // Gson would produce Doubles.
        return getList(KEY_RECENTLY_LIST_ID, new TypeToken<ArrayList<Integer>>() {}.getType());
    }

    public void setRecentlyListId(ArrayList<Integer> recentlyListId) {
        putObject(KEY_RECENTLY_LIST_ID, recentlyListId);
    }

    public List<Server> getRecommendedList() {
        // Declared as List but deserialized as an ArrayList, like the other lists.
        return getList(KEY_RECOMMENDED_LIST, new TypeToken<ArrayList<Server>>() {}.getType());
    }

    public void setRecommendedList(List<Server> recommendedList) {
        putObject(KEY_RECOMMENDED_LIST, recommendedList);
    }

    // Ids of the favourite servers
    public ArrayList<Integer> getServersId() {
        return getList(KEY_SERVERS_ID, new TypeToken<ArrayList<Integer>>() {}.getType());
    }

    public void setServersId(ArrayList<Integer> serversId) {
        putObject(KEY_SERVERS_ID, serversId);
    }

    public IpInfo getIpinfo() {
        return getObject(KEY_IP_INFO, IpInfo.class);
    }

    public void saveIpInfo(IpInfo ipInfo) {
        putObject(KEY_IP_INFO, ipInfo);
    }

    public String getLanguage() {
        // The default is the identifier of languages[0], which is "en".
        return preferences.getString(KEY_LANGUAGE, GlobalDataKt.getLanguages().get(0).getIdentifier());
    }

    public void saveLanguage(String language) {
        putString(KEY_LANGUAGE, language);
    }

    public boolean getLaunchState() {
        return preferences.getBoolean(KEY_LAUNCH_STATE, false);
    }

    public void saveLaunchState(boolean launchState) {
        putBoolean(KEY_LAUNCH_STATE, launchState);
    }

    public String getTheme() {
        // The default is "System default"; the theme is stored as its label text, not as an index.
        return preferences.getString(KEY_THEME, GlobalDataKt.getThemesList().get(0));
    }

    public void saveTheme(String theme) {
        putString(KEY_THEME, theme);
    }

    public String getSplitPosition() {
        // Falls back to the first splitList entry.
        return preferences.getString(KEY_SPLIT_POSITION, ConstantsKt.getSplitList().get(0));
    }

    public void saveSplitPosition(String splitPosition) {
        putString(KEY_SPLIT_POSITION, splitPosition);
    }

    // Package names (JSON list) of the apps that use the VPN
    public String getSplitTunneledApps() {
        // This helper does not parse the JSON, and an empty string means nothing has been saved.
        return preferences.getString(KEY_SPLIT_TUNNELED_APPS, "");
    }

    public void setSplitTunneledApps(String apps) {
        putString(KEY_SPLIT_TUNNELED_APPS, apps);
    }

    // Package names (JSON list) of the apps that bypass the VPN
    public String getSplitTunneledAppsNoVpn() {
        return preferences.getString(KEY_SPLIT_TUNNELED_APPS_NO_VPN, "");
    }

    public void setSplitTunneledAppsNoVpn(String apps) {
        putString(KEY_SPLIT_TUNNELED_APPS_NO_VPN, apps);
    }

    public String getSplitTunneledAppsNotAllow() {
        return preferences.getString(KEY_SPLIT_TUNNELED_APPS_NOT_ALLOW, "");
    }

    public void setSplitTunneledAppsNotAllow(String apps) {
        putString(KEY_SPLIT_TUNNELED_APPS_NOT_ALLOW, apps);
    }

    public ArrayList<String> getSplitTunnelTvAppsName() {
        // Uses getObject rather than getList, so the result is null, not empty, until names have
        // been saved; the package-name getter below behaves the same way.
        return getObject(KEY_SPLIT_TUNNEL_TV_APPS_NAME, new TypeToken<ArrayList<String>>() {}.getType());
    }

    public void setSplitTunnelTvAppsName(List<String> names) {
        putObject(KEY_SPLIT_TUNNEL_TV_APPS_NAME, names);
    }

    public ArrayList<String> getSplitTunnelTvAppsPackageName() {
        return getObject(KEY_SPLIT_TUNNEL_TV_APPS_PACKAGE_NAME, new TypeToken<ArrayList<String>>() {}.getType());
    }

    public void setSplitTunnelTvAppsPackageName(List<String> packageNames) {
        putObject(KEY_SPLIT_TUNNEL_TV_APPS_PACKAGE_NAME, packageNames);
    }

    // null until the TV split tunnelling lists are first saved
    public ArrayList<TvEnableApps> getEnableTvAppsSplit() {
        return getObject(KEY_ENABLE_TV_APPS_SPLIT, new TypeToken<ArrayList<TvEnableApps>>() {}.getType());
    }

    public void setEnableTvAppsSplit(List<TvEnableApps> apps) {
        putObject(KEY_ENABLE_TV_APPS_SPLIT, apps);
    }

    public ArrayList<TvDisableApps> getDisableTvAppsSplit() {
        // Also read through getObject, so a missing disable list comes back as null rather than
        // empty.
        return getObject(KEY_DISABLE_TV_APPS_SPLIT, new TypeToken<ArrayList<TvDisableApps>>() {}.getType());
    }

    public void setDisableTvAppsSplit(List<TvDisableApps> apps) {
        putObject(KEY_DISABLE_TV_APPS_SPLIT, apps);
    }

    public ArrayList<ProductFeatures> getFeaturesData() {
        // Returns an empty list when nothing is cached.
        return getList(KEY_FEATURES_DATA, new TypeToken<ArrayList<ProductFeatures>>() {}.getType());
    }

    public void saveFeaturesData(List<ProductFeatures> featuresData) {
        putObject(KEY_FEATURES_DATA, featuresData);
    }

    public ArrayList<AutoConnectModel> getAutoConnectList() {
        // Each AutoConnectModel is rebuilt from its wifiName and isAdded JSON fields.
        return getList(KEY_AUTO_CONNECT_LIST, new TypeToken<ArrayList<AutoConnectModel>>() {}.getType());
    }

    public void setAutoConnectList(ArrayList<AutoConnectModel> autoConnectList) {
        putObject(KEY_AUTO_CONNECT_LIST, autoConnectList);
    }

    public boolean getAutoConnectState() {
        // The boolean flags in this helper default to false when unset.
        return preferences.getBoolean(KEY_AUTO_CONNECT_STATE, false);
    }

    public void saveAutoConnectState(boolean autoConnectState) {
        putBoolean(KEY_AUTO_CONNECT_STATE, autoConnectState);
    }

    public boolean getMobileNetworkState() {
        return preferences.getBoolean(KEY_MOBILE_NETWORK_STATE, false);
    }

    public void setMobileNetworkState(boolean mobileNetworkState) {
        putBoolean(KEY_MOBILE_NETWORK_STATE, mobileNetworkState);
    }

    public boolean getFeedbackState() {
        return preferences.getBoolean(KEY_FEEDBACK_STATE, false);
    }

    public void setFeedbackState(boolean feedbackState) {
        putBoolean(KEY_FEEDBACK_STATE, feedbackState);
    }
}

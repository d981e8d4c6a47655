/*
 * Describes the active network for reporting. type() maps a connected network to "wifi" or
 * "mobile", and maps anything else, including no network, to "none". addresses() lists the active
 * link's addresses, gateways and DNS servers as a JSON object with three arrays, falling back to
 * "{}".
 */
package com.welvarix.ssdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.net.RouteInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.InetAddress;

/**
 * 网络信息
 */
public class NetworkState {

    // 当前网络类型
    public static String type(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "mobile";
            }
        }
        // A connected network of any other type, such as ethernet, also ends up here.
        return "none";
    }

    // 当前网络的地址、网关与DNS
    public static String addresses(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        LinkProperties properties = manager.getLinkProperties(manager.getActiveNetwork());
        // With no link properties for the active network, the result is an empty object rather
        // than three empty arrays.
        if (properties == null) {
            return "{}";
        }
        JSONArray ip = new JSONArray();
        for (LinkAddress address : properties.getLinkAddresses()) {
            ip.put(address.getAddress().getHostAddress());
        }
        JSONArray gateway = new JSONArray();
        for (RouteInfo route : properties.getRoutes()) {
            if (route.hasGateway()) {
                gateway.put(route.getGateway().getHostAddress());
            }
        }
        JSONArray dns = new JSONArray();
        for (InetAddress address : properties.getDnsServers()) {
            dns.put(address.getHostAddress());
        }
        // JSONObject.put declares a checked JSONException; any failure while building the object
        // returns "{}".
        try {
            return new JSONObject().put("ip", ip).put("gateway", gateway).put("dns", dns).toString();
        } catch (Throwable t) {
            return "{}";
        }
    }
}

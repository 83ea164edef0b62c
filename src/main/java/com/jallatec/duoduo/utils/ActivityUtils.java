/*
 * Routes a typed link to a screen and parses or fills in URL strings. startActivity opens the web
 * screen for type "web". For type "module" it turns a slash-separated path into a router path plus
 * key=value extras. getParams runs the same parameter parsing without navigating. getBaseUrl fills
 * timestamp, user id, token and an MD5 signature into placeholder tokens. mapToStr and urlSplit
 * convert between maps and query strings, and urlSplit relies on TruncateUrlPage to isolate the
 * query part.
 */
package com.jallatec.duoduo.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jallatec.duoduo.ui.home.activity.CommonWebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ActivityUtils {

    /**
     * Passes an empty title, so the web screen receives "" as its title extra.
     */
    public static void startActivity(Context context, String type, String url) {
        startActivity(context, type, url, "");

    }

    public static void startActivity(Context context, String type, String url, String title) {

        // An empty or null url does nothing, whatever the type.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Any type other than "web" or "module" falls through and does nothing.
        if (TextUtils.equals("web", type)) {

            context.startActivity(new Intent(context, CommonWebActivity.class)
                    .putExtra("title", title)
                    .putExtra("url", url));

        } else if (TextUtils.equals("module", type)) {


            // The url is read as route segments with no leading slash. For example,
            // "user/detail/id=5/tab" gives ["user","detail","id=5","tab"], while "/user/detail"
            // would give an empty first segment.
            String[] arr = url.split("/");

            HashMap<String, String> params = new HashMap<>(2);

            // At least two segments are needed to build the route path.
            if (arr.length <= 1) {

                return;
            }

            // 前两段为路由路径，其后为 key=value 参数
            String parh = "/" + arr[0] + "/" + arr[1];

            String key = null;
            String value = null;
            for (int i = 0; i < arr.length; i++) {

                if (i > 1) {
                    // Each later segment is split on "=". For "id=5", j=0 stores id→null and then
                    // j=1 stores id→5; "tab" alone leaves tab→null. The example therefore gives
                    // path "/user/detail" with {id=5, tab=null}.
                    String[] t = arr[i].split("=");
                    // Reset for each segment, so a bare key does not inherit the previous
                    // segment's value.
                    value = null;

                    for (int j = 0; j < t.length; j++) {

                        if (j % 2 == 0) {
                            key = t[j];
                        } else {
                            value = t[j];
                        }
                        params.put(key, value);
                    }

                }

            }
            // The parsed map is handed to the route as a serializable extra under the key
            // "params".
            ARouter.getInstance()
                    .build(parh)
                    .withSerializable("params", params)
                    .navigation();
        }
    }

    /**
     * Uses the same key=value parsing as startActivity, from segment index 2 on, but returns the
     * map instead of navigating. An empty url, a type other than "module", or fewer than three
     * segments all give an empty map.
     */
    public static HashMap<String, String> getParams(String type, String url) {


        HashMap<String, String> params = new HashMap<>(2);
        if (TextUtils.isEmpty(url)) {

            return params;
        }

        if (TextUtils.equals("module", type)) {

            String[] arr = url.split("/");
            String key = null;
            String value = null;
            for (int i = 0; i < arr.length; i++) {

                if (i > 1) {
                    String[] t = arr[i].split("=");
                    value = null;

                    for (int j = 0; j < t.length; j++) {

                        if (j % 2 == 0) {
                            key = t[j];
                        } else {
                            value = t[j];
                        }
                        params.put(key, value);
                    }

                }

            }


        }
        return params;

    }


    public static String getBaseUrl(String baseUrl) {

        // One timestamp serves both the URL and the signature, so the two agree.
        String timestamp = TimeUtils.getNowMills() + "";
        String user_id = SPUtils.getInstance().getString("user_id");
        String token = SPUtils.getInstance().getString("token");


        // Each placeholder is replaced everywhere it appears; an empty or null baseUrl is returned
        // unchanged.
        baseUrl = !TextUtils.isEmpty(baseUrl) ? baseUrl.replace("%2523timestamp%2523", timestamp) : baseUrl;

        baseUrl = !TextUtils.isEmpty(baseUrl) ? baseUrl.replace("%2523user_id%2523", user_id) : baseUrl;

        baseUrl = !TextUtils.isEmpty(baseUrl) ? baseUrl.replace("%2523token%2523", token) : baseUrl;

        // The signature is MD5Utils.encode over user_id, token and timestamp concatenated in that
        // order; for example "7", "tk" and "1000" are signed as "7tk1000".
        baseUrl = !TextUtils.isEmpty(baseUrl) ? baseUrl.replace("%2523sign%2523", MD5Utils.encode(user_id + token + timestamp)) : baseUrl;

        return baseUrl;
    }


    /**
     * map转 string
     *
     * @param map
     * @return &aaa=xxx&bbb=xxx
     */
    public static String mapToStr(Map<String, String> map) {
        // Keys and values are collected from separate views and paired by index, so the pairing
        // depends on keySet() and values() iterating the map in the same order.
        ArrayList<String> keyList = new ArrayList<>();
        keyList.addAll(map.keySet());

        ArrayList<String> valueList = new ArrayList<>();
        valueList.addAll(map.values());
        StringBuffer sb = new StringBuffer();
        // Every pair starts with "&", so {a=1} gives "&a=1" and an empty map gives "". A null
        // value is written as "null".
        for (int i = 0; i < keyList.size(); i++) {
            sb.append("&");
            sb.append(keyList.get(i));
            sb.append("=");
            sb.append(valueList.get(i));
        }
        return sb.toString();
    }

    /**
     * 拆分URL 返回Map
     * 使用TruncateUrlPage方法过滤url中page
     *
     * @param URL
     * @return Map<String, String> 键值参数对
     */
    public static Map<String, String> urlSplit(String URL) {
        Map<String, String> mapRequest = new HashMap<String, String>();
        String[] arrSplit = null;

        // Only the text after the last "?" is parsed; with no "?" the result is an empty map.
        String strUrlParam = TruncateUrlPage(URL);
        if (strUrlParam == null) {
            return mapRequest;
        }
        //每个键值为一组"[]"进行分割
        arrSplit = strUrlParam.split("[&]");

        // For example, "x=1&y&=2" gives x→"1" and y→"", and "=2" splits to ["","2"], which stores
        // ""→"2".
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = null;
            // Only the first two pieces count, so "k=v=w" maps k to "v".
            arrSplitEqual = strSplit.split("[=]");

            //解析出键值
            if (arrSplitEqual.length > 1) {
                //正确解析
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
            } else {
                // An empty piece, such as the one between "&&", is skipped.
                if (!"".equals(arrSplitEqual[0])) {
                    //只有参数没有值，值为空
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;
    }

    /**
     * 去掉url中的路径，留下请求参数部分
     *
     * @param strURL url地址
     * @return url请求参数部分
     */
    private static String TruncateUrlPage(String strURL) {
        String strAllParam = null;

        strURL = strURL.trim();
        // "a?b?c" gives ["a","b","c"] and the loop keeps the last part, "c". "a?" gives ["a"]
        // because trailing empty strings are dropped, so the result is null.
        String[] arrSplit = strURL.split("[?]");
        // A URL of length 0 or 1 after trimming returns null.
        if (strURL.length() > 1) {
            if (arrSplit.length > 1) {
                for (int i = 1; i < arrSplit.length; i++) {
                    strAllParam = arrSplit[i];
                }
            }
        }

        return strAllParam;
    }

    /**
     * Returns the lowercased part before the first "?", so " Page?X=1" gives "page"; a blank
     * string returns null.
     */
    private static String TruncateUrlBase(String strURL) {
        String strAllParam = null;

        strURL = strURL.trim().toLowerCase();
        String[] arrSplit = strURL.split("[?]");
        if (strURL.length() > 0) {
            strAllParam = arrSplit[0];
        }
        return strAllParam;
    }


}

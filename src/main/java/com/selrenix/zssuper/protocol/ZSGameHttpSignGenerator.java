/*
 * Builds the request signature and the query string from whatever fields Gson serialises from this
 * object, including fields of subclasses. buildString turns those fields into key=value pairs
 * sorted by key, skipping null or empty values. generateSignString joins the HTTP method, the
 * encoded path, the encoded pair string and the two keys from ZSGameManager with '&', then stores
 * the MD5 of the result in sign.
 */
package com.selrenix.zssuper.protocol;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.selrenix.zssuper.protocol.secret.MD5;
import com.selrenix.zssuper.protocol.utils.ZSGameManager;
import com.selrenix.zssuper.protocol.utils.ZSLog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ZSGameHttpSignGenerator implements IZSGameHttpSignGenerator{

    @SerializedName("sign")
    private String sign;

    @SerializedName("device-type")
    private final String type = "ph5sdk-micro";

    @Override
    public String generateSignString(String httpMethod, String urlPath) {
        // Pairs are built unencoded and then encoded as one string, so device-type=ph5sdk-micro
        // becomes device-type%3Dph5sdk-micro in the signed text.
        String param = buildString(false);
        // buildString always leaves a trailing '&', which is dropped here; toString keeps it.
        if (param.endsWith("&")){
            param = param.substring(0,param.length()-1);
        }

        StringBuilder sb = new StringBuilder();
        sb.append(httpMethod).append("&");
        sb.append(urlEnCode(urlPath)).append("&");
        sb.append(urlEnCode(param)).append("&");
        sb.append(ZSGameManager.getInstance().getClientKey()).append("&");
        sb.append(ZSGameManager.getInstance().getConfiguration().getChannelKey());

        // keys are left out of the log
        ZSLog.d("ZSGameHttpSignGenerator","sign params : "+ param);

        sign = MD5.md5(sb.toString());
        return sign;
    }

    public String urlEnCode(String str){
        try {
            // URLEncoder uses form encoding, which turns a space into '+' and leaves '*' as is;
            // the replacements turn 'a b*' into 'a%20b%2A'. Any encoding failure returns an empty
            // string.
            return URLEncoder.encode(str, "utf-8").replace("+", "%20").replace("*", "%2A");
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String toJsonObject() {
        return new Gson().toJson(this);
    }

    @Override
    public String toString() {
        return buildString(true);
    }

    private String buildString(boolean encode){
        StringBuilder builder = new StringBuilder();
        try {
            String value;
            ArrayList<String> list = new ArrayList<>();

            String json = new Gson().toJson(this);
            ZSLog.d("ZSGameHttpSignGenerator", "generateSignString ===> json : " + json);

            JSONObject object = new JSONObject(json);
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()){
                list.add(iterator.next());
            }
            // Sorting fixes the pair order whatever the field order, so device-type always comes
            // before sign.
            Collections.sort(list);

            for (String key : list) {
                Object obj = object.opt(key);
                if (obj == null || TextUtils.isEmpty(obj.toString())) {
                    continue;
                }

                value = String.valueOf(obj).trim();
                if (encode){
                    value = urlEnCode(value);
                }
                builder.append(key).append("=").append(value).append("&");
            }

        }catch (JSONException e){
            e.printStackTrace();
        }
        return builder.toString();
    }
}

package com.dorrevik.to;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A reply of the Dorrevik server. A login reply carries the account; a page reply its items.
 */
public class ResTO {
    public int errorCode;
    public String errorMsg;
    public String accountId;
    public String displayName;
    public String bindInfo;
    /** Not sent by the server: the SDK fills in what the player typed. */
    public String password;
    private final List<ResTO> items = new ArrayList<ResTO>();

    public ResTO(JSONObject json) throws JSONException {
        errorCode = json.optInt("errorCode");
        errorMsg = json.optString("errorMsg", null);
        accountId = json.optString("accountId", null);
        displayName = json.optString("displayName", null);
        bindInfo = json.optString("bindInfo", null);
        JSONArray array = json.optJSONArray("items");
        for (int i = 0; array != null && i < array.length(); i++)
            items.add(new ResTO(array.getJSONObject(i)));
    }

    public List<ResTO> getItems() {
        return items;
    }
}

/*
 * Carries a single city number for requesting first-level menus and writes it under the key cityid
 * next to the base protocol's fields. The constructor calls initialize, so cityId is -1 until it
 * is set or parsed. fromJson returns it to -1 when the object is null, the key is missing or the
 * value is not an int.
 */
package com.norrebex.protocol.main;

import com.norrebex.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * <p>
 * Description:获取一级菜单协议
 * </p>
 */

public class MainMenuProtocol extends BaseProtocol {

    /** 城市编号 **/
    private int cityId;

    public MainMenuProtocol() {
        super();
        initialize();
    }

    @Override
    public void initialize() {
        this.cityId = -1;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = super.toJson();

        try {
            jsonObject.put("cityid", cityId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            initialize();
        } else {
            super.fromJson(jsonObject);

            try {
                if (jsonObject.has("cityid")) {
                    // getInt accepts a numeric string too, so {"cityid":"12"} stores 12.
                    this.cityId = jsonObject.getInt("cityid");
                } else {
                    this.cityId = -1;
                }
            } catch (JSONException e) {
                this.cityId = -1;
                e.printStackTrace();
            }
        }
    }

    /**
     * @return the cityId
     */
    public int getCityId() {
        return cityId;
    }

    /**
     * @param cityId the cityId to set
     */
    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

}

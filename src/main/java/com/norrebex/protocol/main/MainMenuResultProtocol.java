/*
 * Holds a city number and the list of first-level menu items returned for it, converting both to
 * and from JSON. toJson asks every MainMenuItemProtocol for its own JSON and wraps the results in
 * the array key mainmenuitemprotocols. fromJson builds a new item for each array element and lets
 * it parse itself. The constructor calls initialize, so the list starts as an empty array rather
 * than null.
 */
package com.norrebex.protocol.main;

import com.norrebex.protocol.BaseProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>
 * Description:获取一级菜单结果协议
 * </p>
 */

public class MainMenuResultProtocol extends BaseProtocol {

	/** 城市编号 **/
    private int cityId;
    /** 一级菜单列表 **/
    private MainMenuItemProtocol[] mainMenuItemProtocols;
	
	public MainMenuResultProtocol() {
		super();
		initialize();
	}
	
	@Override
	public void initialize() {
		this.cityId = -1;
        this.mainMenuItemProtocols = new MainMenuItemProtocol[0];
	}

	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = super.toJson();
		
		try {
			jsonObject.put("cityid", cityId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			JSONArray jsonArray = new JSONArray();
			// Items are written in array order, so index i in the JSON array matches index i in
			// the field.
			for(int i=0;i<mainMenuItemProtocols.length;i++){
				jsonArray.put(mainMenuItemProtocols[i].toJson());
			}
			jsonObject.put("mainmenuitemprotocols", jsonArray);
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
					this.cityId = jsonObject.getInt("cityid");
				} else {
					this.cityId = -1;
				}
			} catch (JSONException e) {
				this.cityId = -1;
				e.printStackTrace();
			}

			try {
				if (jsonObject.has("mainmenuitemprotocols")) {
					// getJSONArray throws when the value is not an array, and the outer catch then
					// replaces the list with an empty one.
					JSONArray jsonArray = jsonObject.getJSONArray("mainmenuitemprotocols");
					if(jsonArray != null){
						// The array is sized before any element is parsed and every slot gets a
						// fresh item, so a JSON array of length 3 gives 3 objects.
						mainMenuItemProtocols = new MainMenuItemProtocol[jsonArray.length()];
						for(int i=0;i<jsonArray.length();i++){
							mainMenuItemProtocols[i] = new MainMenuItemProtocol();
							// An element that is not an object, like the 5 in [{"menuid":3},5], is
							// caught here. That slot keeps its constructor values (menuId -1), and
							// the other elements still load.
							try {
								mainMenuItemProtocols[i].fromJson(jsonArray.getJSONObject(i));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				} else {
					this.mainMenuItemProtocols = new MainMenuItemProtocol[0];
				}
			} catch (JSONException e) {
				this.mainMenuItemProtocols = new MainMenuItemProtocol[0];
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

    /**
     * @return the mainMenuItemProtocols
     */
    public MainMenuItemProtocol[] getMainMenuItemProtocols() {
        return mainMenuItemProtocols;
    }

    /**
     * @param mainMenuItemProtocols the mainMenuItemProtocols to set
     */
    public void setMainMenuItemProtocols(MainMenuItemProtocol[] mainMenuItemProtocols) {
        this.mainMenuItemProtocols = mainMenuItemProtocols;
    }

}

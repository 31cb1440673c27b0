/*
 * Models one first-level menu entry: id, name, icon address, type and remarks. It maps these to
 * and from JSON under the lower-case keys menuid, menuname, menuicon, menutype and menuremarks, on
 * top of the base protocol's own fields. The constructor runs initialize, so a new object already
 * holds -1 for both numbers and empty strings for text. fromJson returns to these values for a
 * null object, absent keys or unreadable values. An element that MainMenuResultProtocol cannot
 * read as an object keeps them too.
 */
package com.norrebex.protocol.main;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * <p>
 * Description:一级菜单协议
 * </p>
 */

public class MainMenuItemProtocol extends BaseProtocol {

    /** 一级菜单Id **/
    private int menuId;
    /** 一级菜单名称 **/
    private String menuName;
    /** 一级编号图片 **/
    private String menuIconUrl;
    /** 一级编号类型 **/
    private int menuType;
    /** 一级编号描述 **/
    private String menuRemarks;

    /**
     * Runs initialize after the base constructor, so a fresh item has -1 and empty strings rather
     * than zeros and nulls.
     */
    public MainMenuItemProtocol() {
        super();
        initialize();
    }

    @Override
    public void initialize() {
        this.menuId = -1;
        this.menuName = "";
        this.menuIconUrl = "";
        this.menuType = -1;
        this.menuRemarks = "";
    }

    @Override
    public JSONObject toJson() {
        // Starts from the base object, so these keys are added alongside whatever the base class
        // writes. Each key is put in its own try, so one failure does not stop the rest.
        JSONObject jsonObject = super.toJson();

        try {
            jsonObject.put("menuid", menuId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            jsonObject.put("menuname", menuName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // The field is menuIconUrl but the key is menuicon, and fromJson reads that same key,
            // so renaming the key means changing both places.
            jsonObject.put("menuicon", menuIconUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            jsonObject.put("menutype", menuType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            jsonObject.put("menuremarks", menuRemarks);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
        // A null object restores the initialize defaults and never calls the base parse.
        if (jsonObject == null) {
            initialize();
        } else {
            super.fromJson(jsonObject);

            try {
                if (jsonObject.has("menuid")) {
                    // Each key is read independently. A present value is converted by getInt,
                    // which also accepts a numeric string such as "4". An absent key gives -1, and
                    // a value that cannot be read as an int is caught and also gives -1.
                    this.menuId = jsonObject.getInt("menuid");
                } else {
                    this.menuId = -1;
                }
            } catch (JSONException e) {
                this.menuId = -1;
                e.printStackTrace();
            }

            try {
                if (jsonObject.has("menuname")) {
                    // Text values pass through Util.getIsNull before storing; a missing key or a
                    // read failure leaves an empty string.
                    this.menuName = Util.getIsNull(jsonObject.getString("menuname"));
                } else {
                    this.menuName = "";
                }
            } catch (JSONException e) {
                this.menuName = "";
                e.printStackTrace();
            }

            try {
                if (jsonObject.has("menuicon")) {
                    this.menuIconUrl = Util.getIsNull(jsonObject.getString("menuicon"));
                } else {
                    this.menuIconUrl = "";
                }
            } catch (JSONException e) {
                this.menuIconUrl = "";
                e.printStackTrace();
            }

            try {
                if (jsonObject.has("menutype")) {
                    // menuType uses the same -1 fallback as menuId, so after parsing, -1 looks the
                    // same whether it came from the JSON or from a missing or bad value.
                    this.menuType = jsonObject.getInt("menutype");
                } else {
                    this.menuType = -1;
                }
            } catch (JSONException e) {
                this.menuType = -1;
                e.printStackTrace();
            }

            try {
                if (jsonObject.has("menuremarks")) {
                    this.menuRemarks = Util.getIsNull(jsonObject.getString("menuremarks"));
                } else {
                    this.menuRemarks = "";
                }
            } catch (JSONException e) {
                this.menuRemarks = "";
                e.printStackTrace();
            }
        }
    }

    /**
     * @return the menuId
     */
    public int getMenuId() {
        return menuId;
    }

    /**
     * @param menuId the menuId to set
     */
    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    /**
     * @return the menuName
     */
    public String getMenuName() {
        return menuName;
    }

    /**
     * @param menuName the menuName to set
     */
    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    /**
     * @return the menuIconUrl
     */
    public String getMenuIconUrl() {
        return menuIconUrl;
    }

    /**
     * @param menuIconUrl the menuIconUrl to set
     */
    public void setMenuIconUrl(String menuIconUrl) {
        this.menuIconUrl = menuIconUrl;
    }

    /**
     * @return the menuType
     */
    public int getMenuType() {
        return menuType;
    }

    /**
     * @param menuType the menuType to set
     */
    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }

    /**
     * @return the menuRemarks
     */
    public String getMenuRemarks() {
        return menuRemarks;
    }

    /**
     * @param menuRemarks the menuRemarks to set
     */
    public void setMenuRemarks(String menuRemarks) {
        this.menuRemarks = menuRemarks;
    }

}

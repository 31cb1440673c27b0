/*
 * Holds one record of answer fields (drinkTypes, types, wastage, foodWastage, shopper, food and
 * the q answers) and moves it between Java fields and a JSON object. The constructor runs
 * initialize, which sets -1 for id, uid and updatetime and an empty string for each text field.
 * fromJson reads each key on its own and falls back to that same value when the key is missing or
 * cannot be read. toJson writes the same key names onto the object built by the base class, so the
 * two methods share one key set. Getters and setters change single fields with no checks.
 */
package com.norrebex.protocol.valueadded;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人健康饮食调研表
 */
public class FooddrinkResultProtocol extends BaseProtocol {

    // 序列ID
    private int id;

    // 唯一ID标识
    private int uid;

    // 饮品类别
    private String drinkTypes;

    // 类型
    private String types;

    /**
     * This and the text fields below through q31 each map to a JSON key of the same name. Each
     * starts as "" and takes whatever string a setter or fromJson gives it, with no check on
     * content.
     */
    private String wastage;

    private String foodWastage;

    private String shopper;

    private String food;

    /**
     * The q fields are independent strings: nothing in this class relates q21 or q22 to q2, or q31
     * to q3, or checks answers against each other.
     */
    private String q1;

    private String q2;

    private String q3;

    private String q21;

    private String q22;

    private String q31;

    // 更新时间
    private long updatetime;

    /**
     * 构造函数
     */
    public FooddrinkResultProtocol() {
        // Setting the sentinels here means an object that is never filled still serializes -1 and
        // "" instead of Java's defaults of 0 and null.
        initialize();
    }

    /**
     * Resets only the fields declared here. It does not call the base class's initialize, so base
     * class state is kept; fromJson also calls it when given null.
     */
    @Override
    public void initialize() {
        id = -1;
        uid = -1;
        drinkTypes = "";
        types = "";
        updatetime = -1;
        wastage = "";
        foodWastage = "";
        shopper = "";
        food = "";
        q3 = "";
        q21 = "";
        q1 = "";
        q2 = "";
        q22 = "";
        q31 = "";
    }

    /**
     * A null argument resets this class's fields rather than throwing, and in that case the base
     * class's fromJson is not called. Otherwise the base class reads its keys first, then each key
     * here is read inside its own try block, so one bad value costs only that field. No read
     * depends on another, so the blocks can be reordered.
     */
    @Override
    public void fromJson(JSONObject json) {
        if (json == null) {
            initialize();
        } else {
            super.fromJson(json);
            // 序列ID
            try {
                // has() is checked first so a missing key gives -1 quietly. A present but
                // non-numeric value, e.g. {"id":"abc"}, makes getInt throw; the catch prints the
                // trace and id is again -1.
                if (json.has("id")) {
                    id = json.getInt("id");
                } else {
                    id = -1;
                }
            } catch (JSONException e) {
                id = -1;
                e.printStackTrace();
            }
            // 饮品类别
            try {
                if (json.has("drinkTypes")) {
                    // Text values pass through Util.getIsNull before being stored; an absent key
                    // or an exception from getString leaves "".
                    drinkTypes = Util.getIsNull(json.getString("drinkTypes"));
                } else {
                    drinkTypes = "";
                }
            } catch (JSONException e) {
                drinkTypes = "";
                e.printStackTrace();
            }
            // 类型
            try {
                if (json.has("types")) {
                    types = Util.getIsNull(json.getString("types"));
                } else {
                    types = "";
                }
            } catch (JSONException e) {
                types = "";
                e.printStackTrace();
            }
            // 更新时间
            try {
                if (json.has("updatetime")) {
                    // Read with getLong to match the long field; an absent or unreadable value
                    // gives -1, the same marker as the ids.
                    updatetime = json.getLong("updatetime");
                } else {
                    updatetime = -1;
                }
            } catch (JSONException e) {
                updatetime = -1;
                e.printStackTrace();
            }
            // 唯一ID标识
            try {
                if (json.has("uid")) {
                    uid = json.getInt("uid");
                } else {
                    uid = -1;
                }
            } catch (JSONException e) {
                uid = -1;
                e.printStackTrace();
            }
            // The blocks from here to the end repeat one pattern per text field: a present key
            // gives its value through Util.getIsNull, an absent key gives "", and an exception
            // gives "" plus a printed stack trace.
            try {
                if (json.has("wastage")) {
                    wastage = Util.getIsNull(json.getString("wastage"));
                } else {
                    wastage = "";
                }
            } catch (JSONException e) {
                wastage = "";
                e.printStackTrace();
            }
            try {
                if (json.has("foodWastage")) {
                    foodWastage = Util.getIsNull(json.getString("foodWastage"));
                } else {
                    foodWastage = "";
                }
            } catch (JSONException e) {
                foodWastage = "";
                e.printStackTrace();
            }
            try {
                if (json.has("shopper")) {
                    shopper = Util.getIsNull(json.getString("shopper"));
                } else {
                    shopper = "";
                }
            } catch (JSONException e) {
                shopper = "";
                e.printStackTrace();
            }
            try {
                if (json.has("food")) {
                    food = Util.getIsNull(json.getString("food"));
                } else {
                    food = "";
                }
            } catch (JSONException e) {
                food = "";
                e.printStackTrace();
            }
            try {
                if (json.has("q1")) {
                    q1 = Util.getIsNull(json.getString("q1"));
                } else {
                    q1 = "";
                }
            } catch (JSONException e) {
                q1 = "";
                e.printStackTrace();
            }
            try {
                if (json.has("q2")) {
                    q2 = Util.getIsNull(json.getString("q2"));
                } else {
                    q2 = "";
                }
            } catch (JSONException e) {
                q2 = "";
                e.printStackTrace();
            }
            try {
                if (json.has("q21")) {
                    q21 = Util.getIsNull(json.getString("q21"));
                } else {
                    q21 = "";
                }
            } catch (JSONException e) {
                q21 = "";
                e.printStackTrace();
            }
            try {
                if (json.has("q22")) {
                    q22 = Util.getIsNull(json.getString("q22"));
                } else {
                    q22 = "";
                }
            } catch (JSONException e) {
                q22 = "";
                e.printStackTrace();
            }
            try {
                if (json.has("q31")) {
                    q31 = Util.getIsNull(json.getString("q31"));
                } else {
                    q31 = "";
                }
            } catch (JSONException e) {
                q31 = "";
                e.printStackTrace();
            }
            try {
                if (json.has("q3")) {
                    q3 = Util.getIsNull(json.getString("q3"));
                } else {
                    q3 = "";
                }
            } catch (JSONException e) {
                q3 = "";
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts from the base class's JSON and adds this class's keys; a put with a key the base
     * already wrote replaces that value. Each put has its own try block, so a failure drops only
     * that key. Sentinels go out unchanged, e.g. a never-filled object yields "id": -1,
     * "updatetime": -1 and an empty string for every text key.
     */
    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // A string field set to null through its setter is left out of the output, since
            // org.json's put removes the key when the value is null.
            json.put("wastage", wastage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("foodWastage", foodWastage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // uid is written even when it is still -1. It comes from the server object or from
            // setUid.
            json.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("drinkTypes", drinkTypes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("types", types);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("shopper", shopper);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("updatetime", updatetime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("food", food);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("q1", q1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("q2", q2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("q3", q3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("q21", q21);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("q22", q22);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("q31", q31);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getTypes() {
        return types;
    }

    /**
     * Setters store the argument as given, with no trimming or null check, and none of them
     * updates updatetime, so callers must set that field themselves if it should change.
     */
    public void setTypes(String types) {
        this.types = types;
    }

    public String getWastage() {
        return wastage;
    }

    public void setWastage(String wastage) {
        this.wastage = wastage;
    }

    public String getFood() {
        return food;
    }

    public void setFood(String food) {
        this.food = food;
    }

    public String getFoodWastage() {
        return foodWastage;
    }

    public void setFoodWastage(String foodWastage) {
        this.foodWastage = foodWastage;
    }

    public String getDrinkTypes() {
        return drinkTypes;
    }

    public void setDrinkTypes(String drinkTypes) {
        this.drinkTypes = drinkTypes;
    }

    public String getShopper() {
        return shopper;
    }

    public void setShopper(String shopper) {
        this.shopper = shopper;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    /**
     * No unit or range is enforced here; fromJson and toJson only carry the number across, with -1
     * meaning none was given.
     */
    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public String getQ1() {
        return q1;
    }

    public void setQ1(String q1) {
        this.q1 = q1;
    }

    public String getQ2() {
        return q2;
    }

    public void setQ2(String q2) {
        this.q2 = q2;
    }

    public String getQ3() {
        return q3;
    }

    public void setQ3(String q3) {
        this.q3 = q3;
    }

    public String getQ21() {
        return q21;
    }

    public void setQ21(String q21) {
        this.q21 = q21;
    }

    public String getQ22() {
        return q22;
    }

    public void setQ22(String q22) {
        this.q22 = q22;
    }

    public String getQ31() {
        return q31;
    }

    public void setQ31(String q31) {
        this.q31 = q31;
    }
}

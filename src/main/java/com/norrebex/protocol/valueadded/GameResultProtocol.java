/*
 * Holds one record of answer fields such as device, platform, hours and moneys plus q1 to q5, and
 * converts it to and from JSON. The constructor calls initialize, which sets -1 for id, uid,
 * platform and updatetime and "" for every text field. fromJson fills each field from the key of
 * the same name, keeping that value when a key is missing or holds the wrong kind of value. toJson
 * writes every field back onto the base class's JSON under those names.
 */
package com.norrebex.protocol.valueadded;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏消费情况调研表
 *
 */
public class GameResultProtocol extends BaseProtocol {

    // 序列ID
    private int id;

    // 唯一ID标识
    private int uid;

    // 设备号
    private String device;

    // 平台
    private int platform;

    /**
     * hours and moneys are read with getString and stored as text, so this class does no
     * arithmetic on them and places no limit on their content.
     */
    private String hours;

    private String moneys;

    // 游戏类别
    private String types;

    // 更新时间
    private long updatetime;

    // Q1
    private String q1;

    // Q2
    private String q2;

    // Q3
    private String q3;

    // Q4
    private String q4;

    // Q5
    private String q5;

    /**
     * 构造函数
     */
    public GameResultProtocol() {
        // Without this call the int fields would start at 0 and the strings at null, rather than
        // -1 and "".
        initialize();
    }

    /**
     * Only this class's fields are reset; base class state is untouched because super.initialize
     * is not called.
     */
    @Override
    public void initialize() {
        id = -1;
        uid = -1;
        device = "";
        // platform shares the -1 "not given" marker with the ids; fromJson also returns to it on a
        // missing or non-numeric key.
        platform = -1;
        updatetime = -1;
        hours = "";
        types = "";
        moneys = "";
        q3 = "";
        q4 = "";
        q1 = "";
        q2 = "";
        q5 = "";
    }

    /**
     * Null input resets this class's fields and skips super.fromJson; a non-null object is handed
     * to the base class first. Each key then gets its own try block, so a malformed value, e.g.
     * {"uid":"abc"}, only sets uid to -1 and prints a trace while the other fields still load.
     */
    @Override
    public void fromJson(JSONObject json) {
        if (json == null) {
            initialize();
        } else {
            super.fromJson(json);
            // 序列ID
            try {
                // Checking has() before getInt keeps a missing key out of the exception path: it
                // just gives -1, with no stack trace.
                if (json.has("id")) {
                    id = json.getInt("id");
                } else {
                    id = -1;
                }
            } catch (JSONException e) {
                id = -1;
                e.printStackTrace();
            }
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
            // 设备号
            try {
                if (json.has("device")) {
                    // Every string key follows this shape: the value from getString goes through
                    // Util.getIsNull, while a missing key or a caught JSONException gives "".
                    device = Util.getIsNull(json.getString("device"));
                } else {
                    device = "";
                }
            } catch (JSONException e) {
                device = "";
                e.printStackTrace();
            }
            // 平台
            try {
                if (json.has("platform")) {
                    platform = json.getInt("platform");
                } else {
                    platform = -1;
                }
            } catch (JSONException e) {
                platform = -1;
                e.printStackTrace();
            }
            // 更新时间
            try {
                if (json.has("updatetime")) {
                    // getLong matches the long field; an absent or non-numeric value gives -1.
                    updatetime = json.getLong("updatetime");
                } else {
                    updatetime = -1;
                }
            } catch (JSONException e) {
                updatetime = -1;
                e.printStackTrace();
            }
            try {
                if (json.has("hours")) {
                    hours = Util.getIsNull(json.getString("hours"));
                } else {
                    hours = "";
                }
            } catch (JSONException e) {
                hours = "";
                e.printStackTrace();
            }
            // 游戏类别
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
            try {
                if (json.has("moneys")) {
                    moneys = Util.getIsNull(json.getString("moneys"));
                } else {
                    moneys = "";
                }
            } catch (JSONException e) {
                moneys = "";
                e.printStackTrace();
            }
            // Q3
            try {
                // The q keys are read in the order q3, q1, q2, q4, q5; each block stands alone, so
                // this order has no effect on the result.
                if (json.has("q3")) {
                    q3 = Util.getIsNull(json.getString("q3"));
                } else {
                    q3 = "";
                }
            } catch (JSONException e) {
                q3 = "";
                e.printStackTrace();
            }
            // Q1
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
            // Q2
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
            // Q4
            try {
                if (json.has("q4")) {
                    q4 = Util.getIsNull(json.getString("q4"));
                } else {
                    q4 = "";
                }
            } catch (JSONException e) {
                q4 = "";
                e.printStackTrace();
            }
            // Q5
            try {
                if (json.has("q5")) {
                    q5 = Util.getIsNull(json.getString("q5"));
                } else {
                    q5 = "";
                }
            } catch (JSONException e) {
                q5 = "";
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds this class's fields to the JSON from super.toJson, each put in its own try block so one
     * failure loses only that key. Key names match those fromJson reads, so a round trip through
     * toJson and fromJson keeps the int and long fields, e.g. platform 2 goes out as "platform": 2
     * and reads back as 2.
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
            json.put("hours", hours);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("types", types);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // A null device, possible only through setDevice, drops the key, since org.json's put
            // removes a key whose value is null; fromJson would then read it as "".
            json.put("device", device);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("platform", platform);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("updatetime", updatetime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("moneys", moneys);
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
            json.put("q4", q4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("q5", q5);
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

    public String getDevice() {
        return device;
    }

    /**
     * Setters assign the argument directly with no validation; each field changes independently of
     * updatetime.
     */
    public void setDevice(String device) {
        this.device = device;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getMoneys() {
        return moneys;
    }

    public void setMoneys(String moneys) {
        this.moneys = moneys;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    /**
     * Nothing here sets updatetime from a clock; it changes only through this setter, fromJson or
     * initialize.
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

    public String getQ4() {
        return q4;
    }

    public void setQ4(String q4) {
        this.q4 = q4;
    }

    public String getQ5() {
        return q5;
    }

    public void setQ5(String q5) {
        this.q5 = q5;
    }
}

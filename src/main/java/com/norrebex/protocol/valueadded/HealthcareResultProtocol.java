/*
 * Holds one record of answer fields and converts it to and from JSON. The fields mix types: id,
 * uid, isGlass and healthAdvisory are ints and updatetime is a long, all starting at -1.
 * hearingAid, patient, the diagnosed and family fields and the q answers are strings starting at
 * "". fromJson reads each key independently and falls back to those starting values when a key is
 * missing or unreadable. toJson writes all of them back under the same names onto the base class's
 * JSON.
 */
package com.norrebex.protocol.valueadded;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医保用户调查表
 *
 */
public class HealthcareResultProtocol extends BaseProtocol {

    // 序列ID
    private int id;

    // 唯一ID标识
    private int uid;

    // 是否有眼镜
    private int isGlass;

    // 是否有助听器
    private String hearingAid;

    /**
     * patient, diagnosed and the two Family fields map to JSON keys of the same names and are kept
     * as free strings. Nothing here checks that a family field agrees with patient or diagnosed.
     */
    private String patient;

    /**
     * Unlike hearingAid, this is an int read with getInt, so a value such as "yes" in the JSON is
     * not accepted and leaves -1.
     */
    private int healthAdvisory;

    private String diagnosed;

    private String patientFamily;

    private String diagnosedFamily;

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

    // Q31
    private String q31;

    // Q41
    private String q41;

    /**
     * 构造函数
     */
    public HealthcareResultProtocol() {
        // Sets the -1 and "" sentinels so even an unfilled object serializes every key with a
        // defined value.
        initialize();
    }

    /**
     * Resets this class's fields only; super.initialize is not called, so base class state
     * survives both construction and a null passed to fromJson.
     */
    @Override
    public void initialize() {
        id = -1;
        uid = -1;
        healthAdvisory = -1;
        isGlass = -1;
        updatetime = -1;
        hearingAid = "";
        patient = "";
        diagnosed = "";
        diagnosedFamily = "";
        patientFamily = "";
        q3 = "";
        q4 = "";
        q1 = "";
        q2 = "";
        q5 = "";
        q31 = "";
        q41 = "";
    }

    /**
     * A null argument resets the fields and skips super.fromJson; otherwise the base class reads
     * first, then each key is read in its own try block. Because of that, one malformed value,
     * e.g. {"isGlass":"abc"}, sets isGlass to -1 and prints a trace while hearingAid, patient and
     * the rest still load.
     */
    @Override
    public void fromJson(JSONObject json) {
        if (json == null) {
            initialize();
        } else {
            super.fromJson(json);
            // 序列ID
            try {
                // has() before getInt sends a missing key straight to -1 without an exception;
                // only a present, non-numeric value reaches the catch.
                if (json.has("id")) {
                    id = json.getInt("id");
                } else {
                    id = -1;
                }
            } catch (JSONException e) {
                id = -1;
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
            try {
                if (json.has("healthAdvisory")) {
                    healthAdvisory = json.getInt("healthAdvisory");
                } else {
                    healthAdvisory = -1;
                }
            } catch (JSONException e) {
                healthAdvisory = -1;
                e.printStackTrace();
            }
            // 是否有眼镜
            try {
                if (json.has("isGlass")) {
                    // isGlass is stored as a number, while hearingAid below is a string. Keep
                    // their types in mind when changing either, since getInt and getString accept
                    // different JSON values.
                    isGlass = json.getInt("isGlass");
                } else {
                    isGlass = -1;
                }
            } catch (JSONException e) {
                isGlass = -1;
                e.printStackTrace();
            }
            // 更新时间
            try {
                if (json.has("updatetime")) {
                    // getLong matches the long field; -1 is the shared marker for absent or
                    // unreadable numbers.
                    updatetime = json.getLong("updatetime");
                } else {
                    updatetime = -1;
                }
            } catch (JSONException e) {
                updatetime = -1;
                e.printStackTrace();
            }
            // 是否有助听器
            try {
                if (json.has("hearingAid")) {
                    // Each string key from here on passes its value through Util.getIsNull, and
                    // uses "" for both a missing key and a caught JSONException.
                    hearingAid = Util.getIsNull(json.getString("hearingAid"));
                } else {
                    hearingAid = "";
                }
            } catch (JSONException e) {
                hearingAid = "";
                e.printStackTrace();
            }
            try {
                if (json.has("diagnosedFamily")) {
                    diagnosedFamily = Util.getIsNull(json.getString("diagnosedFamily"));
                } else {
                    diagnosedFamily = "";
                }
            } catch (JSONException e) {
                diagnosedFamily = "";
                e.printStackTrace();
            }
            try {
                if (json.has("patient")) {
                    patient = Util.getIsNull(json.getString("patient"));
                } else {
                    patient = "";
                }
            } catch (JSONException e) {
                patient = "";
                e.printStackTrace();
            }
            try {
                if (json.has("diagnosed")) {
                    diagnosed = Util.getIsNull(json.getString("diagnosed"));
                } else {
                    diagnosed = "";
                }
            } catch (JSONException e) {
                diagnosed = "";
                e.printStackTrace();
            }
            try {
                if (json.has("patientFamily")) {
                    patientFamily = Util.getIsNull(json.getString("patientFamily"));
                } else {
                    patientFamily = "";
                }
            } catch (JSONException e) {
                patientFamily = "";
                e.printStackTrace();
            }
            // Q3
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
            // Q31
            try {
                // q31 and q41 are read and written on their own; fromJson does not require q3 or
                // q4 to be present for them to load.
                if (json.has("q31")) {
                    q31 = Util.getIsNull(json.getString("q31"));
                } else {
                    q31 = "";
                }
            } catch (JSONException e) {
                q31 = "";
                e.printStackTrace();
            }
            // Q41
            try {
                if (json.has("q41")) {
                    q41 = Util.getIsNull(json.getString("q41"));
                } else {
                    q41 = "";
                }
            } catch (JSONException e) {
                q41 = "";
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts from super.toJson and adds one key per field, each put in its own try block so a
     * failure drops just that key. Writing q41 before q31 has no effect, since keys in a
     * JSONObject are looked up by name. A never-filled object goes out with -1 for id, uid,
     * healthAdvisory, isGlass and updatetime and "" for each string.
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
            // A string field set to null through its setter is omitted here, as org.json's put
            // removes a key given a null value; fromJson then reads that key as "".
            json.put("hearingAid", hearingAid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("patient", patient);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // uid is written out and parsed back by fromJson.
            json.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("healthAdvisory", healthAdvisory);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("isGlass", isGlass);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("diagnosed", diagnosed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("updatetime", updatetime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("patientFamily", patientFamily);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("diagnosedFamily", diagnosedFamily);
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
        try {
            json.put("q41", q41);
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

    public int getIsGlass() {
        return isGlass;
    }

    /**
     * Setters store the value as given, with no range check; passing -1 makes the field look
     * unset.
     */
    public void setIsGlass(int isGlass) {
        this.isGlass = isGlass;
    }

    public String getHearingAid() {
        return hearingAid;
    }

    /**
     * A null here is returned as is by getHearingAid and drops the key from toJson.
     */
    public void setHearingAid(String hearingAid) {
        this.hearingAid = hearingAid;
    }

    public String getPatient() {
        return patient;
    }

    public void setPatient(String patient) {
        this.patient = patient;
    }

    public int getHealthAdvisory() {
        return healthAdvisory;
    }

    public void setHealthAdvisory(int healthAdvisory) {
        this.healthAdvisory = healthAdvisory;
    }

    public String getDiagnosed() {
        return diagnosed;
    }

    public void setDiagnosed(String diagnosed) {
        this.diagnosed = diagnosed;
    }

    public String getPatientFamily() {
        return patientFamily;
    }

    public void setPatientFamily(String patientFamily) {
        this.patientFamily = patientFamily;
    }

    public String getDiagnosedFamily() {
        return diagnosedFamily;
    }

    public void setDiagnosedFamily(String diagnosedFamily) {
        this.diagnosedFamily = diagnosedFamily;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    /**
     * updatetime changes only through this setter, fromJson or initialize; no method here stamps
     * it from a clock.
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

    public String getQ31() {
        return q31;
    }

    public void setQ31(String q31) {
        this.q31 = q31;
    }

    public String getQ41() {
        return q41;
    }

    public void setQ41(String q41) {
        this.q41 = q41;
    }
}

/*
 * Carries a travel result record as plain fields and converts it to and from an org.json
 * JSONObject. The constructor and fromJson(null) both go through initialize, which sets every int
 * and long field to -1 and every String field to "". Those values double as "not set". fromJson
 * first lets BaseProtocol read the object, then reads each of this class's sixteen keys in its own
 * try block, so a missing or unreadable key resets only that field and the rest still load. toJson
 * takes the object built by BaseProtocol.toJson and adds the same sixteen key names that fromJson
 * reads.
 */
package com.norrebex.protocol.valueadded;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class TravelResultProtocol extends BaseProtocol {
    private int id;
    private int uid;
    private String hotel;
    private String airline;
    /**
     * Held as a long and read with getLong, while ValueAddedResultProtocol keeps its updatetime
     * key as a String, so the two classes do not share a type for this key.
     */
    private long updatetime;
    private String isInternational;
    private String purpose;
    private String whereOneyear;
    private String frequency;
    private String travelPurpose;
    /**
     * Each of q1 to q6 is stored under a JSON key spelled exactly like the field, in both fromJson
     * and toJson.
     */
    private String q1, q2, q3, q4, q5, q6;

    public TravelResultProtocol () {
        initialize();
    }

    /**
     * Resets only the fields declared in this class and leaves BaseProtocol state untouched.
     * Because it is public, a caller can also use it to clear a reused instance before filling
     * fields by hand.
     */
    public void initialize () {
        id = -1;
        uid = -1;
        hotel = "";
        airline = "";
        updatetime = -1;
        isInternational = "";
        purpose = "";
        whereOneyear = "";
        frequency = "";
        travelPurpose = "";
        q1 = "";
        q2 = "";
        q3 = "";
        q4 = "";
        q5 = "";
        q6 = "";
    }

    @Override
    public void fromJson (JSONObject json) {
        // A null object resets this class's fields through initialize and skips super.fromJson, so
        // base-class state keeps whatever it held before.
        if (json == null) {
            initialize();
        } else {
            // Base keys are read first. The lookups below do not depend on anything the base read
            // produced.
            super.fromJson(json);
            try {
                // has() guards the read, so an absent key gives -1 silently. A present value that
                // getInt cannot turn into an int throws and lands in the catch, which also gives
                // -1 but prints a stack trace. Example: {"id":"abc","uid":5} ends with id -1 plus
                // a trace, and uid 5, because each field has its own try block.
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
            try {
                if (json.has("hotel")) {
                    // Only a value actually read is passed through Util.getIsNull before it is
                    // stored; the absent and failed branches store "" directly without that call.
                    hotel = Util.getIsNull(json.getString("hotel"));
                } else {
                    hotel = "";
                }
            } catch (JSONException e) {
                hotel = "";
                e.printStackTrace();
            }
            try {
                if (json.has("airline")) {
                    airline = Util.getIsNull(json.getString("airline"));
                } else {
                    airline = "";
                }
            } catch (JSONException e) {
                airline = "";
                e.printStackTrace();
            }
            try {
                if (json.has("updatetime")) {
                    // Read as a long, so a number beyond int range such as 5000000000 is kept
                    // whole. -1 here cannot be told apart from an explicitly sent -1.
                    updatetime = json.getLong("updatetime");
                } else {
                    updatetime = -1;
                }
            } catch (JSONException e) {
                updatetime = -1;
                e.printStackTrace();
            }
            try {
                if (json.has("isInternational")) {
                    isInternational = Util.getIsNull(json.getString("isInternational"));
                } else {
                    isInternational = "";
                }
            } catch (JSONException e) {
                isInternational = "";
                e.printStackTrace();
            }
            try {
                if (json.has("purpose")) {
                    purpose = Util.getIsNull(json.getString("purpose"));
                } else {
                    purpose = "";
                }
            } catch (JSONException e) {
                purpose = "";
                e.printStackTrace();
            }
            try {
                if (json.has("whereOneyear")) {
                    whereOneyear = Util.getIsNull(json.getString("whereOneyear"));
                } else {
                    whereOneyear = "";
                }
            } catch (JSONException e) {
                whereOneyear = "";
                e.printStackTrace();
            }
            try {
                if (json.has("frequency")) {
                    frequency = Util.getIsNull(json.getString("frequency"));
                } else {
                    frequency = "";
                }
            } catch (JSONException e) {
                frequency = "";
                e.printStackTrace();
            }
            try {
                if (json.has("travelPurpose")) {
                    travelPurpose = Util.getIsNull(json.getString("travelPurpose"));
                } else {
                    travelPurpose = "";
                }
            } catch (JSONException e) {
                travelPurpose = "";
                e.printStackTrace();
            }

            // q1 to q6 follow the same pattern. q4 is read before q3, which changes nothing
            // because each read touches only its own field.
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
                if (json.has("q4")) {
                    q4 = Util.getIsNull(json.getString("q4"));
                } else {
                    q4 = "";
                }
            } catch (JSONException e) {
                q4 = "";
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
            try {
                if (json.has("q6")) {
                    q6 = Util.getIsNull(json.getString("q6"));
                } else {
                    q6 = "";
                }
            } catch (JSONException e) {
                q6 = "";
                e.printStackTrace();
            }
        }
    }

    @Override
    public JSONObject toJson () {
        // Keys are added onto the base-class object, so a key of the same name already put there
        // by BaseProtocol would be replaced by the value from this class.
        JSONObject json = super.toJson();
        // Keys are written even when they hold -1 or "", so a freshly initialized object
        // serializes to all sixteen defaults. A failing put is printed and skipped, and the later
        // keys are still written.
        try {
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("isInternational", isInternational);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("purpose", purpose);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // If a setter stored null in a String field, org.json's put removes the key instead of
            // writing it, so that key is then absent from the output.
            json.put("hotel", hotel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("airline", airline);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("whereOneyear", whereOneyear);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("updatetime", updatetime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("frequency", frequency);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("travelPurpose", travelPurpose);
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
            json.put("q6", q6);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns the same instance that super.toJson produced, now carrying this class's keys.
        return json;
    }

    /**
     * Returns -1 until set by hand or read from a JSON object that had a readable id.
     */
    public int getId () {
        return id;
    }

    public void setId (int id) {
        this.id = id;
    }

    public int getUid () {
        return uid;
    }

    public void setUid (int uid) {
        this.uid = uid;
    }

    public String getAirline () {
        return airline;
    }

    public void setAirline (String airline) {
        this.airline = airline;
    }

    public String getIsInternational () {
        return isInternational;
    }

    public void setIsInternational (String isInternational) {
        this.isInternational = isInternational;
    }

    public String getFrequency () {
        return frequency;
    }

    public void setFrequency (String frequency) {
        this.frequency = frequency;
    }

    public String getPurpose () {
        return purpose;
    }

    public void setPurpose (String purpose) {
        this.purpose = purpose;
    }

    public String getHotel () {
        return hotel;
    }

    public void setHotel (String hotel) {
        this.hotel = hotel;
    }

    public String getWhereOneyear () {
        return whereOneyear;
    }

    public void setWhereOneyear (String whereOneyear) {
        this.whereOneyear = whereOneyear;
    }

    public String getTravelPurpose () {
        return travelPurpose;
    }

    public void setTravelPurpose (String travelPurpose) {
        this.travelPurpose = travelPurpose;
    }

    /**
     * -1 means never set, or that the key was absent or not readable as a long on the last
     * fromJson.
     */
    public long getUpdatetime () {
        return updatetime;
    }

    public void setUpdatetime (long updatetime) {
        this.updatetime = updatetime;
    }

    public String getQ1 () {
        return q1;
    }

    public void setQ1 (String q1) {
        this.q1 = q1;
    }

    public String getQ2 () {
        return q2;
    }

    public void setQ2 (String q2) {
        this.q2 = q2;
    }

    public String getQ3 () {
        return q3;
    }

    public void setQ3 (String q3) {
        this.q3 = q3;
    }

    public String getQ4 () {
        return q4;
    }

    public void setQ4 (String q4) {
        this.q4 = q4;
    }

    public String getQ5 () {
        return q5;
    }

    public void setQ5 (String q5) {
        this.q5 = q5;
    }

    public String getQ6 () {
        return q6;
    }

    public void setQ6 (String q6) {
        this.q6 = q6;
    }
}

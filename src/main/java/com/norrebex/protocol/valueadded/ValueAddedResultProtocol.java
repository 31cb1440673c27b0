/*
 * Carries a value-added result record made of thirteen int fields and one String field, and
 * converts it to and from an org.json JSONObject. initialize, used by the constructor and by
 * fromJson(null), sets every int to -1 and updatetime to "". fromJson hands the object to
 * BaseProtocol first, then reads each key in its own try block and falls back to the default when
 * the key is absent or the read fails. toJson adds all fourteen keys to the base-class output
 * under the same names fromJson reads, so int values survive a round trip unchanged.
 */
package com.norrebex.protocol.valueadded;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class ValueAddedResultProtocol extends BaseProtocol {
    private int id;
    private int uid;
    private int auto;
    private int electronics;
    private int business;
    private int healthcare;
    private int physicians;
    private int foodDrinks;
    private int motherBaby;
    private int game;
    private int financial;
    private int travel;
    private int internet;
    /**
     * Kept as a String, unlike TravelResultProtocol's long updatetime. It is read with getString
     * and written back as a String, so toJson emits it as a JSON string.
     */
    private String updatetime;

    public ValueAddedResultProtocol () {
        initialize();
    }

    /**
     * Assignments follow no declaration order, but each field is set exactly once, so the order
     * has no effect. BaseProtocol state is not reset here.
     */
    public void initialize () {
        business = -1;
        physicians = -1;
        healthcare = -1;
        foodDrinks = -1;
        travel = -1;
        uid = -1;
        motherBaby = -1;
        game = -1;
        financial = -1;
        auto = -1;
        id = -1;
        electronics = -1;
        internet = -1;
        updatetime = "";
    }

    @Override
    public void fromJson (JSONObject json) {
        // A null object only resets this class's fields. super.fromJson is skipped, so base-class
        // state stays as it was.
        if (json == null) {
            initialize();
        } else {
            super.fromJson(json);
            // For each int field, an absent key gives -1 with no output, while a value getInt
            // can't convert, such as "high", gives -1 and a printed stack trace; the next try
            // still runs. Example: {"business":3,"game":"x"} leaves business 3, game -1, every
            // other int -1 and updatetime "".
            try {
                if (json.has("business")) {
                    business = json.getInt("business");
                } else {
                    business = -1;
                }
            } catch (JSONException e) {
                business = -1;
                e.printStackTrace();
            }
            try {
                if (json.has("updatetime")) {
                    // The only string field. A value actually read passes through Util.getIsNull,
                    // while both fallbacks store "" directly.
                    updatetime = Util.getIsNull(json.getString("updatetime"));
                } else {
                    updatetime = "";
                }
            } catch (JSONException e) {
                updatetime = "";
                e.printStackTrace();
            }
            try {
                // A JSON value of -1 reads back as -1 too, so the field alone cannot distinguish
                // an explicit -1 from a missing key.
                if (json.has("physicians")) {
                    physicians = json.getInt("physicians");
                } else {
                    physicians = -1;
                }
            } catch (JSONException e) {
                physicians = -1;
                e.printStackTrace();
            }
            try {
                if (json.has("foodDrinks")) {
                    foodDrinks = json.getInt("foodDrinks");
                } else {
                    foodDrinks = -1;
                }
            } catch (JSONException e) {
                foodDrinks = -1;
                e.printStackTrace();
            }
            try {
                if (json.has("travel")) {
                    travel = json.getInt("travel");
                } else {
                    travel = -1;
                }
            } catch (JSONException e) {
                travel = -1;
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
                if (json.has("auto")) {
                    auto = json.getInt("auto");
                } else {
                    auto = -1;
                }
            } catch (JSONException e) {
                auto = -1;
                e.printStackTrace();
            }
            try {
                if (json.has("electronics")) {
                    electronics = json.getInt("electronics");
                } else {
                    electronics = -1;
                }
            } catch (JSONException e) {
                electronics = -1;
                e.printStackTrace();
            }
            try {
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
                if (json.has("healthcare")) {
                    healthcare = json.getInt("healthcare");
                } else {
                    healthcare = -1;
                }
            } catch (JSONException e) {
                healthcare = -1;
                e.printStackTrace();
            }
            try {
                if (json.has("motherBaby")) {
                    motherBaby = json.getInt("motherBaby");
                } else {
                    motherBaby = -1;
                }
            } catch (JSONException e) {
                motherBaby = -1;
                e.printStackTrace();
            }
            try {
                if (json.has("game")) {
                    game = json.getInt("game");
                } else {
                    game = -1;
                }
            } catch (JSONException e) {
                game = -1;
                e.printStackTrace();
            }
            try {
                if (json.has("financial")) {
                    financial = json.getInt("financial");
                } else {
                    financial = -1;
                }
            } catch (JSONException e) {
                financial = -1;
                e.printStackTrace();
            }
            try {
                if (json.has("internet")) {
                    internet = json.getInt("internet");
                } else {
                    internet = -1;
                }
            } catch (JSONException e) {
                internet = -1;
                e.printStackTrace();
            }
        }
    }

    @Override
    public JSONObject toJson () {
        // Keys are put in an order unrelated to fromJson. Lookups are by name through has and get,
        // so only the spelling must match.
        JSONObject json = super.toJson();
        // Each put has its own try, so one printed failure doesn't drop the later keys. Fields
        // still at -1 are written as -1 rather than omitted.
        try {
            json.put("auto", auto);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("electronics", electronics);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("healthcare", healthcare);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("motherBaby", motherBaby);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("game", game);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("business", business);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("physicians", physicians);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("foodDrinks", foodDrinks);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("travel", travel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("financial", financial);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("internet", internet);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Written so that the value read in fromJson also appears in this output.
            json.put("updatetime", updatetime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns the object built by super.toJson, now also holding the fourteen keys of this
        // class.
        return json;
    }

    /**
     * Each int getter returns -1 when its key was missing or unreadable on the last fromJson, or
     * when nothing has been set since construction.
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

    public int getAuto () {
        return auto;
    }

    public void setAuto (int auto) {
        this.auto = auto;
    }

    public int getElectronics () {
        return electronics;
    }

    public void setElectronics (int electronics) {
        this.electronics = electronics;
    }

    public int getBusiness () {
        return business;
    }

    public void setBusiness (int business) {
        this.business = business;
    }

    public int getHealthcare () {
        return healthcare;
    }

    public void setHealthcare (int healthcare) {
        this.healthcare = healthcare;
    }

    public int getPhysicians () {
        return physicians;
    }

    public void setPhysicians (int physicians) {
        this.physicians = physicians;
    }

    public int getFoodDrinks () {
        return foodDrinks;
    }

    public void setFoodDrinks (int foodDrinks) {
        this.foodDrinks = foodDrinks;
    }

    public int getMotherBaby () {
        return motherBaby;
    }

    public void setMotherBaby (int motherBaby) {
        this.motherBaby = motherBaby;
    }

    public int getGame () {
        return game;
    }

    public void setGame (int game) {
        this.game = game;
    }

    public int getFinancial () {
        return financial;
    }

    public void setFinancial (int financial) {
        this.financial = financial;
    }

    public int getTravel () {
        return travel;
    }

    public void setTravel (int travel) {
        this.travel = travel;
    }

    public int getInternet () {
        return internet;
    }

    public void setInternet (int internet) {
        this.internet = internet;
    }

    public String getUpdatetime () {
        return updatetime;
    }

    /**
     * Accepts null. In that case org.json's put in toJson removes the updatetime key instead of
     * writing it.
     */
    public void setUpdatetime (String updatetime) {
        this.updatetime = updatetime;
    }
}

/*
 * Holds one genre's id, name and remarks and maps them to and from a JSONObject under the keys
 * genreid, genrename and genreremarks, added to whatever the base protocol reads and writes.
 * initialize sets -1 and empty strings. fromJson falls back to those same values for a null
 * object, a missing key or an unreadable value.
 */
package com.norrebex.protocol.main;

import com.norrebex.protocol.BaseProtocol;
import com.norrebex.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>
 * Description:品类
 * </p>
 */
public class GenreItemProtocol extends BaseProtocol {

	/** 品类ID **/
    private int genreId;
    /** 品类名称 **/
    private String genreName;
	/** 品类描述 **/
    private String genreRemarks;
	
	@Override
	public void initialize() {
		this.genreId = -1;
        this.genreName = "";
        this.genreRemarks = "";
	}

	@Override
	public JSONObject toJson() {
		JSONObject jsonObject = super.toJson();
		// Each put sits in its own try, so a failure on one key is printed and the remaining keys
		// are still written.
		try {
			jsonObject.put("genreid", genreId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("genrename", genreName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			jsonObject.put("genreremarks", genreRemarks);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public void fromJson(JSONObject jsonObject) {
		// A null object resets every field through initialize and skips the base class parse
		// entirely.
		if (jsonObject == null) {
			initialize();
		} else {
			super.fromJson(jsonObject);
			try {
				if (jsonObject.has("genreid")) {
					// getInt also converts a numeric string, so {"genreid":"7"} gives 7, while a
					// value such as "abc" throws and the id drops to -1.
					this.genreId = jsonObject.getInt("genreid");
				} else {
					this.genreId = -1;
				}
			} catch (JSONException e) {
				this.genreId = -1;
				e.printStackTrace();
			}
			try {
				if (jsonObject.has("genrename")) {
					// The raw string passes through Util.getIsNull before it is stored; a missing
					// key or a read failure leaves an empty string.
					this.genreName = Util.getIsNull(jsonObject.getString("genrename"));
				} else {
					this.genreName = "";
				}
			} catch (JSONException e) {
				this.genreName = "";
				e.printStackTrace();
			}
			try {
				if (jsonObject.has("genreremarks")) {
					this.genreRemarks = Util.getIsNull(jsonObject.getString("genreremarks"));
				} else {
					this.genreRemarks = "";
				}
			} catch (JSONException e) {
				this.genreRemarks = "";
				e.printStackTrace();
			}
		}
	}

	/**
     * @return the genreId
     */
    public int getGenreId() {
        return genreId;
    }

    /**
     * @param genreId the genreId to set
     */
    public void setGenreId(int genreId) {
        this.genreId = genreId;
    }
    
    /**
     * @return the genreName
     */
    public String getGenreName() {
        return genreName;
    }

    /**
     * @param genreName the genreName to set
     */
    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }

    /**
     * @return the genreRemarks
     */
    public String getGenreRemarks() {
        return genreRemarks;
    }

    /**
     * @param genreRemarks the genreRemarks to set
     */
    public void setGenreRemarks(String genreRemarks) {
        this.genreRemarks = genreRemarks;
    }

}

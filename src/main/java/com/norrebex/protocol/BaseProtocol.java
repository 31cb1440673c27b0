package com.norrebex.protocol;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 协议基类：每个协议对象在 JSON 与字段之间转换。
 * 子类覆盖 initialize/fromJson/toJson，并先调用 super 的同名方法。
 */
public class BaseProtocol implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A new instance starts from its defaults.
	 */
	public BaseProtocol() {
		initialize();
	}

	/**
	 * Sets every field to its default. The base class holds no fields.
	 */
	public void initialize() {
	}

	/**
	 * json to protocol. The base class reads no keys.
	 */
	public void fromJson(JSONObject json) {
	}

	/**
	 * protocol to json: a new, empty object that subclasses fill with their own keys.
	 */
	public JSONObject toJson() {
		return new JSONObject();
	}
}

package com.norrebex.sortlistview;

import com.norrebex.protocol.friends.UserListResultProtocol;

/**
 * 好友列表的一行：好友、它的拼音首字母
 */
public class SortModel {

	private int name; // 好友id
	private String sortLetters; // 拼音的首字母
	private UserListResultProtocol userListResultProtocol;

	public void setName(int name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public UserListResultProtocol getUserListResultProtocol() {
		return userListResultProtocol;
	}

	public void setUserListResultProtocol(UserListResultProtocol userListResultProtocol) {
		this.userListResultProtocol = userListResultProtocol;
	}
}

package com.norrebex.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.norrebex.protocol.login.LoginResultProtocol;
import com.norrebex.protocol.microcliques.MicroCliquesResultProtocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The user row and the group-list cache. */
@RunWith(RobolectricTestRunner.class)
public class DBTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void userRowIsInsertedUpdatedAndKeepsPassword() {
		DB db = DB.getInstance(context);
		LoginResultProtocol user = new LoginResultProtocol();
		user.id = 901;
		user.email = "row@example.com";
		user.points = 10;
		db.inserUser(user, "");
		db.updataUserPwd("pw1", " _user_id  = 901");
		user.points = 25;
		db.updataUser(user, " _user_id  = 901");
		LoginResultProtocol stored = db.selectUser(901);
		assertEquals(25, stored.getPoints());
		assertEquals("row@example.com", stored.getEmail());
		assertEquals("pw1", stored.getPwd());
		assertNull(db.selectUser(902));
	}

	@Test
	public void groupListIsKeptPerUserAndReplyAndUpdatedInPlace() {
		DB db = DB.getInstance(context);
		db.inserStateList(new ArrayList<>(Arrays.asList(group(1, "甲"), group(2, "乙"))), 7, 201411);
		db.inserStateList(new ArrayList<>(Arrays.asList(group(2, "乙二"))), 7, 201411);
		db.inserStateList(new ArrayList<>(Arrays.asList(group(3, "丙"))), 7, 2014571);
		assertEquals(2, db.getStateList(7, 201411).size());
		assertEquals("乙二", db.getStateInfo(7, 2).getGroupName());
		assertEquals(1, db.getStateList(7, 2014571).size());
		assertEquals(0, db.getStateList(8, 201411).size());
	}

	private static MicroCliquesResultProtocol group(int id, String name) {
		MicroCliquesResultProtocol group = new MicroCliquesResultProtocol();
		group.setId(id);
		group.setGroupName(name);
		return group;
	}
}

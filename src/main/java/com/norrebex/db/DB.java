package com.norrebex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norrebex.protocol.login.LoginResultProtocol;
import com.norrebex.protocol.login.UserProtocol;
import com.norrebex.protocol.microcliques.MicroCliquesResultProtocol;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 本地数据库：user 表存登录用户（含记住的密码 _pwd），grouplist 表缓存小组列表
 * （_statetype 为列表的协议号，如 201411 我参与的、2014571 全部）。
 * 列名常量有的带空格（如 LoginEntityDB.USERNAME），作 ContentValues 和 Cursor 的键时都先 trim。
 * 调用方传入的 where 条件原样使用；本类自己的条件都用参数。
 */
public class DB extends SQLiteOpenHelper {

	private static final String DB_NAME = "norrebex.db";
	private static final int DB_VERSION = 1;

	private static DB instance;

	private final Context appContext;

	/**
	 * 登录结果在子线程里插入 user 行（RPClient），登录界面同时保存密码；密码先到、行还没有时
	 * 先记在这里，行插入后补上。
	 */
	private String pendingPwd;
	private String pendingPwdWhere;

	private DB(Context appContext) {
		super(appContext, DB_NAME, null, DB_VERSION);
		this.appContext = appContext;
	}

	/**
	 * 每个应用（Application Context）一个实例。
	 */
	public static synchronized DB getInstance(Context context) {
		Context appContext = context.getApplicationContext() != null ? context
				.getApplicationContext() : context;
		if (instance == null || instance.appContext != appContext) {
			instance = new DB(appContext);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(LoginEntityDB.CREATE_TABLE);
		db.execSQL(StateListEntityDB.CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(LoginEntityDB.DROP_TABLE);
		db.execSQL(StateListEntityDB.DROP_TABLE);
		onCreate(db);
	}

	private static String col(String name) {
		return name.trim();
	}

	// ---------------------------------------------------------------- user

	/**
	 * 按用户 ID 读 user 表；没有该用户时返回 null。getPwd() 是记住的登录密码。
	 */
	public synchronized LoginResultProtocol selectUser(int userId) {
		Cursor cursor = getReadableDatabase().query(LoginEntityDB.TABLE_NAME,
				null, col(BaseEntityDB.USER_ID) + " = ?",
				new String[] { String.valueOf(userId) }, null, null,
				col(LoginEntityDB.ID));
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			return readUser(cursor);
		} finally {
			cursor.close();
		}
	}

	/**
	 * 保存登录结果。该用户还没有行时插入一行，_pwd 为 pwd；已有行时只更新资料，原来的 _pwd 不动。
	 */
	public synchronized void inserUser(LoginResultProtocol login, String pwd) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = userValues(login);
		int rows = db.update(LoginEntityDB.TABLE_NAME, values,
				col(BaseEntityDB.USER_ID) + " = ?",
				new String[] { String.valueOf(login.getId()) });
		if (rows == 0) {
			values.put(col(LoginEntityDB.LOGINPWD), pwd);
			db.insert(LoginEntityDB.TABLE_NAME, null, values);
			if (pendingPwdWhere != null) {
				ContentValues pwdValues = new ContentValues();
				pwdValues.put(col(LoginEntityDB.LOGINPWD), pendingPwd);
				if (db.update(LoginEntityDB.TABLE_NAME, pwdValues, pendingPwdWhere,
						null) > 0) {
					pendingPwd = null;
					pendingPwdWhere = null;
				}
			}
		}
	}

	/**
	 * 按 where 更新用户资料，不动 _pwd。
	 */
	public synchronized void updataUser(LoginResultProtocol login, String where) {
		getWritableDatabase().update(LoginEntityDB.TABLE_NAME, userValues(login),
				where, null);
	}

	/**
	 * 按 where 保存记住的登录密码；还没有符合的行时，等 inserUser 插入后再保存。
	 */
	public synchronized void updataUserPwd(String pwd, String where) {
		ContentValues values = new ContentValues();
		values.put(col(LoginEntityDB.LOGINPWD), pwd);
		int rows = getWritableDatabase().update(LoginEntityDB.TABLE_NAME,
				values, where, null);
		if (rows == 0) {
			pendingPwd = pwd;
			pendingPwdWhere = where;
		} else {
			pendingPwd = null;
			pendingPwdWhere = null;
		}
	}

	/**
	 * 用户资料对应的列（不含 _id 和 _pwd）。userInfo 的昵称存 _nick，登录结果的昵称存 _nickname；
	 * PLUID 只有一列，登录结果里没有时用 userInfo 的。
	 */
	private static ContentValues userValues(LoginResultProtocol login) {
		ContentValues values = new ContentValues();
		values.put(col(BaseEntityDB.USER_ID), login.id);
		UserProtocol info = login.userInfo != null ? login.userInfo
				: new UserProtocol();
		values.put(col(LoginEntityDB.PLUID),
				login.pluid != null && login.pluid.length() > 0 ? login.pluid
						: info.PLUID);
		values.put(col(LoginEntityDB.EMAIL), login.email);
		values.put(col(LoginEntityDB.USERNAME), login.username);
		values.put(col(LoginEntityDB.SEX), login.sex);
		values.put(col(LoginEntityDB.BIRTHDAY), login.birthday);
		values.put(col(LoginEntityDB.PROVINCE), login.province);
		values.put(col(LoginEntityDB.CITY), login.city);
		values.put(col(LoginEntityDB.EDUCATION), login.education);
		values.put(col(LoginEntityDB.OCCUPATION), login.occupation);
		values.put(col(LoginEntityDB.INDUSTRY), login.industry);
		values.put(col(LoginEntityDB.COMPANYSCALE), login.companyScale);
		values.put(col(LoginEntityDB.PERSONALINCOME), login.personalIncome);
		values.put(col(LoginEntityDB.FAMILYINCOME), login.familyIncome);
		values.put(col(LoginEntityDB.MOBILE), login.mobile);
		values.put(col(LoginEntityDB.ALIPYACCOUNT), login.alipyAccount);
		values.put(col(LoginEntityDB.POINTS), login.points);
		values.put(col(LoginEntityDB.USER_HEAD), login.user_head);
		values.put(col(LoginEntityDB.IDCARD), login.idcard);
		values.put(col(LoginEntityDB.NICKNAME), login.nickname);
		values.put(col(LoginEntityDB.HEAD_URL), login.head_url);
		values.put(col(LoginEntityDB.FNUMS), login.fnums);
		values.put(col(LoginEntityDB.FRINUM), login.frinum);
		values.put(col(LoginEntityDB.EDUNAME), login.eduname);
		values.put(col(LoginEntityDB.OCCNAME), login.occname);
		values.put(col(LoginEntityDB.INDNAME), login.indname);
		values.put(col(LoginEntityDB.COMNAME), login.comname);
		values.put(col(LoginEntityDB.PINCOMENAME), login.pincomename);
		values.put(col(LoginEntityDB.FINCOMENAME), login.fincomename);
		values.put(col(LoginEntityDB.PROVINCENAME), login.provincename);
		values.put(col(LoginEntityDB.CITYNAME), login.cityname);
		values.put(col(LoginEntityDB.LEAVEMEMBER), login.leavemember);
		values.put(col(LoginEntityDB.NICK), info.nickname);
		values.put(col(LoginEntityDB.USER_NAME), info.user_name);
		values.put(col(LoginEntityDB.FOLLOW_NUM), info.follow_num);
		values.put(col(LoginEntityDB.FOLLOWME_NUM), info.followme_num);
		values.put(col(LoginEntityDB.PRIREAD), info.priread);
		values.put(col(LoginEntityDB.USERINFO), info.user_info);
		values.put(col(LoginEntityDB.FRIEND_NUMS), info.friend_nums);
		values.put(col(LoginEntityDB.FRIEND_NEWNUMS), info.friend_newnums);
		values.put(col(LoginEntityDB.GROUP_NUMS), info.group_nums);
		return values;
	}

	private static LoginResultProtocol readUser(Cursor c) {
		LoginResultProtocol login = new LoginResultProtocol();
		login.id = getInt(c, BaseEntityDB.USER_ID);
		login.pluid = getString(c, LoginEntityDB.PLUID);
		login.email = getString(c, LoginEntityDB.EMAIL);
		login.username = getString(c, LoginEntityDB.USERNAME);
		login.pwd = getString(c, LoginEntityDB.LOGINPWD);
		login.sex = getString(c, LoginEntityDB.SEX);
		login.birthday = getString(c, LoginEntityDB.BIRTHDAY);
		login.province = getString(c, LoginEntityDB.PROVINCE);
		login.city = getString(c, LoginEntityDB.CITY);
		login.education = getString(c, LoginEntityDB.EDUCATION);
		login.occupation = getString(c, LoginEntityDB.OCCUPATION);
		login.industry = getString(c, LoginEntityDB.INDUSTRY);
		login.companyScale = getString(c, LoginEntityDB.COMPANYSCALE);
		login.personalIncome = getString(c, LoginEntityDB.PERSONALINCOME);
		login.familyIncome = getString(c, LoginEntityDB.FAMILYINCOME);
		login.mobile = getString(c, LoginEntityDB.MOBILE);
		login.alipyAccount = getString(c, LoginEntityDB.ALIPYACCOUNT);
		login.points = getInt(c, LoginEntityDB.POINTS);
		login.user_head = getString(c, LoginEntityDB.USER_HEAD);
		login.idcard = getString(c, LoginEntityDB.IDCARD);
		login.nickname = getString(c, LoginEntityDB.NICKNAME);
		login.head_url = getString(c, LoginEntityDB.HEAD_URL);
		login.fnums = getInt(c, LoginEntityDB.FNUMS);
		login.frinum = getInt(c, LoginEntityDB.FRINUM);
		login.eduname = getString(c, LoginEntityDB.EDUNAME);
		login.occname = getString(c, LoginEntityDB.OCCNAME);
		login.indname = getString(c, LoginEntityDB.INDNAME);
		login.comname = getString(c, LoginEntityDB.COMNAME);
		login.pincomename = getString(c, LoginEntityDB.PINCOMENAME);
		login.fincomename = getString(c, LoginEntityDB.FINCOMENAME);
		login.provincename = getString(c, LoginEntityDB.PROVINCENAME);
		login.cityname = getString(c, LoginEntityDB.CITYNAME);
		login.leavemember = getInt(c, LoginEntityDB.LEAVEMEMBER);

		UserProtocol info = new UserProtocol();
		info.PLUID = login.pluid;
		info.nickname = getString(c, LoginEntityDB.NICK);
		info.user_name = getString(c, LoginEntityDB.USER_NAME);
		info.follow_num = getString(c, LoginEntityDB.FOLLOW_NUM);
		info.followme_num = getString(c, LoginEntityDB.FOLLOWME_NUM);
		info.priread = getInt(c, LoginEntityDB.PRIREAD);
		info.user_info = getString(c, LoginEntityDB.USERINFO);
		info.friend_nums = getInt(c, LoginEntityDB.FRIEND_NUMS);
		info.friend_newnums = getInt(c, LoginEntityDB.FRIEND_NEWNUMS);
		info.group_nums = getInt(c, LoginEntityDB.GROUP_NUMS);
		login.userInfo = info;
		return login;
	}

	// ---------------------------------------------------------------- grouplist

	/**
	 * 用户 loginId 缓存的、协议号为 replyId 的小组列表，按保存的先后；没有时为空表。
	 */
	public synchronized LinkedList<MicroCliquesResultProtocol> getStateList(
			int loginId, int replyId) {
		LinkedList<MicroCliquesResultProtocol> list = new LinkedList<MicroCliquesResultProtocol>();
		Cursor cursor = getReadableDatabase().query(
				StateListEntityDB.TABLE_NAME,
				null,
				col(BaseEntityDB.LOGIN_ID) + " = ? and "
						+ col(StateListEntityDB.STATETYPE) + " = ?",
				new String[] { String.valueOf(loginId), String.valueOf(replyId) },
				null, null, col(StateListEntityDB.ID));
		try {
			while (cursor.moveToNext()) {
				list.add(readState(cursor));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * 缓存一页小组列表：同一用户、同一列表里已有的小组更新，新的小组添在后面。
	 */
	public synchronized void inserStateList(
			ArrayList<MicroCliquesResultProtocol> list, int loginId, int replyId) {
		if (list == null) {
			return;
		}
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			for (MicroCliquesResultProtocol state : list) {
				ContentValues values = stateValues(state);
				int rows = db.update(
						StateListEntityDB.TABLE_NAME,
						values,
						col(BaseEntityDB.LOGIN_ID) + " = ? and "
								+ col(StateListEntityDB.GROUPID) + " = ? and "
								+ col(StateListEntityDB.STATETYPE) + " = ?",
						new String[] { String.valueOf(loginId),
								String.valueOf(state.getId()),
								String.valueOf(replyId) });
				if (rows == 0) {
					values.put(col(BaseEntityDB.LOGIN_ID), loginId);
					values.put(col(StateListEntityDB.STATETYPE), replyId);
					db.insert(StateListEntityDB.TABLE_NAME, null, values);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 用户 loginId 缓存里小组 gid 的信息（任一列表中的），没有时返回 null。
	 */
	public synchronized MicroCliquesResultProtocol getStateInfo(int loginId,
			int gid) {
		Cursor cursor = getReadableDatabase().query(
				StateListEntityDB.TABLE_NAME,
				null,
				col(BaseEntityDB.LOGIN_ID) + " = ? and "
						+ col(StateListEntityDB.GROUPID) + " = ?",
				new String[] { String.valueOf(loginId), String.valueOf(gid) },
				null, null, col(StateListEntityDB.ID), "1");
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			return readState(cursor);
		} finally {
			cursor.close();
		}
	}

	/**
	 * 按 where 更新缓存的小组信息（不动所属用户和列表）。
	 */
	public synchronized void updataStateList(MicroCliquesResultProtocol state,
			String where) {
		getWritableDatabase().update(StateListEntityDB.TABLE_NAME,
				stateValues(state), where, null);
	}

	/**
	 * 从 table 表删除符合 where 的行。
	 */
	public synchronized void delete(String table, String where) {
		getWritableDatabase().delete(table, where, null);
	}

	/**
	 * 小组信息对应的列（不含 _id、_login_id、_statetype）。PLGID（群号）存 _statenumber。
	 */
	private static ContentValues stateValues(MicroCliquesResultProtocol state) {
		ContentValues values = new ContentValues();
		values.put(col(StateListEntityDB.GROUPID), state.getId());
		values.put(col(StateListEntityDB.GROUPNAME), state.getGroupName());
		values.put(col(StateListEntityDB.GROUPHEAD), state.getGroup_head());
		values.put(col(StateListEntityDB.MEMBERNUMS), state.getMember_nums());
		values.put(col(StateListEntityDB.CONTENTNUMS), state.getContent_nums());
		values.put(col(StateListEntityDB.CONTENT), state.getContent());
		values.put(col(StateListEntityDB.ISREAD), state.getIsread());
		values.put(col(StateListEntityDB.ISJOIN), state.getIsjoin());
		values.put(col(StateListEntityDB.CREATUID), state.getCreatUid());
		values.put(col(StateListEntityDB.TYPES), state.getTypes());
		values.put(col(StateListEntityDB.MEMBERLIMIT), state.getMember_limit());
		values.put(col(StateListEntityDB.MEMBERTRUE), state.getMember_true());
		values.put(col(StateListEntityDB.UPDATETIME), state.getUpdatetime());
		values.put(col(StateListEntityDB.STATENUMBER), state.getPLGID());
		return values;
	}

	private static MicroCliquesResultProtocol readState(Cursor c) {
		MicroCliquesResultProtocol state = new MicroCliquesResultProtocol();
		state.setId(getInt(c, StateListEntityDB.GROUPID));
		state.setGroupName(getString(c, StateListEntityDB.GROUPNAME));
		state.setGroup_head(getString(c, StateListEntityDB.GROUPHEAD));
		state.setMember_nums(getString(c, StateListEntityDB.MEMBERNUMS));
		state.setContent_nums(getString(c, StateListEntityDB.CONTENTNUMS));
		state.setContent(getString(c, StateListEntityDB.CONTENT));
		state.setIsread(getInt(c, StateListEntityDB.ISREAD));
		state.setIsjoin(getInt(c, StateListEntityDB.ISJOIN));
		state.setCreatUid(getInt(c, StateListEntityDB.CREATUID));
		state.setTypes(getInt(c, StateListEntityDB.TYPES));
		state.setMember_limit(getInt(c, StateListEntityDB.MEMBERLIMIT));
		state.setMember_true(getInt(c, StateListEntityDB.MEMBERTRUE));
		state.setUpdatetime(c.getLong(c.getColumnIndexOrThrow(col(StateListEntityDB.UPDATETIME))));
		state.setPLGID(getString(c, StateListEntityDB.STATENUMBER));
		return state;
	}

	// ---------------------------------------------------------------- cursor

	/** 列值为 NULL 时得空串 */
	private static String getString(Cursor c, String column) {
		String value = c.getString(c.getColumnIndexOrThrow(col(column)));
		return value == null ? "" : value;
	}

	private static int getInt(Cursor c, String column) {
		return c.getInt(c.getColumnIndexOrThrow(col(column)));
	}
}

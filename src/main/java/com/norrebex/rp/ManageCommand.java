/*
 * Hands out increasing request ids and tracks which are still outstanding. Each id is stored as
 * its decimal string in one shared static Vector, so adds, lookups and removals all go through
 * String.valueOf.
 */
package com.norrebex.rp;

import com.norrebex.util.Util;

import java.util.Vector;

/**
 * 请求管理
 */
public class ManageCommand {
	private static int id = 0;
	private static Vector vector = new Vector();
	
	public static int current_id;
	
	// 获得唯一序号
	public static int getCommandId()
	{
		id++;
		vector.addElement(String.valueOf(id));
		current_id = id;
		return id;
	}
	// 移除指令
	public static void removeCommandId(int command_id)
	{
		if (vector.contains(String.valueOf(command_id))) 
		{
			vector.removeElement(String.valueOf(command_id));
		}
	}
	// 移除最后一条指令
	public static void removeLastCommandId()
	{
		vector.removeElement(String.valueOf(id));
	}
	// 清空指令
	public static void clearCommandId()
	{
		vector.removeAllElements();
	}
	// 判断指令是否存在
	public static boolean isHasCommandId(int command_id)
	{
		boolean flag = false;
		
		// Checking also consumes: a found id is removed, so a second call for the same id returns
		// false.
		if (vector.contains(String.valueOf(command_id))) 
		{
			vector.removeElement(String.valueOf(command_id));
			flag = true;
		}
		return flag;
	}
	
	// 打印现在的commandId
	public static void printCommandId()
	{
		for (int i = 0; i < vector.size(); i++) 
		{
			Util.SystemToPrintln("ManageCommand",  ""+ i + "command" + vector.elementAt(i), 2);
		}
	}
	
}

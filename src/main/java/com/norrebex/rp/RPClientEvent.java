/*
 * Callback contract through which login and main-menu results, already built into protocol
 * objects, reach a listener.
 */
package com.norrebex.rp;

import com.norrebex.protocol.login.LoginResultProtocol;
import com.norrebex.protocol.main.MainMenuResultProtocol;

public interface RPClientEvent 
{
	// 登录返回
	public void receiveLoginResult(LoginResultProtocol logR);
	
	// 主菜单返回
	public void receiveMainMenuResult(MainMenuResultProtocol result);

}

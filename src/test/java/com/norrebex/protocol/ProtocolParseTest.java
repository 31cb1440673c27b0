package com.norrebex.protocol;

import static org.junit.Assert.assertEquals;

import com.norrebex.protocol.collect.CommentResultProtocol;
import com.norrebex.protocol.login.LoginResultProtocol;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Replies with nested objects and arrays, as the server sends them. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolParseTest {

	@Test
	public void commentWithImageArrayParsesAndSurvivesRoundTrip() throws Exception {
		CommentResultProtocol comment = new CommentResultProtocol();
		comment.fromJson(new JSONObject("{\"content_id\":5,\"comment_body\":\"好\",\"imgarr\":"
				+ "[{\"img\":\"/a.png\",\"img_s\":\"/a_s.png\"},{\"img\":\"/b.png\",\"img_s\":\"/b_s.png\"}]}"));
		assertEquals(2, comment.getImgarr().length);
		assertEquals("/b_s.png", comment.getImgarr()[1].getImg_s());
		CommentResultProtocol copy = new CommentResultProtocol();
		copy.fromJson(comment.toJson());
		assertEquals("/b.png", copy.getImgarr()[1].getImg());
		assertEquals("好", copy.getComment_body());
	}

	@Test
	public void loginNestsUserInfoAndMissingKeysKeepDefaults() throws Exception {
		LoginResultProtocol login = new LoginResultProtocol();
		login.fromJson(new JSONObject("{\"sta\":1,\"id\":3,\"userInfo\":{\"nickname\":\"小红\",\"group_nums\":4}}"));
		assertEquals(1, login.getSta());
		assertEquals("小红", login.getUserInfo().getNickname());
		assertEquals(4, login.getUserInfo().getGroup_nums());
		assertEquals("", login.getEmail());
	}
}

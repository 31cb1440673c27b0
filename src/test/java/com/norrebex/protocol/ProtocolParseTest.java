package com.norrebex.protocol;

import static org.junit.Assert.assertEquals;

import com.norrebex.protocol.collect.CommentResultProtocol;
import com.norrebex.protocol.login.LoginResultProtocol;
import com.norrebex.protocol.microcliques.StateManyResultProtocol;
import com.norrebex.protocol.survey.ProjectDuoBoInfoProtocol;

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
	public void groupMembersAndProjectStatusSurviveRoundTrip() throws Exception {
		StateManyResultProtocol group = new StateManyResultProtocol();
		group.fromJson(new JSONObject("{\"groupinfo\":{},\"user\":[{\"user_id\":7,\"nickname\":\"小李\"}]}"));
		StateManyResultProtocol groupCopy = new StateManyResultProtocol();
		groupCopy.fromJson(group.toJson());
		assertEquals(1, groupCopy.getStateManyUserResultProtocols().length);
		assertEquals(7, groupCopy.getStateManyUserResultProtocols()[0].getUser_id());

		ProjectDuoBoInfoProtocol project = new ProjectDuoBoInfoProtocol();
		project.fromJson(new JSONObject("{\"status\":2}"));
		ProjectDuoBoInfoProtocol projectCopy = new ProjectDuoBoInfoProtocol();
		projectCopy.fromJson(project.toJson());
		assertEquals(2, projectCopy.getStatus());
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

package com.norrebex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The checks and date rules the account and profile screens rely on. */
public class UtilTest {

	@Test
	public void emailAndMobileChecks() {
		assertTrue(Util.isEmail("a.b@example.com"));
		assertFalse(Util.isEmail("a.b@"));
		assertFalse(Util.isEmail("ab.example.com"));
		assertTrue(Util.isMobile("13800000001"));
		assertFalse(Util.isMobile("1380000000"));
		assertFalse(Util.isMobile("23800000001"));
		assertEquals("mail.qq.com", Util.emailStr("abc@qq.com"));
	}

	@Test
	public void idCardChecksDateAndCheckDigit() {
		assertTrue(Util.isIdCard("11010519491231002X"));
		assertTrue(Util.isIdCard("11010519491231002x"));
		assertFalse(Util.isIdCard("110105194912310021"));
		assertFalse(Util.isIdCard("110105194913310028"));
		assertTrue(Util.isIdCard("110105491231002"));
		assertFalse(Util.isIdCard("1101054912310"));
	}

	@Test
	public void dateArithmetic() {
		assertEquals("2024-03-01", Util.getBeforeAfterDate("20240229", 1).toString());
		assertEquals("2023-12-31", Util.getBeforeAfterDate("20240101", -1).toString());
		assertNull(Util.getBeforeAfterDate("2024-01-01", 1));
		assertTrue(Util.containsAny("{\"ID\":1}", "ID"));
		assertFalse(Util.containsAny("{\"id\":1}", "ID"));
	}
}

package com.pridedor.jira.planner.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PreferenceHelperTest {
	@Test
	public void eachSettingIsReadFromThePreferencesValue() {
		final String json = "{\"value\":{\"selectedFilterId\":\"12\",\"selected_view_type\":\"team\",\"selected_card_type\":\"issue\","
				+ "\"show_weekends\":true,\"show_rejected_plans\":false}}";
		assertEquals("12", PreferenceHelper.readSelectedFilterIdFromJSONString(json));
		assertEquals("team", PreferenceHelper.readSelectedViewTypeFromJSONString(json));
		assertEquals("issue", PreferenceHelper.readSelectedCardTypeFromJSONString(json));
		assertEquals("true", PreferenceHelper.readShowWeekendsFromJSONString(json));
		assertEquals("false", PreferenceHelper.readShowRejectedPlansFromJSONString(json));
	}

	@Test
	public void aMissingOrUnreadableSettingIsEmpty() {
		for (String json : new String[] {null, "{}", "{\"value\":{}}", "{not json", "[1]", "{\"value\":{\"show_weekends\":{}}}", "{\"value\":null}", "{\"value\":5}"}) {
			assertEquals(json, "", PreferenceHelper.readShowWeekendsFromJSONString(json));
		}
	}
}

package com.uu.gsd.sdk.data;

import org.json.JSONObject;

/**
 * One of the user's questions in the my-questions lists; evaluationId is its bug id.
 */
public class MyQuestionItem {

	public String evaluationId;
	public int questionType;
	public String description;
	public int status;
	public String evaluated;
	public String createTime;

	public static MyQuestionItem parse(JSONObject obj) {
		MyQuestionItem item = new MyQuestionItem();
		item.evaluationId = obj.optString("bug_id");
		item.questionType = obj.optInt("issue_type");
		item.description = obj.optString("description");
		// A missing status counts as 1, which is submitted.
		item.status = obj.optInt("status", 1);
		// Kept as text, "1" when the question has been rated.
		item.evaluated = obj.optString("is_evaluated");
		item.createTime = obj.optString("create_time");
		return item;
	}
}

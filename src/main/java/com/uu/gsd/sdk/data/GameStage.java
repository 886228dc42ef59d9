package com.uu.gsd.sdk.data;

/** A game stage (milestone) whose thread takes the replies: the player who reached it and the thread. */
public class GameStage {

	public String name;
	public String diandianxiaId;
	TopicInfo topic;

	public TopicInfo getTopic() {
		return topic;
	}

	/** The stage's thread, as forum/viewthread gives it; its first image shows the video. */
	public void setTopic(TopicInfo topic) {
		this.topic = topic;
		// topic and its images list must not be null. A topic with no image gets an empty
		// imageUrl.
		topic.imageUrl = topic.images.isEmpty() ? "" : topic.images.get(0);
		// The stage takes its name and id from the topic's author.
		name = topic.author;
		diandianxiaId = topic.uid;
	}
}

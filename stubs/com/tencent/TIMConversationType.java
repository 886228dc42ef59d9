package com.tencent;

/** Stands in for the IM SDK's (Tencent TIM) kind of conversation; the chat has one-to-one ones. */
public enum TIMConversationType {
	C2C
}

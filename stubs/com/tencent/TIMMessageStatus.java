package com.tencent;

/** Stands in for the IM SDK's (Tencent TIM) state of a message. */
public enum TIMMessageStatus {
	Sending, SendSucc, SendFail
}

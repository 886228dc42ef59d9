package com.tencent;

import java.util.List;

/**
 * Stands in for the IM SDK's (Tencent TIM) listener of new messages, added to TIMManager.
 */
public interface TIMMessageListener {

	boolean onNewMessages(List<TIMMessage> messages);
}

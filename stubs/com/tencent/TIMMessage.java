package com.tencent;

/**
 * Stands in for the IM SDK's (Tencent TIM) message. In-process; it carries nothing yet: the
 * chat's elements come with the chat screens.
 */
public class TIMMessage {
}

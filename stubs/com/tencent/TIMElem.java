package com.tencent;

/** Stands in for the IM SDK's (Tencent TIM) base of a message's elements. */
public abstract class TIMElem {

	public abstract TIMElemType getType();
}

package com.tencent;

/** Stands in for the IM SDK's (Tencent TIM) kinds of message element. */
public enum TIMElemType {
	Text, Image, Sound, File
}

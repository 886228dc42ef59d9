package com.uu.gsd.sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Looks resources up by name, so that the SDK's code needs no generated R class.
 */
public class MR {

	private static int getId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getIdByLayoutName(Context context, String name) {
		return getId(context, name, "layout");
	}

	public static int getIdByIdName(Context context, String name) {
		return getId(context, name, "id");
	}

	public static int getIdByStringName(Context context, String name) {
		return getId(context, name, "string");
	}

	public static int getIdByDrawableName(Context context, String name) {
		return getId(context, name, "drawable");
	}

	public static int getIdByStyle(Context context, String name) {
		return getId(context, name, "style");
	}

	public static int getIdByArrayName(Context context, String name) {
		return getId(context, name, "array");
	}

	public static View getViewByIdName(Context context, View root, String name) {
		return root.findViewById(getIdByIdName(context, name));
	}

	public static String getStringByName(Context context, String name) {
		return context.getString(getIdByStringName(context, name));
	}

	/** The colour's value, not its id. */
	public static int getColorByName(Context context, String name) {
		return context.getResources().getColor(getId(context, name, "color"));
	}

	public static Drawable getDrawableByName(Context context, String name) {
		return context.getResources().getDrawable(getIdByDrawableName(context, name));
	}
}

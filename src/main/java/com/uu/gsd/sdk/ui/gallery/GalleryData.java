package com.uu.gsd.sdk.ui.gallery;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * The images picked for the topic being written (file paths, at most MAX), shared by the album,
 * the composer's grid and the draft. Observers hear each change.
 */
public class GalleryData extends Observable {

	/**
	 * Both add and the grid's add cell stop at this count.
	 */
	public static final int MAX = 9;

	private static GalleryData instance;
	private final List<String> mPaths = new ArrayList<String>();

	/**
	 * Synchronized, so concurrent first calls share one instance.
	 */
	public static synchronized GalleryData getInstance() {
		if (instance == null) {
			instance = new GalleryData();
		}
		return instance;
	}

	public int getCount() {
		return mPaths.size();
	}

	public List<String> getList() {
		// Returns a copy: changing it does not change the picks.
		return new ArrayList<String>(mPaths);
	}

	public boolean contains(String path) {
		return mPaths.contains(path);
	}

	/** False when the image is there already or MAX are picked. */
	public boolean add(String path) {
		if (mPaths.contains(path) || mPaths.size() >= MAX) {
			return false;
		}
		mPaths.add(path);
		changed();
		return true;
	}

	public void remove(String path) {
		if (mPaths.remove(path)) {
			changed();
		}
	}

	/**
	 * Observers are told even when the list was already empty.
	 */
	public void clear() {
		mPaths.clear();
		changed();
	}

	private void changed() {
		setChanged();
		notifyObservers();
	}
}

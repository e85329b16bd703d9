package com.solmerio.game.util;

import android.content.Context;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Saves serializable objects (the per-mode game saves) to private files named by their key.
 */
public final class ObjectStorage {
	private static final ObjectStorage instance = new ObjectStorage();
	private Context context;

	public static ObjectStorage getInstance() {
		return instance;
	}

	public void setContext(Context context) {
		// The application context is kept so that no activity is held. This must run before
		// readObject or save.
		this.context = context.getApplicationContext();
	}

	/**
	 * Null when nothing is stored under the key or it can't be read.
	 */
	public Object readObject(String key) {
		try {
			ObjectInputStream in = new ObjectInputStream(
					this.context.openFileInput(key));
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// A missing file, an unknown class and a broken stream all read as null, the same as
			// nothing stored.
			return null;
		}
	}

	public boolean save(Serializable object, String key) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(
					this.context.openFileOutput(key, Context.MODE_PRIVATE));
			try {
				out.writeObject(object);
			} finally {
				out.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// False covers every failure to open or write; the cause is only printed.
			return false;
		}
	}
}

/*
 * Serializable pair of an int code and an untyped data payload; callers must cast getData() to the
 * type they expect.
 */
package com.solmerio.game.jewels.entity;

import java.io.Serializable;

public class Response implements Serializable {
	private int code;
	private Object data;

	public final Object getData() {
		return this.data;
	}

	public final void setCode(int code) {
		this.code = code;
	}

	public final void setData(Object data) {
		this.data = data;
	}

	public final int getCode() {
		return this.code;
	}
}

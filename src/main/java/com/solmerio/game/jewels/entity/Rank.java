/*
 * Holder for one rank entry's position number, name, date text, count, stage and score, read and
 * written through plain getters and setters. Unlike GameStorage and Response it is not
 * Serializable, and its fields are package-private.
 */
package com.solmerio.game.jewels.entity;

public class Rank {
	int rank;
	String name;
	String date;
	int count;
	int stage;
	int score;

	public final int getScore() {
		return score;
	}

	public final void setScore(int score) {
		this.score = score;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final int getStage() {
		return stage;
	}

	public final void setStage(int stage) {
		this.stage = stage;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	public final int getRank() {
		return rank;
	}

	public final void setRank(int rank) {
		this.rank = rank;
	}

	public final String getName() {
		return name;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final String getDate() {
		return date;
	}

	public final int getCount() {
		return count;
	}
}

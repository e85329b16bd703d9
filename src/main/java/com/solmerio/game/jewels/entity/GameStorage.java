/*
 * Serializable snapshot of one game's progress: scores, stage, pass flag, elapsed time, target
 * score and a raw stageRecords map. Menu reads it from ObjectStorage under the "gameStorge" keys,
 * shows curStage and curScore in its restart prompt, and passes the object to Star as an intent
 * extra. It crosses Java serialization, so every field and every stageRecords key and value must
 * stay serializable. With no serialVersionUID declared, changing the fields changes the derived
 * one and can make earlier saves unreadable.
 */
package com.solmerio.game.jewels.entity;

import java.io.Serializable;
import java.util.HashMap;

public final class GameStorage implements Serializable {

	private long maxScore;
	private long curScore;
	private int curStage;
	private boolean passStage;
	private long elapsedTime;
	private HashMap stageRecords;
	private long targetScore;

	public final long getTargetScore() {
		return this.targetScore;
	}

	public final void setTargetScore(long targetScore) {
		this.targetScore = targetScore;
	}

	public final long getMaxScore() {
		return this.maxScore;
	}

	public final void setCurStage(int curStage) {
		this.curStage = curStage;
	}

	public final void setElapsedTime(long elapsedTime) {
		this.elapsedTime = elapsedTime;
	}

	public final void setStageRecords(HashMap stageRecords) {
		this.stageRecords = stageRecords;
	}

	public final void setPassStage(boolean passStage) {
		this.passStage = passStage;
	}

	public final long getElapsedTime() {
		return this.elapsedTime;
	}

	public final void setMaxScore(long maxScore) {
		this.maxScore = maxScore;
	}

	public final long getCurScore() {
		return this.curScore;
	}

	public final void setCurScore(long curScore) {
		this.curScore = curScore;
	}

	public final int getCurStage() {
		return this.curStage;
	}

	public final boolean isPassStage() {
		return this.passStage;
	}

	public final HashMap getStageRecords() {
		return this.stageRecords;
	}

	public final String toString() {
		return new StringBuilder()
				.append("maxScore ")
				.append(this.maxScore)
				.append("curScore")
				.append(this.curScore)
				.append("curStage")
				.append(this.curStage)
				.append("isPassStage")
				.append(this.passStage).toString();
	}
}

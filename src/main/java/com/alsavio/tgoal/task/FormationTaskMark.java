/*
 * Carries one FormationInfo reference, set by the constructor and replaceable through the setter;
 * toString wraps the inherited text in TAG and does not show the reference.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;
import com.alsavio.tgoal.bean.FormationInfo;

public class FormationTaskMark extends TaskMark {
	public static final String TAG = FormationTaskMark.class.getSimpleName();

	/**
	 * Held by reference exactly as passed, null included; the setter swaps the reference without
	 * copying anything.
	 */
	private FormationInfo formationInfo;

	public FormationTaskMark(FormationInfo formationInfo) {
		this.formationInfo = formationInfo;
	}

	public FormationInfo getFormationInfo() {
		return formationInfo;
	}

	public void setFormationInfo(FormationInfo formationInfo) {
		this.formationInfo = formationInfo;
	}

	@Override
	public String toString() {
		return TAG + " [toString()=" + super.toString() + "]";
	}
}

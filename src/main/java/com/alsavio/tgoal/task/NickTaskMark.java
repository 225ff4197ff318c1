/*
 * Carries a nickname string, set by the constructor and replaceable through setNick; neither path
 * checks for null.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

@SuppressWarnings("serial")
public class NickTaskMark extends TaskMark {
    public static final String NAME = NickTaskMark.class.getSimpleName( );

    private String nick;

    public NickTaskMark(String nick) {
		this.nick = nick;
	}

	/**
	 * The nickname is not included here; output is NAME plus the inherited string.
	 */
	@Override
	public String toString( ) {
        return NAME + " [toString()=" + super.toString( ) + "]";
    }

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}


}

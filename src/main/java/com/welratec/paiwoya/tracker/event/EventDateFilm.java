/*
 * String constants naming the date-film event and its issue, join and pending actions.
 */
package com.welratec.paiwoya.tracker.event;

import java.io.Serializable;

/**
 * DateFilm 行为
 */
public class EventDateFilm implements Serializable {
	public static final String EVENT_NAME="dateFilm";
	public static final String ISSUE="issueDateFilm";//发布约人
	public static final String JOIN="joinDateFilm";//参与约影
	public static final String TBD="TBD";//待定
}

/*
 * Groups public banner, league, topic and talent lists in one Serializable holder, each staying
 * null until assigned.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GroundDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	public ArrayList<BannerDetail> banner;
	public ArrayList<LeagueInfo> league;
	public ArrayList<TopicInfo> topic;
	public ArrayList<Talent> talent;
}

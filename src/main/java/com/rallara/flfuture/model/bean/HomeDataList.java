/*
 * Serializable payload for a home screen: one string plus five lists, one of GameForumItem and
 * four of HomeDataTopAd. Every list getter replaces a null field with a new empty ArrayList and
 * stores it, so callers never receive null and items added to the returned list stay in this
 * object. Setters keep the passed reference, so null can be stored; it is replaced only on the
 * next get.
 */
package com.rallara.flfuture.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeDataList implements Serializable{

	private static final long serialVersionUID = -2660030904228894129L;
	
	/**
	 * Its getter does not default it, so it reads null until set.
	 */
	private String msglists;
	private ArrayList<GameForumItem> forumlists;
	private ArrayList<HomeDataTopAd> topAd;
	private ArrayList<HomeDataTopAd> textAD;
	private ArrayList<HomeDataTopAd> strategy;
	private ArrayList<HomeDataTopAd> ent;
	
	public void setMsglists(String msglists) {
		this.msglists = msglists;
	}
	public String getMsglists() {
		return msglists;
	}
	public void setForumlists(ArrayList<GameForumItem> forumlists) {
		this.forumlists = forumlists;
	}
	public ArrayList<GameForumItem> getForumlists() {
		if(forumlists == null){
			forumlists = new ArrayList<GameForumItem>();
		}
		return forumlists;
	}
	public void setTopAd(ArrayList<HomeDataTopAd> topAd) {
		this.topAd = topAd;
	}
	public ArrayList<HomeDataTopAd> getTopAd() {
		if(topAd == null){
			topAd = new ArrayList<HomeDataTopAd>();
		}
		return topAd;
	}
	public void setTextAD(ArrayList<HomeDataTopAd> textAD) {
		this.textAD = textAD;
	}
	public ArrayList<HomeDataTopAd> getTextAD() {
		if(textAD == null){
			textAD = new ArrayList<HomeDataTopAd>();
		}
		return textAD;
	}
	public void setStrategy(ArrayList<HomeDataTopAd> strategy) {
		this.strategy = strategy;
	}
	public ArrayList<HomeDataTopAd> getStrategy() {
		if(strategy == null){
			strategy = new ArrayList<HomeDataTopAd>();
		}
		return strategy;
	}
	public void setEnt(ArrayList<HomeDataTopAd> ent) {
		this.ent = ent;
	}
	public ArrayList<HomeDataTopAd> getEnt() {
		if(ent == null){
			ent = new ArrayList<HomeDataTopAd>();
		}
		return ent;
	}
}

/*
 * Holds two maps keyed by strings, one to Hand values and one to integer lists. The constructor
 * replaces the initial empty maps with the references it is given rather than copies.
 */
package com.galronix.game.doudizhu.shared;

import com.galronix.game.doudizhu.shared.model.Hand;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Combo {
	public Map<String, Hand> comboList = new HashMap<String, Hand>();
	public Map<String, List<Integer>> comboListNum = new HashMap<String, List<Integer>>();
	
	public Combo(Map<String, Hand> cList, Map<String, List<Integer>> cListNum) {
		comboList = cList;
		comboListNum = cListNum;
	}

}

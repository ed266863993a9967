/*
 * Fills a score table of twelve panel labels from the honor score config: one row for the highest
 * threshold, ten rows for ranges between consecutive thresholds, and a fixed explanation row for
 * bankruptcy. The constructor copies the config's keys into a list in the map's iteration order
 * and reads that order as ascending. Each row's text comes from splitting a localized template on
 * its marker and inserting the range bounds and the value the map holds for the range's lower key.
 * When no config is loaded, a new HonorScoreConfig is stored on DouDiZhu first, so later readers
 * get the same instance.
 */
package com.galronix.game.doudizhu.client.widget;

import com.galronix.game.doudizhu.client.DouDiZhu;
import com.galronix.game.doudizhu.client.assets.R;
import com.galronix.game.doudizhu.shared.model.config.HonorScoreConfig;
import com.galronix.libgdx.overlap2d.SchemeWidget;
import com.galronix.libgdx.widget.PanelLabel;

import java.util.ArrayList;
import java.util.List;

public class ScoreInformationWidget extends SchemeWidget
{
	
	public enum id
	{
		HighestScore,
		SecondScore,
		ThirdScore,
		FourthScore,
		FifthScore,
		SixthScore,
		SeventhScore,
		EighthScore,
		NinthScore,
		TenthScore,
		EleventhScore,
		BankruptScore
	}
	
	public PanelLabel mScoreLabel1 = null;;
	public PanelLabel mScoreLabel2 = null;;
	public PanelLabel mScoreLabel3 = null;;
	public PanelLabel mScoreLabel4 = null;;
	public PanelLabel mScoreLabel5 = null;;
	public PanelLabel mScoreLabel6 = null;;
	public PanelLabel mScoreLabel7 = null;;
	public PanelLabel mScoreLabel8 = null;;
	public PanelLabel mScoreLabel9 = null;;
	public PanelLabel mScoreLabel10 = null;;
	public PanelLabel mScoreLabel11 = null;;
	public PanelLabel mScoreLabelBankrupt = null;;
	
	public ScoreInformationWidget() {
		super(R.raw.scoreinfo);
		
		mScoreLabel1 = (PanelLabel) findActorByID(id.HighestScore);
		mScoreLabel2 = (PanelLabel) findActorByID(id.SecondScore);
		mScoreLabel3 = (PanelLabel) findActorByID(id.ThirdScore);
		mScoreLabel4 = (PanelLabel) findActorByID(id.FourthScore);
		mScoreLabel5 = (PanelLabel) findActorByID(id.FifthScore);
		mScoreLabel6 = (PanelLabel) findActorByID(id.SixthScore);
		mScoreLabel7 = (PanelLabel) findActorByID(id.SeventhScore);
		mScoreLabel8 = (PanelLabel) findActorByID(id.EighthScore);
		mScoreLabel9 = (PanelLabel) findActorByID(id.NinthScore);
		mScoreLabel10 = (PanelLabel) findActorByID(id.TenthScore);
		mScoreLabel11 = (PanelLabel) findActorByID(id.EleventhScore);
		mScoreLabelBankrupt = (PanelLabel) findActorByID(id.BankruptScore);
		// The bankruptcy row holds a fixed explanation string instead of config numbers.
		mScoreLabelBankrupt.setText(R.strings.rank_label_explainscore.getString());
		
		List<Integer> configList = new ArrayList<Integer>();
		// Keys go into a list so rows can pick them by position; the last index is treated as the
		// top threshold.
		if(DouDiZhu.getScoreConfig()!=null){
			for (int key : DouDiZhu.getScoreConfig().getHonorScore().keySet()) {
			    configList.add(key);
			}
		} else {
			DouDiZhu.setScoreConfig(new HonorScoreConfig());
			for (int key : DouDiZhu.getScoreConfig().getHonorScore().keySet()) {
			    configList.add(key);
			}
		}
		// "XXX" in the texts marks where the numbers go
		String [] array = R.strings.rank_label_scorehighest.getString().split("XXX");
		String text=array[0]+String.valueOf(configList.get(configList.size()-1))+array[1]+
				String.valueOf(DouDiZhu.getScoreConfig().getHonorScore().get(configList.get(configList.size()-1)));
		mScoreLabel1.setText(text);
		
		// The range template must split into at least three parts; array[0] is never used, so each
		// range row begins with its lower bound.
		array = R.strings.rank_label_scoreother.getString().split("XXX");
		
		// Row for the last two keys k[n-2] and k[n-1]: lower bound k[n-2]+1, upper bound k[n-1],
		// then the value for k[n-2]; keys 100 and 200 give 101, array[1], 200, array[2] and the
		// value stored for 100.
		text=(configList.get(configList.size()-2)+1)+array[1]+String.valueOf(configList.get(configList.size()-1))+array[2]+
				String.valueOf(DouDiZhu.getScoreConfig().getHonorScore().get(configList.get(configList.size()-2)));
		mScoreLabel2.setText(text);
		text=(configList.get(configList.size()-3)+1)+array[1]+String.valueOf(configList.get(configList.size()-2))+array[2]+
				String.valueOf(DouDiZhu.getScoreConfig().getHonorScore().get(configList.get(configList.size()-3)));
		mScoreLabel3.setText(text);
		text=(configList.get(configList.size()-4)+1)+array[1]+String.valueOf(configList.get(configList.size()-3))+array[2]+
				String.valueOf(DouDiZhu.getScoreConfig().getHonorScore().get(configList.get(configList.size()-4)));
		mScoreLabel4.setText(text);
		text=(configList.get(configList.size()-5)+1)+array[1]+String.valueOf(configList.get(configList.size()-4))+array[2]+
				String.valueOf(DouDiZhu.getScoreConfig().getHonorScore().get(configList.get(configList.size()-5)));
		mScoreLabel5.setText(text);
		text=(configList.get(configList.size()-6)+1)+array[1]+String.valueOf(configList.get(configList.size()-5))+array[2]+
				String.valueOf(DouDiZhu.getScoreConfig().getHonorScore().get(configList.get(configList.size()-6)));
		mScoreLabel6.setText(text);
		text=(configList.get(configList.size()-7)+1)+array[1]+String.valueOf(configList.get(configList.size()-6))+array[2]+
				String.valueOf(DouDiZhu.getScoreConfig().getHonorScore().get(configList.get(configList.size()-7)));
		mScoreLabel7.setText(text);
		text=(configList.get(configList.size()-8)+1)+array[1]+String.valueOf(configList.get(configList.size()-7))+array[2]+
				String.valueOf(DouDiZhu.getScoreConfig().getHonorScore().get(configList.get(configList.size()-8)));
		mScoreLabel8.setText(text);
		// Rows 9 to 11 index from the front; with exactly eleven keys size-8 is 3, so row 8 covers
		// k[3]+1 to k[4] and these rows carry on down with no gap or overlap.
		text=(configList.get(2)+1)+array[1]+String.valueOf(configList.get(3))+array[2]+
				String.valueOf(DouDiZhu.getScoreConfig().getHonorScore().get(configList.get(2)));
		mScoreLabel9.setText(text);
		text=(configList.get(1)+1)+array[1]+String.valueOf(configList.get(2))+array[2]+
				String.valueOf(DouDiZhu.getScoreConfig().getHonorScore().get(configList.get(1)));
		mScoreLabel10.setText(text);
		// The lowest row starts at k[0] itself rather than k[0]+1, so its range includes the
		// smallest key.
		text=String.valueOf(configList.get(0))+array[1]+String.valueOf(configList.get(1))+array[2]+
				String.valueOf(DouDiZhu.getScoreConfig().getHonorScore().get(configList.get(0)));
		mScoreLabel11.setText(text);
	}

	/**
	 * Returns all twelve constants of this widget's id enum to the SchemeWidget base.
	 */
	@Override
	protected Enum[] getIDs()
	{
		return id.values();
	}
}

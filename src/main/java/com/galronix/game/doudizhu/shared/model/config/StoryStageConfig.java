/*
 * Builds the fixed story-stage table as one Jackson-mapped record. newInstance fills stages 1 to
 * 19 from two shared star conditions plus a third condition built per stage. It then replaces
 * stages 7 and 14 with one mid-boss condition map and adds stage 20 with a final-boss map. Callers
 * read the result through getConfigStoryStage, which returns the live map.
 */
package com.galronix.game.doudizhu.shared.model.config;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galronix.game.doudizhu.shared.model.Reward;
import com.galronix.game.doudizhu.shared.model.StoryStage;
import com.galronix.game.doudizhu.shared.model.StoryStarCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StoryStageConfig
{
	/**
	 * Serialized as "_id" and defaulting to the fully qualified class name, so every instance
	 * carries the same identifier.
	 */
	@JsonProperty("_id")
	private String configID = StoryStageConfig.class.getName();
	/**
	 * Keyed by stage number. LinkedHashMap keeps first-insertion order, so replacing keys 7 and 14
	 * later leaves them in place and iteration runs 1 to 20.
	 */
	private Map<Integer, StoryStage> configStoryStage = new LinkedHashMap<Integer, StoryStage>();

	/**
	 * Package-private, so outside this package instances come from newInstance or from Jackson,
	 * which can call a non-public no-argument constructor.
	 */
	StoryStageConfig()
	{
	}

	public String getConfigID()
	{
		return configID;
	}

	public Map<Integer, StoryStage> getConfigStoryStage()
	{
		return configStoryStage;
	}

	public static StoryStageConfig newInstance()
	{
		StoryStageConfig config = new StoryStageConfig();
		// The conditions for keys 1 and 2 are single objects reused by every normal stage map
		// built below.
		StoryStarCondition normalStarCondition1Chapter1 = new StoryStarCondition(1, null, 1);
		StoryStarCondition normalStarCondition2Chapter1 = new StoryStarCondition(2, new Reward(0, 2000.0, 62), 1);
		StoryStarCondition normalStarCondition3Chapter1 = new StoryStarCondition(3, new Reward(2, 5.0, 62), 10);

		List<Integer> stageStarAmount = new ArrayList<>();
		stageStarAmount.add(10);
		stageStarAmount.add(20);
		stageStarAmount.add(40);
		stageStarAmount.add(60);
		stageStarAmount.add(80);
		stageStarAmount.add(100);
		stageStarAmount.add(200);
		stageStarAmount.add(300);
		stageStarAmount.add(400);
		stageStarAmount.add(500);
		stageStarAmount.add(600);
		stageStarAmount.add(700);
		stageStarAmount.add(800);
		stageStarAmount.add(1000);
		stageStarAmount.add(1200);
		stageStarAmount.add(1400);
		stageStarAmount.add(1600);
		stageStarAmount.add(1800);
		stageStarAmount.add(2000);
		stageStarAmount.add(3000);

		// Builds stages 1 to 19. The third condition's amount grows by ten per stage: i = 1 gives
		// 20 and i = 19 gives 200.
		for(int i = 1; i < 20; i++)
		{
			normalStarCondition3Chapter1.setStoryStarConditionAmount((i + 1) * 10);
			StoryStarCondition tempCondition3 = new StoryStarCondition(normalStarCondition3Chapter1.getStoryStarConditionType(), normalStarCondition3Chapter1.getStoryStarReward(), ((i + 1) * 10));
			// A fresh map for each stage, so the third entry differs between stages while entries
			// 1 and 2 point at the same objects.
			Map<Integer, StoryStarCondition> normalStarRewardChapter1 = new HashMap<Integer, StoryStarCondition>();
			normalStarRewardChapter1.put(1, normalStarCondition1Chapter1);
			normalStarRewardChapter1.put(2, normalStarCondition2Chapter1);
			normalStarRewardChapter1.put(3, tempCondition3);
			StoryStage normalStage = new StoryStage(i, normalStarRewardChapter1, 0, 0);
			config.configStoryStage.put(normalStage.getStoryStageNum(), normalStage);
		}

		StoryStarCondition midBossStarCondition1Chapter1 = new StoryStarCondition(1, new Reward(0, 10000.0, 62), 1);
		StoryStarCondition midBossStarCondition2Chapter1 = new StoryStarCondition(2, new Reward(2, 50.0, 62), 1);
		StoryStarCondition midBossStarCondition3Chapter1 = new StoryStarCondition(3, new Reward(6, 25.0, 62), 1000);
		// One map instance backs both stage 7 and stage 14, so changing an entry for one changes
		// it for the other.
		Map<Integer, StoryStarCondition> midBossStarRewardChapter1 = new HashMap<Integer, StoryStarCondition>();
		midBossStarRewardChapter1.put(1, midBossStarCondition1Chapter1);
		midBossStarRewardChapter1.put(2, midBossStarCondition2Chapter1);
		midBossStarRewardChapter1.put(3, midBossStarCondition3Chapter1);

		StoryStarCondition finalBossStarCondition1Chapter1 = new StoryStarCondition(1, new Reward(0, 25000.0, 62), 1);
		StoryStarCondition finalBossStarCondition2Chapter1 = new StoryStarCondition(2, new Reward(2, 100.0, 62), 1);
		StoryStarCondition finalBossStarCondition3Chapter1 = new StoryStarCondition(3, new Reward(6, 50.0, 62), 3000);
		Map<Integer, StoryStarCondition> finalBossStarRewardChapter1 = new HashMap<Integer, StoryStarCondition>();
		finalBossStarRewardChapter1.put(1, finalBossStarCondition1Chapter1);
		finalBossStarRewardChapter1.put(2, finalBossStarCondition2Chapter1);
		finalBossStarRewardChapter1.put(3, finalBossStarCondition3Chapter1);

		StoryStage storyStage7 = new StoryStage(7, midBossStarRewardChapter1, 10, 1);
		StoryStage storyStage14 = new StoryStage(14, midBossStarRewardChapter1, 25, 2);
		StoryStage storyStage20 = new StoryStage(20, finalBossStarRewardChapter1, 40, 3);
		// Putting keys 7 and 14 replaces the normal stages built by the loop. Key 20 is new
		// because the loop stops at 19.
		config.configStoryStage.put(storyStage7.getStoryStageNum(), storyStage7);
		config.configStoryStage.put(storyStage14.getStoryStageNum(), storyStage14);
		config.configStoryStage.put(storyStage20.getStoryStageNum(), storyStage20);
		return config;
	}
}

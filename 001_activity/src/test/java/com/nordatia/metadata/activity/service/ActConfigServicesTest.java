/*
 * Runs, inside the Spring context from applicationContext-metadata.xml, three integration tests
 * against the activity config services. The first test covers the share-deploy key/type/value
 * rows, including the day limit that judgeOverBindTime reads. The second covers poster config
 * lookup by key. The third covers picking a user's top rice level and the per-user counter. Each
 * test makes its keys or user ids from System.nanoTime, so it writes rows that earlier runs on the
 * same database did not.
 */
package com.nordatia.metadata.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nordatia.metadata.activity.entity.ActWeiXinShareDeploy;
import com.nordatia.metadata.activity.entity.RiceLevel;
import com.nordatia.metadata.activity.entity.poster.ActPosterConfig;
import com.nordatia.metadata.activity.entity.poster.ActPosterUserDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** Activity key/type/value config, poster config, rice level and its counter. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class ActConfigServicesTest {

	/**
	 * One day in milliseconds, 86,400,000. The 24L makes the product long, so 3 * DAY and 8 * DAY
	 * below are long too.
	 */
	private static final long DAY = 24L * 3600 * 1000;

	@Autowired
	private ActWeiXinShareDeployService deployService;
	@Autowired
	private ActPosterConfigService posterConfigService;
	@Autowired
	private RiceLevelService riceLevelService;

	@Test
	public void configByKeyAndPosterRewardDayLimit() {
		String key = "k" + System.nanoTime();
		ActWeiXinShareDeploy deploy = new ActWeiXinShareDeploy();
		deploy.setActivityKey(key);
		deploy.setActivityType("openshare");
		deploy.setValue("v");
		deployService.save(deploy);
		// The row can be found by its key alone and also by its key together with its type.
		assertEquals("v", deployService.getActWeiXinShareDeploy(key).getValue());
		assertEquals("v", deployService.getActWeiXinShareDeploy(key, "openshare").getValue());

		// the one row that holds the day limit of poster rewards
		ActWeiXinShareDeploy limit = deployService.getActWeiXinShareDeploy("SHARE_POSTER_ACT_KEY", "send_reward_day_limit");
		// The row may already exist from an earlier run. Reusing it means save updates it, so
		// there stays a single row for that key and type.
		if (limit == null) {
			limit = new ActWeiXinShareDeploy();
			limit.setActivityKey("SHARE_POSTER_ACT_KEY");
			limit.setActivityType("send_reward_day_limit");
		}
		// The limit is stored as the text "7", and the assertions below expect it to act as seven
		// days.
		limit.setValue("7");
		deployService.save(limit);
		ActPosterUserDTO dto = new ActPosterUserDTO();
		// A binding 3 days ago is inside the 7-day limit, so the result is false. The call also
		// fills dto's limitTime with the limit it read.
		assertFalse(deployService.judgeOverBindTime(dto, new Date(System.currentTimeMillis() - 3 * DAY)));
		assertEquals(7, dto.getLimitTime());
		// A binding 8 days ago is past the 7-day limit, so the result is true.
		assertTrue(deployService.judgeOverBindTime(dto, new Date(System.currentTimeMillis() - 8 * DAY)));
	}

	@Test
	public void posterConfigByKey() {
		String key = "k" + System.nanoTime();
		ActPosterConfig config = new ActPosterConfig();
		config.setActKey(key);
		config.setActName("海报");
		posterConfigService.save(config);
		assertEquals("海报", posterConfigService.getActPosterConfig(key).getActName());
		assertNull(posterConfigService.getActPosterConfig(key + "x"));
	}

	@Test
	public void riceLevelAndCachedCounter() {
		long userId = System.nanoTime();
		List<RiceLevel> levels = new ArrayList<RiceLevel>();
		// The levels are saved out of order. The expected "a10" shows the pick is not the largest
		// string, because as text "a7" sorts after "a10".
		for (String level : new String[] { "a0", "a7", "a4", "a10" }) {
			RiceLevel riceLevel = new RiceLevel();
			riceLevel.setUserId(userId);
			riceLevel.setLevel(level);
			riceLevelService.save(riceLevel);
			levels.add(riceLevel);
		}
		assertEquals("a10", riceLevelService.getUserLevelByList(levels).getLevel());
		// The same pick is made from the rows read back by user id, so the saves above are what
		// getUserLevelByUserId returns.
		assertEquals("a10", riceLevelService.getUserLevelByList(riceLevelService.getUserLevelByUserId(userId)).getLevel());

		// A fresh user id starts at count 0. addCount with 0 as its second argument returns the
		// new count, 1, and getCount then reads that 1 back.
		assertEquals(0, riceLevelService.getCount(userId));
		assertEquals(1, riceLevelService.addCount(userId, 0));
		assertEquals(1, riceLevelService.getCount(userId));
	}
}

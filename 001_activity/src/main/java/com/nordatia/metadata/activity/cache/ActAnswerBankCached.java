package com.nordatia.metadata.activity.cache;

import com.alibaba.fastjson.JSONObject;
import com.nordatia.base.utils.SpringUtil;
import com.nordatia.base.utils.springside.Collections3;
import com.nordatia.metadata.activity.entity.answer.ActAnswerBank;
import com.nordatia.metadata.activity.service.answer.ActAnswerBankService;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.spy.memcached.MemcachedClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 活动:在线答题 的题库缓存
 *
 */
public class ActAnswerBankCached {

	private ActAnswerBankCached() {
	}

	private static Logger logger = LoggerFactory.getLogger(ActAnswerBankCached.class);
	private static ActAnswerBankService actAnswerBankService;
	private static MemcachedClient memcachedClient;

	private static final String BANK_PREFIX = "ActAnswerBank";

	private static final int EXPIRE_TIME = 0; //0永久

	/**
	 * Filled by the static block below and kept in step by updateCached. It stays empty when no
	 * banks load or initialization fails; getRandomQuestion then returns an empty list.
	 */
	private static List<Long> allKeys = new ArrayList<Long>();

	static {
		try {
			actAnswerBankService = (ActAnswerBankService) SpringUtil.getBean("actAnswerBankService");
			memcachedClient = (MemcachedClient) SpringUtil.getBean("memcachedClient");
			List<ActAnswerBank> banks = actAnswerBankService.findAll2();
			if(Collections3.isNotEmpty(banks)){
				allKeys = new ArrayList<Long>(banks.size());
				for(ActAnswerBank b : banks){
					set(b);
					allKeys.add(b.getId());
				}
			}
		} catch (Exception e) {
			// Initialization errors are only logged so the class still loads; later calls then
			// fail and are handled by each caller's own catch.
			logger.error("在线答题活动:题库缓存初始化失效", e);
		}
	}

	/**
	 * 随机挑选题库
	 */
	public synchronized static List<ActAnswerBank> getRandomQuestion(int quantity) {
		//随机数组
		Random random = new Random();
		List<Long> randomKeys = new ArrayList<>(quantity);
		List<ActAnswerBank> result = new ArrayList<>(quantity);
		try {
			Long randomKey;
			//题目数量不能超过题库总数,否则无法选出不重复的题目
			for (int i = 0; i < quantity && i < allKeys.size(); i++) {
				randomKey = allKeys.get(random.nextInt(allKeys.size()));
				//防止出现两道相同的题目
				while (randomKeys.contains(randomKey)) {
					randomKey = allKeys.get(random.nextInt(allKeys.size()));
				}
				randomKeys.add(randomKey);
				result.add(ActAnswerBankCached.get(randomKey.toString()));
			}

		} catch (Exception e) {
			logger.error("在线答题活动:在随机抽取题目的中,出现了错误", e);
		}
		return result;
	}

	public static ActAnswerBank getAnswerBank(Long bankId){
		return ActAnswerBankCached.get(bankId.toString());
	}

	private static ActAnswerBank get(String key) {
		// Entries are JSON strings stored under the prefix plus the id. For example, id 12 is
		// stored under the key ActAnswerBank12. A missing entry is read again from the database.
		Object cached = memcachedClient.get(BANK_PREFIX+key);
		if (cached == null) {
			ActAnswerBank bank = actAnswerBankService.getActAnswerBank(Long.valueOf(key));
			if (bank != null) {
				set(bank);
			}
			return bank;
		}
		return JSONObject.parseObject(cached.toString(),ActAnswerBank.class);
	}

	private static void set(ActAnswerBank b) {
		memcachedClient.set(BANK_PREFIX+b.getId().toString(), EXPIRE_TIME, JSONObject.toJSONString(b));
	}


	/**
	 * Insert and update both overwrite the whole cached entry; insert adds the id to the draw.
	 * Delete only removes a key that is present, and drops the id from the draw.
	 */
	public synchronized static void updateCached(ActAnswerBank bank, ActAnswerBankService.CachedOperation operation){
		switch(operation) {
			case insert:
				ActAnswerBankCached.set(bank);
				allKeys.add(bank.getId());
				break;
			case update:
				ActAnswerBankCached.set(bank);
				break;
			case delete:
				if(memcachedClient.get(BANK_PREFIX+bank.getId()) != null) {
					memcachedClient.delete(BANK_PREFIX+bank.getId());
				}
				allKeys.remove(bank.getId());
				break;
			default:
				break;
		}
	}


}

/*
 * Runs integration tests in the Spring context for the online quiz. The first test checks that
 * ActAnswerBankCached gives random distinct questions, that the service writes each saved question
 * to memcached, and that a deleted cache entry is read back from the database. It also checks that
 * deleting questions removes them from the draw. The second test stores an answer trace with three
 * question rows, marks one wrong, counts it, and records a friend's help against the trace.
 */
package com.nordatia.metadata.activity.service.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.spy.memcached.MemcachedClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.nordatia.metadata.activity.cache.ActAnswerBankCached;
import com.nordatia.metadata.activity.dao.answer.ActAnswerBankDao;
import com.nordatia.metadata.activity.dao.answer.ActAnswerTraceDao;
import com.nordatia.metadata.activity.dao.answer.ActAnswerTraceHelpDao;
import com.nordatia.metadata.activity.entity.answer.ActAnswerBank;
import com.nordatia.metadata.activity.entity.answer.ActAnswerTrace;
import com.nordatia.metadata.activity.entity.answer.ActAnswerTraceDet;

/**
 * Online quiz: the question bank in memcached, the answer trail and friend help.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class ActAnswerBankServiceTest {

	@Autowired
	private ActAnswerBankService bankService;
	@Autowired
	private ActAnswerBankDao bankDao;
	@Autowired
	private MemcachedClient memcachedClient;
	@Autowired
	private ActAnswerTraceDetService detService;
	@Autowired
	private ActAnswerTraceDao traceDao;
	@Autowired
	private ActAnswerTraceHelpDao helpDao;

	@Test
	public void randomQuestionsFromMemcached() throws Exception {
		// banks stored before the cache class loads are the ones it draws from
		for (int i = 0; i < 5; i++) {
			bankDao.save(new ActAnswerBank());
		}
		// Asking for 5 returns 5, and the id set below shows they are 5 different questions.
		List<ActAnswerBank> questions = ActAnswerBankCached.getRandomQuestion(5);
		assertEquals(5, questions.size());
		Set<Long> ids = new HashSet<Long>();
		for (ActAnswerBank bank : questions) {
			ids.add(bank.getId());
		}
		assertEquals(5, ids.size());

		// every write goes to memcached as well
		ActAnswerBank bank = new ActAnswerBank();
		bankService.save(bank);
		assertEquals(bank.getId(), ActAnswerBankCached.getAnswerBank(bank.getId()).getId());
		// an entry gone from memcached is read again from the database
		memcachedClient.delete("ActAnswerBank" + bank.getId()).get();
		assertEquals(bank.getId(), ActAnswerBankCached.getAnswerBank(bank.getId()).getId());

		// a question saved through the service is drawn, deleted ones no longer are
		Map<Long, ActAnswerBank> others = bankService.findAll();
		others.remove(bank.getId());
		bankService.delete(new ArrayList<ActAnswerBank>(others.values()));
		questions = ActAnswerBankCached.getRandomQuestion(5);
		// Asking for 5 when only 1 question remains returns just that one.
		assertEquals(1, questions.size());
		assertEquals(bank.getId(), questions.get(0).getId());
	}

	@Test
	public void answerTrailAndHelp() {
		// save returns the stored trace; its id links the detail and help rows below.
		long traceId = traceDao.save(new ActAnswerTrace()).getId();
		List<ActAnswerTraceDet> dets = new ArrayList<ActAnswerTraceDet>();
		for (int i = 1; i <= 3; i++) {
			ActAnswerTraceDet det = new ActAnswerTraceDet();
			det.setTraceId(traceId);
			det.setBankId(100L + i);
			det.setIndexNo(i);
			dets.add(det);
		}
		// batchInsert returns one entry per inserted row, 3 here.
		assertEquals(3, detService.batchInsert(dets).length);
		ActAnswerTraceDet second = detService.findQuestionByTraceIdAndIndexNo(traceId, 2);
		// Marking the question at index 2 wrong makes the wrong count 1.
		detService.update(second.getId(), 2, ActAnswerTraceDet.ISRIGHT_ERROR);
		assertEquals(1, detService.countWrongQuestions(traceId).intValue());

		// the help table is not an entity: schema/activity.sql creates it
		helpDao.insert(traceId, "u9");
		// After u9 has helped once, the same helper is not allowed again on this trace.
		assertFalse(helpDao.isAllowHelp(traceId, "u9"));
		assertEquals(1, helpDao.countHelpTimes(traceId).intValue());
	}
}

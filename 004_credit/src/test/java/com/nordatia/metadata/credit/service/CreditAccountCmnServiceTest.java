/*
 * Spring integration tests that load applicationContext-metadata.xml and drive
 * CreditAccountCmnService against the configured store. They create an account, read it back,
 * check usable credit, move the used amount up and down, and toggle the status.
 */
package com.nordatia.metadata.credit.service;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.nordatia.metadata.credit.entity.CreditAccount;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext-metadata.xml")
public class CreditAccountCmnServiceTest {

	@Autowired
	private CreditAccountCmnService creditAccountCmnService;

	@Test
	public void createsUsesAndChecksAnAccount() {
		// A nanoTime value serves as a user id that is unlikely to match rows left by other runs.
		long userId = System.nanoTime();
		CreditAccount account = creditAccountCmnService.createCreditAccount(userId, 5000, "id", "r");
		CreditAccount read = creditAccountCmnService.getCreditAccountByUserId(userId);
		assertEquals(account.getId(), read.getId());
		assertEquals(CreditAccount.STATUS_NORMAL, read.getStatus());
		assertEquals(0.0, read.getUsedAmount(), 0);

		// Boundary check on a 5000 account with nothing used: exactly 5000 fits, one cent more
		// does not, and a user without an account gets false.
		assertTrue(creditAccountCmnService.isUsable(userId, 5000.0));
		assertFalse(creditAccountCmnService.isUsable(userId, 5000.01));
		assertFalse(creditAccountCmnService.isUsable(userId + 1, 1.0)); // no account

		creditAccountCmnService.useCreditAccount(account.getId(), 1200.5);
		creditAccountCmnService.recoverCreditAccount(account.getId(), 200.5);
		// 0 + 1200.5 − 200.5 leaves 1000 used; the small delta absorbs floating-point rounding.
		assertEquals(1000.0, creditAccountCmnService.getCreditAccount(account.getId()).getUsedAmount(), 0.0001);
	}

	@Test
	public void disablesAndEnablesAnAccount() {
		long userId = System.nanoTime();
		CreditAccount account = creditAccountCmnService.createCreditAccount(userId, 100, "id", "r");
		creditAccountCmnService.disableCreditAccount(account);
		// The account is re-read by id, so the assertion checks the status the service returns
		// rather than the passed instance.
		assertEquals(CreditAccount.STATUS_INVALID, creditAccountCmnService.getCreditAccount(account.getId()).getStatus());
		creditAccountCmnService.enableCreditAccount(account);
		assertEquals(CreditAccount.STATUS_NORMAL, creditAccountCmnService.getCreditAccount(account.getId()).getStatus());
	}
}

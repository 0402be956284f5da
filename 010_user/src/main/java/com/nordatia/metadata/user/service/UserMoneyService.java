/*
 * Keeps a user's money in balance as amounts move between spendable and frozen fields. addAmount
 * credits spendable fields, freezeMoney moves spendable to frozen, unfreeze moves frozen back, and
 * subAmount removes frozen amounts for good. Every mutator reads through value(), computes with
 * BigDecimalUtils and saves through UserMoneyDao. The class-level @Transactional runs each public
 * call in one transaction, so addAmount(long, ...) creates a missing account and credits it within
 * the same transaction.
 */
package com.nordatia.metadata.user.service;

import com.nordatia.base.utils.BigDecimalUtils;
import com.nordatia.metadata.user.dao.UserMoneyDao;
import com.nordatia.metadata.user.entity.UserMoney;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户资金账户: 充值/退款入账(addAmount)、下单冻结(freezeMoney)、关闭交易解冻(unfreeze)、
 * 支付成功扣除冻结金额(subAmount)。金额为 null 时按 0 处理。
 */
@Service
@Transactional
public class UserMoneyService {

	@Autowired
	private UserMoneyDao userMoneyDao;

	public UserMoney getUserMoneyByUserId(Long userId) {
		return userMoneyDao.findByUserId(userId);
	}

	public UserMoney save(UserMoney userMoney) {
		return userMoneyDao.save(userMoney);
	}

	/**
	 * 创建一个金额全为0的资金账户
	 */
	public UserMoney createUserMoney(Long userId) {
		// Every amount starts at 0 rather than null. With DynamicInsert, a null column would have
		// been left out of the INSERT.
		UserMoney userMoney = new UserMoney();
		userMoney.setUserId(userId);
		userMoney.setUsableMoney(0D);
		userMoney.setUnusableMoney(0D);
		userMoney.setGivenCash(0D);
		userMoney.setUnusableCash(0D);
		userMoney.setPrepayCash(0D);
		userMoney.setUnusablePrepayCash(0D);
		return userMoneyDao.save(userMoney);
	}

	/**
	 * 冻结: 可用余额、赠送现金、预付卡余额分别转入对应的冻结金额
	 */
	public void freezeMoney(UserMoney userMoney, Double money, Double cash, Double prepay) {
		// Works on the passed object with no lookup and no balance check. For example, usableMoney
		// 50 frozen by money 80 ends at usableMoney -30 and unusableMoney 80 (from 0).
		userMoney.setUsableMoney(BigDecimalUtils.subtract(value(userMoney.getUsableMoney()), value(money)));
		userMoney.setUnusableMoney(BigDecimalUtils.add(value(userMoney.getUnusableMoney()), value(money)));
		userMoney.setGivenCash(BigDecimalUtils.subtract(value(userMoney.getGivenCash()), value(cash)));
		userMoney.setUnusableCash(BigDecimalUtils.add(value(userMoney.getUnusableCash()), value(cash)));
		userMoney.setPrepayCash(BigDecimalUtils.subtract(value(userMoney.getPrepayCash()), value(prepay)));
		userMoney.setUnusablePrepayCash(BigDecimalUtils.add(value(userMoney.getUnusablePrepayCash()), value(prepay)));
		userMoneyDao.save(userMoney);
	}

	/**
	 * 解冻: 冻结金额退回可用余额、赠送现金、预付卡余额; 用户没有资金账户时不做处理
	 */
	public void unfreeze(Long userId, Double money, Double cash, Double prepay) {
		// Re-reads the account by user id, so a caller holding a stale object does not overwrite
		// these changes.
		UserMoney userMoney = getUserMoneyByUserId(userId);
		if (userMoney == null) {
			return;
		}
		// Each of the three pairs is moved back independently, and nothing checks that the frozen
		// amount covers the argument.
		userMoney.setUnusableMoney(BigDecimalUtils.subtract(value(userMoney.getUnusableMoney()), value(money)));
		userMoney.setUsableMoney(BigDecimalUtils.add(value(userMoney.getUsableMoney()), value(money)));
		userMoney.setUnusableCash(BigDecimalUtils.subtract(value(userMoney.getUnusableCash()), value(cash)));
		userMoney.setGivenCash(BigDecimalUtils.add(value(userMoney.getGivenCash()), value(cash)));
		userMoney.setUnusablePrepayCash(BigDecimalUtils.subtract(value(userMoney.getUnusablePrepayCash()), value(prepay)));
		userMoney.setPrepayCash(BigDecimalUtils.add(value(userMoney.getPrepayCash()), value(prepay)));
		userMoneyDao.save(userMoney);
	}

	/**
	 * 扣除冻结金额(支付成功); 没有资金账户或任一冻结金额不足时不扣除, 返回false
	 */
	public boolean subAmount(Long userId, Double money, Double cash, Double prepay) {
		UserMoney userMoney = getUserMoneyByUserId(userId);
		if (userMoney == null) {
			return false;
		}
		// All three checks run before any subtraction, so a deduction is never partial. For
		// example, unusableMoney 100 with money 60 passes, but unusableCash 10 with cash 20 fails,
		// and the method returns false with nothing changed.
		if (value(userMoney.getUnusableMoney()) < value(money) || value(userMoney.getUnusableCash()) < value(cash)
				|| value(userMoney.getUnusablePrepayCash()) < value(prepay)) {
			return false;
		}
		// Only the frozen fields drop. The spendable fields were already reduced when freezeMoney
		// ran.
		userMoney.setUnusableMoney(BigDecimalUtils.subtract(value(userMoney.getUnusableMoney()), value(money)));
		userMoney.setUnusableCash(BigDecimalUtils.subtract(value(userMoney.getUnusableCash()), value(cash)));
		userMoney.setUnusablePrepayCash(BigDecimalUtils.subtract(value(userMoney.getUnusablePrepayCash()), value(prepay)));
		userMoneyDao.save(userMoney);
		return true;
	}

	/**
	 * 入账到用户的可用余额和赠送现金; 用户没有资金账户时先创建
	 */
	public void addAmount(long userId, Double money, Double cash) {
		// The primitive userId is boxed for the lookup. A missing account is created with all
		// zeros before the credit, and prepay is always 0 here.
		UserMoney userMoney = getUserMoneyByUserId(userId);
		if (userMoney == null) {
			userMoney = createUserMoney(userId);
		}
		addAmount(userMoney, money, cash, 0D);
	}

	/**
	 * Same as the four-argument form, with prepay fixed at 0.
	 */
	public void addAmount(UserMoney userMoney, Double money, Double cash) {
		addAmount(userMoney, money, cash, 0D);
	}

	/**
	 * 入账: money 加到可用余额, cash 加到赠送现金, prepay 加到预付卡余额; 修改传入的账户对象并保存
	 */
	public void addAmount(UserMoney userMoney, Double money, Double cash, Double prepay) {
		// Each null field or argument counts as 0, so crediting 20 to a null usableMoney gives 20.
		userMoney.setUsableMoney(BigDecimalUtils.add(value(userMoney.getUsableMoney()), value(money)));
		userMoney.setGivenCash(BigDecimalUtils.add(value(userMoney.getGivenCash()), value(cash)));
		userMoney.setPrepayCash(BigDecimalUtils.add(value(userMoney.getPrepayCash()), value(prepay)));
		userMoneyDao.save(userMoney);
	}

	/**
	 * Null-to-zero conversion used by every read of an amount or an argument in this class.
	 */
	private static double value(Double amount) {
		return amount == null ? 0D : amount.doubleValue();
	}
}
